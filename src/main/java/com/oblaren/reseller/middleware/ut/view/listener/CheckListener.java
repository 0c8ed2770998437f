package com.oblaren.reseller.middleware.ut.view.listener;

/**
 * Contract for a periodic exposure checker: doCheck runs one pass, and getCheckInterval sets the
 * time between reports.
 */
public interface CheckListener {
     /**
      * 上报检查的间隔时间
      * @return
      */
     long getCheckInterval();

     /**
      * 检查曝光时间，已经 canExposure
      * @param tAction
      * @return
      */
     boolean checkCanExposure(TrackerAction tAction);

     /**
      * 记录已曝光的 View
      * @param tAction
      */
     void addExposuredView(TrackerAction tAction);

     boolean isScrolling();

     /**
      * 获取检查的 Page
      * @return
      */
     String getCheckPage();

     /**
      * 执行一次检查
      */
     void doCheck();
}
