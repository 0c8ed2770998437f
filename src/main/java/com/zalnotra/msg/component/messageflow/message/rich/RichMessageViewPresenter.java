/*
 * Handles clicks on rich cards, which are product cards (contentType 2) or order cards
 * (contentType 1). Each type records its own click event for the current page and picks a target.
 * Product cards use their action URL. Order cards use an order-detail URL built from the order id,
 * with the spm appended. The URL is put into HTTP form before it is opened.
 */
package com.zalnotra.msg.component.messageflow.message.rich;

import android.content.Context;
import android.text.TextUtils;

import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.msg.utils.RouterHelper;
import com.taobao.android.nav.Nav;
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
                MessageVO<RichContent> contentvo = (MessageVO<RichContent>) event.object;
                onClickContent(contentvo.content);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

    private void onClickContent(RichContent content) {
        Map<String, String> ext = new HashMap<>();
        String url = null;
        // For product cards, url first holds the spm value for tracking and is then replaced by
        // the card's action URL.
        if (content.contentType == 2) {
            url = ((UTtracer) mContext).getSpmABValue() + ".chatarea.productcard";
            ext.put("spm", url);
            LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", ext);
            url = content.actionUrl;
        } else if (content.contentType == 1) {
            String spm = ((UTtracer) mContext).getSpmABValue() + ".chatarea.ordercard";
            ext.put("spm", spm);
            LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.ordercard_click", ext);
            // The spm is appended with "&"; for example, page value a.b gives
            // ...&spm=a.b.chatarea.ordercard. An empty order-detail URL is left unchanged, so
            // nothing opens.
            url = RouterHelper.createODPUrl(mContext, content.orderId);
            if (!TextUtils.isEmpty(url)) {
                url = url + "&spm=" + spm;
            }

        }
        // Any other contentType leaves url null, so there is no tracking and no navigation.
        if (!TextUtils.isEmpty(url)) {
            // The URL is passed through UrlCheckUtil.ensureHttpFormat before it is handed to Nav.
            String formatUrl = UrlCheckUtil.ensureHttpFormat(url);
            Nav.from(mContext).toUri(formatUrl);
        }
    }
}
