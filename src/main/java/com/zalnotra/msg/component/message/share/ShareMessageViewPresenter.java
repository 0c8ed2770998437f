/*
 * Opens the androidUrl of a clicked share card by supplying the onClickContent override that
 * AbsMessageViewPresenter declares for ShareContent.
 */
package com.zalnotra.msg.component.message.share;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.AbsMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareContent;
import com.zalnotra.nav.Dragon;

public class ShareMessageViewPresenter extends AbsMessageViewPresenter<ShareContent> {
    public ShareMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onClickContent(ShareContent shareContent) {
        // Null content ends handling with nothing opened.
        if (shareContent == null) {
            return;
        }
        Dragon.navigation(mContext, shareContent.androidUrl).start();
    }
}
