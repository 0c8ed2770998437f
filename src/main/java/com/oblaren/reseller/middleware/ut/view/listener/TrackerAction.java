package com.oblaren.reseller.middleware.ut.view.listener;

public interface TrackerAction {
    /**
     * 是否支持多次曝光

     * @return
     */
    boolean supportRepeatExpo();

    /**
     * 唯一性标识
     * @return
     */
    String uniqueEventIdentify();

    /**
     * Tells whether this action should produce a tracking event at all.
     */
    boolean needDoTrack();

    /**
     * 实时检查 当前 实时 曝光状态
     * @return
     */
    boolean checkCurrentExposureState();
}
