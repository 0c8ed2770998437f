/*
 * Handles clicks on product-list cards. When the clicked item carries the product-list tag and
 * event.arg1 holds a non-empty URL, that URL is opened. Every content click is reported as handled
 * whatever its tag or URL, so the base presenter only receives other events.
 */
package com.zalnotra.msg.component.messageflow.message.productlist;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.android.nav.Nav;
import com.taobao.message.uicommon.model.Event;

import java.util.HashMap;
import java.util.Map;

public class ProductListMessageViewPresenter extends BaseViewPresenter {

    public ProductListMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                // Other item tags are consumed without any action, because the return below is
                // outside this check.
                if ("click_event_productlist_item".equals(event.arg0)) {
                    String url = (String) event.arg1;
                    // event.arg1 is cast to String, so a product-list item must carry its URL as a
                    // string.
                    if (!TextUtils.isEmpty(url)) {
                        Nav.from(mContext).toUri(url);
                    }
                }
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

    private void sendMsgTrack() {
        Map<String, String> ext = new HashMap<>();
        String url = ((UTtracer) mContext).getSpmABValue() + ".chatarea.productcard";
        ext.put("spm", url);
        LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", ext);

    }
}
