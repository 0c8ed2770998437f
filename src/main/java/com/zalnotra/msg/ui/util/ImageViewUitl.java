/*
 * Helpers for image views and screen sizes. setImageUrl loads a URL into a MessageUrlImageView
 * only when it differs from the URL remembered in the view's tag. The dp and sp helpers convert to
 * pixels using the display density. getStatusBarHeight reads the system status bar height and
 * falls back to an app dimension.
 */
package com.zalnotra.msg.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.MessageLog;

public class ImageViewUitl {
    private static final String TAG = "ImageViewUitl";

    public static boolean setImageUrl(MessageUrlImageView iv, String url, int placeHolder, int errorImage) {
        return setImageUrl(iv, url, false, placeHolder, errorImage);
    }

    public static boolean setImageUrl(MessageUrlImageView iv, String url, boolean isAsync, int placeHolder, int errorImage) {
        MessageLog.d(TAG, "setImageUrl iv:", url);
        if (iv == null) {
            MessageLog.d(TAG, "setImageUrl return false 1");
            return false;
        }

        // The tag under R.id.tv_chatimg holds the last URL given to this view; when it equals url
        // the call does no work and returns false.
        Object tab = iv.getTag(R.id.tv_chatimg);
        String tagUrl = (tab instanceof String) ? (String) tab : "";
        if (TextUtils.isEmpty(tagUrl) || !tagUrl.equals(url)) {
            // Ids of zero or below are skipped, leaving the view's current placeholder or error
            // image in place.
            if (placeHolder > 0) {
                iv.setPlaceHoldImageResId(placeHolder);
            }
            if (errorImage > 0) {
                iv.setErrorImageResId(errorImage);
            }
            if (isAsync) {
                iv.asyncSetImageUrl(url);
            } else {
                iv.setImageUrl(url);
            }
            // Recording the URL here lets the next call with the same URL return early; a null url
            // is loaded every time, because a null tag reads as empty and never counts as a match.
            iv.setTag(R.id.tv_chatimg, url);
            return true;
        }

        MessageLog.d(TAG, "setImageUrl return false 2");
        return false;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context){
        int statusBarHeight;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height"
                    , "dimen", "android");
            // getIdentifier gives 0 when the platform has no such dimension, so the app default is
            // used; an exception in either lookup also uses that default.
            if (resourceId <= 0) {
                resourceId = R.dimen.message_def_status_bar_height;
            }
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.message_def_status_bar_height);
        }
        return statusBarHeight;
    }

    public static int getDefaultAvatarRes(int targetRole) {
        return R.drawable.default_avatar_buyer;
    }
}
