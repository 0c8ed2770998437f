/*
 * Renders share cards in the message flow. isSupportType selects the message and convert builds a
 * ShareContent. fillMessageView then finds the title, description and image views inside tvContent
 * and localises both texts for the current language through getCurLangValue. It hands the image to
 * setImageView, which sizes and loads it from a posted Runnable.
 */
package com.zalnotra.msg.ui.component.messageflow.message.sharecard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.ImageViewUitl;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

import org.json.JSONObject;

public class ShareMessageView extends AbsRichMessageView<ShareContent, MessageViewHolder> {


    public ShareMessageView(String dataIdentity) {
        super(dataIdentity);
    }

    @Override
    public boolean isSupportType(MessageVO msg) {
        if (msg == null) {
            return false;
        }
        // Matches only messages whose type string is exactly "10021".
        return TextUtils.equals(msg.type, String.valueOf(10021));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int biztype) {
        return helper.createViewHolder(viewGroup, biztype);
    }

    @Override
    public ShareContent convert(Map<String, Object> values, Map<String, String> readStatus) {
        return new ShareContent().fromMap(values);
    }

    @Override
    protected void fillMessageView(final MessageViewHolder holder, final MessageVO<ShareContent> msg) {
        ShareContent content = msg.content;
        String fromAccountId = content.fromAccountId;
        String toAccountId = content.toAccountId;
        String title = content.title;
        String contentDesc = content.content;
        String imgUrl = content.imgUrl;
        String androidUrl = content.androidUrl;
        String iosUrl = content.iosUrl;

        TextView contentTitle = (TextView) (holder.tvContent.findViewById(R.id.item_share_title));
        TextView contentDescTv = (TextView) (holder.tvContent.findViewById(R.id.item_share_content));
        MessageUrlImageView contentImg = (MessageUrlImageView) (holder.tvContent.findViewById(R.id.item_share_image));
        // The language code is read once so the title and description are localised the same way.
        String lang = I18NUtil.getCurrentLanguage().getCode();
        contentTitle.setText(getCurLangValue(lang,title));
        contentDescTv.setText(getCurLangValue(lang, contentDesc));
        setImageView(holder.tvContent.findViewById(R.id.item_share_image), contentImg, imgUrl);
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_share_item_viewstub;
    }

    private void setImageView(final View container, final MessageUrlImageView icon, final String imgUrl) {
        if (container == null || icon == null) {
            return;
        }
        // The width is read inside a Runnable posted to the container, not during the bind; a
        // width still at 0 skips the resize and leaves the layout height as it is.
        container.post(new Runnable() {
            @Override
            public void run() {
                int width = container.getMeasuredWidth();
                int height = 0;
                // Height keeps a 16:9 frame using integer division: width 320 gives 180, width 100
                // gives 56.
                height = width * 9 / 16;
                if (width > 0 && height > 0) {
                    ViewGroup.LayoutParams params = icon.getLayoutParams();
                    params.height = height;
                    icon.setLayoutParams(params);
                }
                // The image is loaded whether or not the resize happened, with the same drawable
                // passed for both drawable arguments.
                ImageViewUitl.setImageUrl(icon, imgUrl, R.drawable.icon_im_share_image_default, R.drawable.icon_im_share_image_default);
            }
        });
    }

    /**
     * Picks the entry for lang from a JSON object of language strings, falling back to "en" and
     * then to the raw value; a value that is not JSON, or null, is returned unchanged.
     */
    private String getCurLangValue(String lang, String value){
        try{
            final JSONObject object = new JSONObject(value);
            String enTitle = object.optString("en", value);
            String curTitle = object.optString(lang, enTitle);
            return curTitle;
        }catch (Exception e){
            return value;
        }
    }

}
