/*
 * Handles content clicks on product card messages by opening the card's action URL and then
 * recording a click event tagged with the page's SPM value. Other event names go to the base
 * presenter.
 */
package com.zalnotra.msg.component.message.product;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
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
                MessageVO<ProductContent> message = (MessageVO<ProductContent>) event.object;
                // onClickContent returns early when the content is null.
                onClickContent(message.content);
                break;
            default:
                return super.onEvent(event);
        }
        return true;
    }

    private void onClickContent(ProductContent productContent) {
        if (productContent == null) {
            return;
        }

        // Tracking runs even when actionUrl is empty, so a click on a card without a link is still
        // counted.
        if (!TextUtils.isEmpty(productContent.actionUrl)) {
            Dragon.navigation(mContext, productContent.actionUrl).start();
        }
        sendMsgTrack();
    }

    private void sendMsgTrack() {
        Map map = new HashMap();
        // mContext must implement UTtracer, or the cast throws ClassCastException. For example, an
        // SPM value of "x.y" is sent as "x.y.chatarea.productcard".
        String spmValue = ((UTtracer) mContext).getSpmABValue();
        map.put("spm", spmValue+".chatarea.productcard");
        LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", map);
    }
}
