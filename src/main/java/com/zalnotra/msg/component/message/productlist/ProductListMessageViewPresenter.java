/*
 * Handles clicks on items inside a product list message. When arg0 is
 * "click_event_productlist_item", the item's URL arrives in arg1 and is opened through Dragon
 * navigation. Other event names fall through to the base presenter.
 */
package com.zalnotra.msg.component.message.productlist;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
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
                // Putting the constant first keeps a null arg0 from throwing; a click with any
                // other tag is still consumed with no action.
                if ("click_event_productlist_item".equals(event.arg0)) {
                    String clickURL = (String) event.arg1;
                    if (TextUtils.isEmpty(clickURL)) {
                        // A null or empty URL is reported as handled rather than passed on to the
                        // base presenter.
                        return true;
                    }
                    Dragon.navigation(mContext, clickURL).start();
                 }
                break;
            default:
                return super.onEvent(event);
        }
        return true;
    }

    private void sendMsgTrack() {
        Map map = new HashMap();
        String spmValue = ((UTtracer) mContext).getSpmABValue();
        map.put("spm", spmValue+".chatarea.productcard");
        LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.productcard_click", map);
    }
}
