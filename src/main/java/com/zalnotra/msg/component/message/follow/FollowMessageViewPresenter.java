/*
 * Handles clicks on follow-shop message cards. onEvent catches the content click, and
 * onClickContent sends a follow request through MsgFollowDataSource with this presenter as its
 * callback, then records a click tracking event. The data source is created on the first click and
 * reused for later ones. Results come back through the Callback methods, and only a failure gives
 * visible feedback, as a toast.
 */
package com.zalnotra.msg.component.message.follow;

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

    private MsgFollowDataSource dataSource;

    public FollowMessageViewPresenter(Context context) {
        super(context);

    }

    @Override
    public boolean onEvent(Event event) {
        String eventName = event.name;
        switch (eventName) {
            case "message_click_content":
                // The event object must be a MessageVO whose content is a FollowContent; any other
                // type makes the casts throw.
                MessageVO messageVO = (MessageVO)event.object;
                FollowContent content = (FollowContent)messageVO.content;
                onClickContent(content);
                return true;
            default:
                break;
        }
        return super.onEvent(event);
    }

    private void onClickContent(FollowContent content) {
        if (dataSource == null) {
            dataSource = new MsgFollowDataSource();
        }
        // The follow request is sent before tracking is committed, and tracking runs whether or
        // not the request later succeeds.
        Map<String, Object> params = content.toMap(null);
        dataSource.followShop(content.actionUrl, content.action,
            params, this);
        //埋点
        Map<String, String> commitParams = new HashMap<>();
        commitParams.put("shopId", content.shopId);
        commitParams.put("targetUserId", content.targetUserId);
        commitParams.put("action", content.action);
        commitParams.put("sellerId", content.sellerId);
        // The context must implement UTtracer, because its page name labels the click event;
        // otherwise the cast throws.
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(),
            "/Lazada_Store_Follow.im.followclick", commitParams);
    }

    @Override
    public void onFollowSuccess(MsgFollowModel data) {}

    @Override
    public void onFollowFail() {
        // A failure shows a short toast with a localized message read from resources.
        String ermsg = mContext.getResources().getString(R.string.im_static_follow_shop_failed);
        Toast.makeText(mContext, ermsg, Toast.LENGTH_SHORT).show();
    }
}
