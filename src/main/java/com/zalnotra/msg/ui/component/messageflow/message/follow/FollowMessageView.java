/*
 * Renders messages whose type string is "10007" as a card with a title, icon, description and
 * second icon. It uses the base class's helper and its content-layout hook. The title may hold
 * per-language text as JSON. Outside the seller app, an action button is shown that reports taps
 * through postClickEvent. convert builds a FollowContent from the source map.
 */
package com.zalnotra.msg.ui.component.messageflow.message.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

/**
 * 关注消息view
 */
public class FollowMessageView extends AbsRichMessageView<FollowContent, MessageViewHolder> {
    public FollowMessageView(String tag) {
        super(tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (null == message) {
            return false;
        }
        // A null message is rejected first, and otherwise the type must equal "10007".
        return TextUtils.equals(message.type, String.valueOf(10007));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MessageViewHolder messageViewHolder = helper.createViewHolder(viewGroup, viewType);
        // The content container is made non-clickable and its touch listener is removed. Taps are
        // handled instead by the action button wired in fillMessageView.
        messageViewHolder.tvContent.setClickable(false);
        messageViewHolder.tvContent.setOnTouchListener(null);
        return messageViewHolder;
    }

    @Override
    protected int getContentLayoutId() {
        // Returned to the base class as the layout for the card body.
        return R.layout.chatting_item_follow_item_viewstub;
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, final MessageVO<FollowContent> message) {
        try {
            TextView title = holder.tvContent.findViewById(R.id.tv_follow_title);
            MessageUrlImageView icon = holder.tvContent.findViewById(R.id.iv_icon);
            MessageUrlImageView contentIcon = holder.tvContent.findViewById(R.id.iv_content_icon);
            TextView content = holder.tvContent.findViewById(R.id.tv_content_title);
            String desc = message.content.title;
            // title may be a JSON object keyed by language code
            try {
                JSONObject kvObj = new JSONObject(desc);
                // Example: with the title {"en":"A","id":"B"}, language code "id" gives "B" and
                // code "fr" gives "A". If there is no "en" key, the raw JSON string is the
                // fallback. A title that is not JSON throws here, and desc stays the raw title.
                String enStr = kvObj.optString("en", desc);
                desc = kvObj.optString(I18NUtil.getCurrentLanguage().getCode(), enStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            title.setText(desc);
            icon.setImageUrl(message.content.iconUrl);
            content.setText(message.content.desc);

            contentIcon.setImageUrl(message.content.mallIconUrl);

            View placeHolderView = holder.tvContent.findViewById(R.id.chat_pic_place_holder_buyer);
            View actionView = holder.tvContent.findViewById(R.id.chat_item_follow_btn);
            // Both branches set visibility explicitly, because holders are reused between seller
            // and non-seller rows.
            if (ConfigManager.getInstance().isSellerApp()) {
                placeHolderView.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
            } else {
                placeHolderView.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                actionView.setClickable(true);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postClickEvent(message);
                    }
                });
            }
        } catch (Exception e) {
            // An exception partway through leaves the card only partly filled.
            e.printStackTrace();
        }
    }


    @Override
    public FollowContent convert(Map<String, Object> source, Map<String, String> extra) {
        // The extra map is ignored, and a null source yields null.
        return new FollowContent().fromMap(source);
    }
}
