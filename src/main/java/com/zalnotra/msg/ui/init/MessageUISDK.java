/*
 * Initializes the messaging UI at application start in three steps. It copies settings from string
 * resources into the ConfigManager singleton, registers the send hook and the per-type summary
 * transforms, and starts notifications with the given language order.
 */
package com.zalnotra.msg.ui.init;

import android.app.Application;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.notification.MessageNotificationManager;
import com.zalnotra.msg.ui.sendmessage.hook.SendExpressionMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendImageMessageHook;
import com.zalnotra.msg.ui.sendmessage.hook.SendImageMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendOrderMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendProductMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendSystemMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendTextMessageTransform;
import com.zalnotra.msg.ui.sendmessage.hook.SendVoucherMessageTransform;
import com.taobao.message.kit.util.Env;
import com.taobao.message.platform.MessageSummaryManager;
import com.taobao.message.platform.SendMessageHookManager;

import java.util.List;

public class MessageUISDK {

    /**
     * The steps run in this order, and each reads resources through Env.getApplication(), so that
     * call must already return the application when init runs.
     */
    public static void init(List<String> languageSequence){
        initMessageUI();
        initSendMessageHook();
        initNotification(languageSequence);
    }

    private static void initMessageUI(){
        // Boolean flags come from string resources and are true only when the text reads true,
        // ignoring case; any other text turns the feature off.
        boolean isSeller = StringConfigUtil.configTrue(R.string.global_sdk_config_isSeller);
        ConfigManager.getInstance().setSellerApp(isSeller);
        String platform = StringConfigUtil.configValue(R.string.global_sdk_config_platform);
        ConfigManager.getInstance().setPlatform(platform);
        String appName = StringConfigUtil.configValue(R.string.global_sdk_config_appName);
        ConfigManager.getInstance().setAppName(appName);

        boolean isOpenTranslationBusiness = StringConfigUtil.configTrue(R.string.global_sdk_config_open_translate_business);
        ConfigManager.getInstance().setOpenTranslatationBusiness(isOpenTranslationBusiness);

        boolean isOpenTranslationPanel = StringConfigUtil.configTrue(R.string.global_sdk_config_open_translate_panel);
        ConfigManager.getInstance().setOpenTranslatePanel(isOpenTranslationPanel);
        // The business type is set only when this flag is true; otherwise whatever ConfigManager
        // already holds is kept.
        if (StringConfigUtil.configTrue(R.string.im_enable_is_ae_seller)) {
            ConfigManager.getInstance().setImBusinessType(12);
        }
    }



    private static void initSendMessageHook(){
        Application application = Env.getApplication();
        // A new manager instance is created here, and only the image type receives a send hook.
        SendMessageHookManager sendMessageHookManager = new SendMessageHookManager();
        // message types: 1 text, 2 system, 3 image, 4 expression, 10003 product, 10004 order, 10005 voucher
        Integer imageType = 3;
        sendMessageHookManager.registerMessageHook(imageType, new SendImageMessageHook());

        // Each type number gets its own summary transform, all built with the application object;
        // the image entry reuses imageType, so the send hook and its transform share the key 3.
        MessageSummaryManager.registerMessageSummaryTransform(1, new SendTextMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(2, new SendSystemMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(4, new SendExpressionMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(imageType, new SendImageMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10004, new SendOrderMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10003, new SendProductMessageTransform(application));
        MessageSummaryManager.registerMessageSummaryTransform(10005, new SendVoucherMessageTransform(application));
    }


    private static void initNotification(List<String> languageSequence){
        // The language list is passed through unchanged.
        MessageNotificationManager.getInstance().start(languageSequence);
    }
}
