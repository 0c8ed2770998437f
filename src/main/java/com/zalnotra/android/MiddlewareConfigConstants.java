/*
 * Holds one static map from channel identifiers to fully qualified service class names, which the
 * middleware uses for its configuration.
 */
package com.zalnotra.android;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放中间件使用的一些配置常量
 */
public class MiddlewareConfigConstants {
    /**
     * Filled by the instance initializer of an anonymous HashMap subclass when the class loads;
     * the field is public and non-final, so entries can be changed at runtime. Several
     * country-specific sync identifiers map to the same service class.
     */
    public static Map<String, String> accsServiceMap = new HashMap<String,String>(){
        {
            put("lz-sync", "com.zalnotra.android.TaobaoPushService");
            put("lz-my-sync", "com.zalnotra.android.TaobaoPushService");
            put("lz-ph-sync", "com.zalnotra.android.TaobaoPushService");
            put("lz-th-sync", "com.zalnotra.android.TaobaoPushService");
            put("lz-id-sync", "com.zalnotra.android.TaobaoPushService");
            put("lz-vn-sync", "com.zalnotra.android.TaobaoPushService");

            put("oblaren-powermsg", "com.zalnotra.live.common.powermsg.AccsReceiverService");
            put("oblaren-powermsg-monitor", "com.zalnotra.live.common.powermsg.AccsReceiverService");
            put("accs_poplayer", "com.zalnotra.android.poplayer.LazAccsPopLayerService");

            put("oblaren-interaction-mission", "com.zalnotra.android.interaction.service.LAMissionAccsService");
            //本地Push
            put("laz_local_push", "com.zalnotra.android.fastinbox.service.LazLocalPushService");

            //whatsapp验证码回调所需service
            put("whatsapp_callback_for_native", "com.zalnotra.android.login.service.DrzSmsHandlerService");
        }
    };
}
