/*
 * Builds plain text messages with card type and data type 1, storing the text under "txt" in
 * contentMap.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class TextMessageBuilder extends AbsMessageBuilder<TextMessageBuilder> {
    public  TextMessageBuilder text(@NonNull String text){
        contentMap.put("txt",text);
        return this;
    }

    /**
     * Adds "translateTxt" only when translate is neither null nor empty, so an empty translation
     * leaves the key out of the JSON. A value set by an earlier call stays in place.
     */
    public  TextMessageBuilder text(@NonNull String text, String translate){
        contentMap.put("txt",text);
        if(!TextUtils.isEmpty(translate)){
            contentMap.put("translateTxt",translate);
        }
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 1;
    }

    @Override
    protected int getMessageDataType() {
        return 1;
    }
}
