/*
 * Adds no setters of its own and only fixes card type 10007 and data type 10010, so any content
 * must come from setData.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

public class FollowMessageBuilder extends AbsMessageBuilder<FollowMessageBuilder> {
    @Override
    protected int getMessageCardType() {
        return 10007;
    }

    @Override
    protected int getMessageDataType() {
        return 10010;
    }
}
