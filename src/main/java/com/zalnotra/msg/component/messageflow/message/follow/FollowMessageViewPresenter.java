/*
 * Turns a click on a follow card into a shop-follow request plus a click tracking event. The
 * presenter lazily creates one MsgFollowDataSource and passes itself as the callback. A failed
 * request shows a short toast, and onFollowSuccess has no body.
 */
package com.zalnotra.msg.component.messageflow.message.follow;

import android.content.Context;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.component.messageflow.message.follow.datasource.MsgFollowDataSource;
import com.zalnotra.msg.component.messageflow.message.follow.datasource.MsgFollowModel;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

public class FollowMessageViewPresenter extends BaseViewPresenter implements MsgFollowDataSource.Callback {

    /**
     * Created on the first click and reused after that; the data source holds this presenter only
     * through a weak reference.
     */
    private MsgFollowDataSource dataSource;

    public FollowMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                // The cast and the dereference that follows expect event.object to be a non-null
                // follow message.
                MessageVO<FollowContent> messageVO = (MessageVO<FollowContent>) event.object;
                onClickContent(messageVO.content);
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(FollowContent content) {
        if (dataSource == null) {
            dataSource = new MsgFollowDataSource();
        }
        //关注店铺
        Map<String, Object> params = content.toMap(null);
        // The card's own actionUrl names the API and its action code goes with it; the result
        // comes back through onFollowFail or onFollowSuccess.
        dataSource.followShop(content.actionUrl, content.action, params, this);
        Map<String, String> map = new HashMap<>();
        map.put("shopId", content.shopId);
        map.put("targetUserId", content.targetUserId);
        map.put("action", content.action);
        map.put("sellerId", content.sellerId);
        // The context must implement UTtracer, since its page name labels the click event;
        // otherwise the cast throws.
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(),"/Lazada_Store_Follow.im.followclick",map);
    }

    @Override
    public void onFollowFail() {
        String msg = mContext.getResources().getString(R.string.im_static_follow_shop_failed);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFollowSuccess(MsgFollowModel data) {

    }
}
