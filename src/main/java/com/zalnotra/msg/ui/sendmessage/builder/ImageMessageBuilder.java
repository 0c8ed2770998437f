/*
 * Builds image messages. osskey, width and height go into contentMap and are serialized into
 * templateData. The local and real image URLs go into localData, which build passes on without
 * serializing.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import androidx.annotation.NonNull;

public class ImageMessageBuilder extends AbsMessageBuilder<ImageMessageBuilder> {

    public  ImageMessageBuilder osskey(@NonNull String osskey){
        contentMap.put("osskey",osskey);
        return this;
    }

    public  ImageMessageBuilder width(int width){
        contentMap.put("width",width);
        return this;
    }

    public  ImageMessageBuilder height(int height){
        contentMap.put("height",height);
        return this;
    }

    /**
     * The "localUrl" key is what SendImageMessageHook reads to decide whether a file must be
     * uploaded before the message is sent.
     */
    public ImageMessageBuilder localUrl(String localUrl) {
        localData.put("localUrl",localUrl);
        return this;
    }

    public ImageMessageBuilder realImageUrl(String realImageUrl) {
        localData.put("realImageUrl",realImageUrl);
        return this;
    }

    public ImageMessageBuilder realBigImageUrl(String bigImageUrl) {
        localData.put("realBigImageUrl",bigImageUrl);
        return this;
    }

    @Override
    protected int getMessageCardType() {
        return 3;
    }

    @Override
    protected int getMessageDataType() {
        return 3;
    }
}
