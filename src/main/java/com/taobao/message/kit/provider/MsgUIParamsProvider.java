package com.taobao.message.kit.provider;

/**
 * Resources of the chat screen supplied by the host.
 */
public interface MsgUIParamsProvider extends TranslateUIParamsProvider {
    int getOrderResource();

    int getProductResource();

    int getPhotoResource();

    int getCameraResource();

    int getChatExpressionNormalIcon();

    int getChatExpressionClickedIcon();

    int getChatSendIcon();

    int getChatMoreIcon();

    int getLeftTextMessageViewTextcolor();

    int getLeftTextMessageViewBackgroundResource();

    int getRightTextMessageViewBackgroundResource();

    int getRightTextMessageViewTextColor();

    int getLeftBubbleBackgroundResource();

    int getRightBubbleBackgroundResource();

    int getDefaultAvatarBackgroundResource(boolean isRound, int accountType);
}
