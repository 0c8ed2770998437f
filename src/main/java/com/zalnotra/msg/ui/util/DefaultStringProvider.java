/*
 * Maps four fixed message-status ids to app string resources. For an unknown id, a missing context
 * or an empty resource string it returns the caller's default, and it always reports English as
 * the current language.
 */
package com.zalnotra.msg.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.util.Env;

public class DefaultStringProvider implements MultiLanguageProvider {

    private Context context;

    {
        // The context is captured once, when each instance is constructed, so an application set
        // up later is not seen by this instance.
        context = Env.getLocalApplication();
    }

    @Override
    public String getString(String id, String defaultString) {
        if(context == null){
            return defaultString;
        }
        String result = null;
        if("message_read".equals(id)){
            result = context.getResources().getString(R.string.lazada_im_read);
        }else if("message_un_read".equals(id)){
            result = context.getString(R.string.lazada_im_unread);
        }else if("message_draft".equals(id)){
            result = context.getString(R.string.lazada_im_draft);
        }else if("message_failed_tosend".equals(id)){
            result = context.getString(R.string.lazada_im_error_sendfailed);
        }
        if(!TextUtils.isEmpty(result)){
            return result;
        }
        return defaultString;
    }

    @Override
    public Language getCurrentLanguage() {
        return Language.EN;
    }

}
