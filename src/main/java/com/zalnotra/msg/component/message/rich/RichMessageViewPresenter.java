/*
 * Handles clicks on rich content cards, which come in two kinds chosen by contentType. Product
 * cards (2) open the card's actionUrl. Order cards (1) open a URL built by
 * RouterHelper.createODPUrl from orderId. Each kind sends its own click event before navigation,
 * and any other contentType does nothing.
 */
package com.zalnotra.msg.component.message.rich;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.msg.utils.RouterHelper;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class RichMessageViewPresenter extends BaseViewPresenter {

    public RichMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                MessageVO<RichContent> message = (MessageVO<RichContent>) event.object;
                onClickContent(message.content);
                break;
            default:
                return super.onEvent(event);
        }
        return true;
    }

    private void onClickContent(RichContent richContent) {
        // Stays null for any other contentType, and the final empty check turns that into a no-op.
        String targetUrl = null;
        Map map = new HashMap();
        // 2: product card, 1: order card
        if (richContent.contentType == 2) {
            String spmValue = ((UTtracer) mContext).getSpmABValue();
            map.put("spm", spmValue+".chatarea.productcard");
            LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", map);
            targetUrl = richContent.actionUrl;
        } else if (richContent.contentType == 1) {
            // The order-card SPM string is built once, so the same value goes to tracking and onto
            // the URL.
            String spmValue = ((UTtracer) mContext).getSpmABValue()+".chatarea.ordercard";
            map.put("spm", spmValue);
            LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.ordercard_click", map);
            targetUrl = RouterHelper.createODPUrl(mContext, richContent.orderId);
            if (!TextUtils.isEmpty(targetUrl)) {
                // If the SPM value is "x.y", the URL gains "&spm=x.y.chatarea.ordercard"; nothing
                // is appended when no URL was built.
                targetUrl += "&spm="+spmValue;
            }
        }

        // Navigation happens only if a URL was produced; tracking for the matched type has already
        // been sent either way.
        if (!TextUtils.isEmpty(targetUrl)) {
            Dragon.navigation(mContext, targetUrl).start();
        }
    }
}
