/*
 * Opens the share card's androidUrl through Dragon when the content-click hook inherited from
 * AbsMessageViewPresenter fires.
 */
package com.zalnotra.msg.component.messageflow.message.share;

import android.content.Context;

import com.zalnotra.msg.component.messageflow.message.base.AbsMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareContent;
import com.zalnotra.nav.Dragon;

public class ShareMessageViewPresenter extends AbsMessageViewPresenter<ShareContent> {

    public ShareMessageViewPresenter(Context context) {
        super(context);

    }

    @Override
    protected void onClickContent(ShareContent content) {
        // Null content does nothing; androidUrl itself is passed on with no empty check.
        if(content == null){
            return;
        }
        Dragon.navigation(mContext,content.androidUrl).start();
    }
}
