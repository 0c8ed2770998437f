/*
 * Handles clicks on single product cards. It opens the card's action URL when one is set and then
 * records a product-card click for the current page. All other events go to the base presenter.
 */
package com.zalnotra.msg.component.messageflow.message.product;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class ProductMessageViewPresenter extends BaseViewPresenter {
    public ProductMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<ProductContent> contentvo = (MessageVO<ProductContent>) event.object;
                // Content clicks are always reported as handled, and the event object is cast to a
                // product-card message.
                onClickContent(contentvo.content);

                return true;
            default:
        }
        return super.onEvent(event);
    }

    private void onClickContent(ProductContent content) {
        if (content == null) {
            return;
        }

        // The click is tracked even when there is no URL to open, but not when the content is
        // null.
        if (!TextUtils.isEmpty(content.actionUrl)) {
            Nav.from(mContext).toUri(content.actionUrl);
        }

        sendMsgTrack();

    }

    /**
     * 发送点击埋点
     */
    private void sendMsgTrack() {
        // The spm is the page's spm A.B value plus ".chatarea.productcard"; for example, a.b gives
        // a.b.chatarea.productcard. The context must implement UTtracer.
        Map<String, String> ext = new HashMap<>();
        String url = ((UTtracer) mContext).getSpmABValue() + ".chatarea.productcard";
        ext.put("spm", url);
        LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", ext);

    }
}
