/*
 * Renders interaction card messages as a title plus one button per action, with text localized
 * from optional JSON language maps. convert builds the content through InteractionContent.fromMap,
 * and fillMessageView reads it back to rebuild the button row on every bind. In a non-seller app,
 * a button click sends the action code and the seller master user id as an asynchronous network
 * request; in a seller app, clicks do nothing.
 */
package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionMessageView extends AbsRichMessageView<InteractionContent, MessageViewHolder> {

    public InteractionMessageView(String tag) {
        super(tag);
    }

    @Override
    public boolean isSupportType(MessageVO messageVo) {
        // Accepts only messages whose type string equals "10012"; a null message is rejected.
        return messageVo==null?false:TextUtils.equals(messageVo.type,String.valueOf(10012));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent,viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, final MessageVO<InteractionContent> message) {
        String sellerId = message.content.sellerId;
        String txt = message.content.txt;
        final String sellerMasterUserId = message.content.sellerMasterUserId;
        String buyerUserId = message.content.buyerUserId;
        String actionSize = message.content.actionSize;
        List<InteractionItem> interactionList = message.content.interactionList;


        TextView tvContent = (TextView) holder.getView(R.id.tv_interaction_title);
        LinearLayout linerActionLayout = (LinearLayout) holder.getView(R.id.ll_interaction_content);

        // Holders are reused, and addView only appends, so without this clear the buttons from a
        // previous message would pile up.
        linerActionLayout.removeAllViews();

        // If txt is a JSON object, the value for the current language code is used, then "en",
        // then the raw txt. For example, {"en":"Hello","vi":"Xin chao"} shows "Xin chao" under
        // language "vi" and "Hello" under "fr". Text that is not JSON, or null, throws and is
        // shown unchanged.
        try {
            JSONObject jsonObject = new JSONObject(txt);
            String en = jsonObject.optString("en", txt);
            txt = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), en);
        } catch (Exception e) {
        }
        tvContent.setText(txt);

        if (interactionList != null && !interactionList.isEmpty()) {
            for (int i = 0; i < interactionList.size(); i++) {
                InteractionItem itemModel = interactionList.get(i);
                String actionTxt = itemModel.getActionTxt();
                final String actionCode = itemModel.getActionCode();

                try {
                    JSONObject jsonObject = new JSONObject(actionTxt);
                    String en = jsonObject.optString("en", actionTxt);
                    actionTxt = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), en);
                } catch (Exception e) {
                }

                // Items whose localized text is empty get no button, so there can be fewer buttons
                // than items.
                if (!TextUtils.isEmpty(actionTxt)) {
                    // Inflated without a parent, so the item root's layout_ attributes are not
                    // applied when it is added to the LinearLayout.
                    View view = LayoutInflater.from(tvContent.getContext()).inflate(R.layout.chatting_item_interatcion_item_action_item, null, false);
                    linerActionLayout.addView(view);
                    TextView button = view.findViewById(R.id.tv_action_txt);
                    button.setText(actionTxt);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks do nothing in the seller app or when the action code is
                            // empty; otherwise the target is the seller master user id captured
                            // above.
                            if (ConfigManager.getInstance().isSellerApp()) {
                                return;
                            }
                            if (TextUtils.isEmpty(actionCode)) {
                                return;
                            }
                            remoteOnQuickReplyClicked(sellerMasterUserId, actionCode);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_interaction_item_viewstub;
    }

    @Override
    public InteractionContent convert(Map<String, Object> messageBody, Map<String, String> message) {
        // Only messageBody is read; a null body makes fromMap return null.
        InteractionContent interactionContent = new InteractionContent();
        return interactionContent.fromMap(messageBody);
    }

    /**
     * Builds a request map with the API name, version and session flags, plus a JSON requestData
     * holding the action code, target account, language and account types. A seller app sends
     * login type 2 and target type 1; any other app sends 1 and 2. The click handler returns early
     * in seller apps, so calls from it always send 1 and 2.
     */
    private void remoteOnQuickReplyClicked(String targetAccountId, String actionCode) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiName", "mtop.im.lzd.imcenter.app.buyer.action");
        paramMap.put("apiVersion", "1.0");
        paramMap.put("needEcode", true);
        paramMap.put("needSession", true);

        JSONObject param = new JSONObject();
        try {
            param.put("actionCode", actionCode);
            param.put("targetAccountId", targetAccountId);
            param.put("lang", I18NUtil.getCurrentLanguage().getCode());
            if (ConfigManager.getInstance().isSellerApp()) {
                param.put("loginAccountType", 2);
            } else {
                param.put("loginAccountType", 1);
            }

            if (ConfigManager.getInstance().isSellerApp()) {
                param.put("targetAccountType", 1);
            } else {
                param.put("targetAccountType", 2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("requestData", param.toString());
        // The request is asynchronous and its result callback does nothing, so the card does not
        // change after a click.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(paramMap, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
            }
        });
    }
}
