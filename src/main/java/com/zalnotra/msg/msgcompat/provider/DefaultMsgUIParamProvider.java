/*
 * Supplies drawable and colour values for the message UI. Every getter returns 0, which is never a
 * valid Android resource id, except the default-avatar background, which returns -1.
 */
package com.zalnotra.msg.msgcompat.provider;

import com.taobao.message.kit.provider.MsgUIParamsProvider;

public class DefaultMsgUIParamProvider implements MsgUIParamsProvider {

    @Override
    public int getOrderResource() {
        return 0;
    }

    @Override
    public int getProductResource() {
        return 0;
    }

    @Override
    public int getPhotoResource() {
        return 0;
    }

    @Override
    public int getCameraResource() {
        return 0;
    }

    @Override
    public int getChatExpressionNormalIcon() {
        return 0;
    }

    @Override
    public int getChatExpressionClickedIcon() {
        return 0;
    }

    @Override
    public int getChatSendIcon() {
        return 0;
    }

    @Override
    public int getChatMoreIcon() {
        return 0;
    }

    @Override
    public int getLeftTextMessageViewTextcolor() {
        return 0;
    }

    @Override
    public int getLeftTextMessageViewBackgroundResource() {
        return 0;
    }

    @Override
    public int getRightTextMessageViewBackgroundResource() {
        return 0;
    }

    @Override
    public int getRightTextMessageViewTextColor() {
        return 0;
    }

    @Override
    public int getLeftBubbleBackgroundResource() {
        return 0;
    }

    @Override
    public int getRightBubbleBackgroundResource() {
        return 0;
    }

    @Override
    public int settingActivityBottomBtnBackground() {
        return 0;
    }

    @Override
    public int getDefaultAvatarBackgroundResource(boolean isRound, int accountType) {
        // Ignores isRound and accountType, so every avatar shape and account type gets the same
        // -1.
        return -1;
    }
}
