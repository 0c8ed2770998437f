package com.oblaren.reseller;

import com.oblaren.reseller.location.HyperLocalEntrance;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;

/**
 * SDK 启动入口
 */
public class HyperLocalEntity {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static HyperLocalEntity INSTANCE = new HyperLocalEntity();

    public static HyperLocalEntity getInstance(){
        return INSTANCE;
    }


    /**
     * LazGlobal.sApplication must already be set, or the hashCode call in the first log line
     * throws before the SDK starts.
     */
    public void init() {
        LLog.d("HyperLocalEntity", "hyperlocal prepare to init : " + LazGlobal.sApplication.hashCode());
        /* ------------------  SDK 启动接入  -------------------*/
        HyperLocalEntrance.initSDK(LazGlobal.sApplication);
        LLog.d("HyperLocalEntity", "hyperlocal init done");
        /* ------------------  SDK 启动接入 - End -------------------*/
    }

    public void release() {
        /* ------------------  SDK 资源释放  -------------------*/
        HyperLocalEntrance.release();
        LLog.d("HyperLocalEntity", "hyperlocal release done");
        /* ------------------  SDK 资源释放 - End -------------------*/
    }
}
