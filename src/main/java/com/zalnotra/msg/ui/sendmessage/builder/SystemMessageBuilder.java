/*
 * Builds system messages with card type and data type 2, placing the text under "txt" and an extra
 * activeContent string in contentMap for templateData.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class SystemMessageBuilder extends AbsMessageBuilder<SystemMessageBuilder> {
    public  SystemMessageBuilder text(@NonNull String text){
        contentMap.put("txt",text);
        return this;
    }

    public  SystemMessageBuilder activeContent(@NonNull String activeContent){
        contentMap.put("activeContent",activeContent);
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 2;
    }

    @Override
    protected int getMessageDataType() {
        return 2;
    }
}
