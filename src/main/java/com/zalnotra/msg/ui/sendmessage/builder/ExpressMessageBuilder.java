/*
 * Builds messages whose card type and data type are both 4, with the text under "txt" and an image
 * URL under "imgUrl" in templateData.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class ExpressMessageBuilder extends AbsMessageBuilder<ExpressMessageBuilder> {
    public  ExpressMessageBuilder text(@NonNull String text){
        contentMap.put("txt",text);
        return this;
    }

    public  ExpressMessageBuilder imageUrl(@NonNull String imageUrl){
        contentMap.put("imgUrl",imageUrl);
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 4;
    }

    @Override
    protected int getMessageDataType() {
        return 4;
    }
}
