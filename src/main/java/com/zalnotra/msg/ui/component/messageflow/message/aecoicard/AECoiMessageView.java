/*
 * Renders the chat card for messages whose type is "10010". It shows a localized title, the order
 * icon, id, quantity and total, the contact name, the phone and the second address line, with the
 * order price in bold. convert builds the content from the raw message map through
 * CoiContent.fromMap, and fillMessageView binds that content to the view holder. Tapping the edit
 * control opens AECoiSendMessageDialog. Text sent from the dialog goes to every registered
 * listener as a "click_event_coi_dialog_send" event, and one second later the dialog posts the
 * card's action code to its app action endpoint.
 */
package com.zalnotra.msg.ui.component.messageflow.message.aecoicard;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageViewNoSender;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiContent;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AECoiMessageView extends AbsRichMessageViewNoSender<CoiContent, MessageViewHolder> {

    public AECoiMessageView(String event) {
        super(event);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        // A null message is never claimed. Otherwise only the exact type string "10010" matches,
        // compared null-safely by TextUtils.equals.
        if (messageVO == null) {
            return false;
        }
        return TextUtils.equals("10010", messageVO.type);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected void fillMessageView(final MessageViewHolder holder, final MessageVO<CoiContent> messageVO) {
        String sellerId = messageVO.content.sellerId;
        String buyserUserId = messageVO.content.buyserUserId;
        String pcTxt = messageVO.content.pcTxt;
        String title = messageVO.content.title;
        String brandId = messageVO.content.brandId;
        String changeTxt = messageVO.content.changeTxt;
        String orderId = messageVO.content.orderId;
        final String orderIcon = messageVO.content.orderIcon;
        String orderTitle = messageVO.content.orderTitle;
        String orderPrice = messageVO.content.orderPrice;
        String orderCount = messageVO.content.orderCount;
        String addrUserName = messageVO.content.addrUserName;
        String addrDetail1 = messageVO.content.addrDetail1;
        String addrDetail2 = messageVO.content.addrDetail2;
        String addrCity = messageVO.content.addrCity;
        String addrCountry = messageVO.content.addrCountry;
        String addrPhone = messageVO.content.addrPhone;
        String viewAPPUrl4Buyer = messageVO.content.viewAPPUrl4Buyer;
        String viewPCUrl4Buyer = messageVO.content.viewPCUrl4Buyer;
        String action = messageVO.content.action;
        String actionUrl = messageVO.content.actionUrl;
        boolean isConfirm = messageVO.content.isConfirm;
        // title 可能是按语言区分的 JSON，取当前语言，缺省取英文
        try {
            // Example: {"en":"Confirm","es":"Confirmar"} gives "Confirmar" when the current
            // language code is "es" and "Confirm" when it is "fr". Without an "en" key, the
            // fallback is the whole raw title string. If title is not JSON or is null, the
            // constructor throws, the empty catch swallows it, and the title is shown unchanged.
            JSONObject titleJsonshji = new JSONObject(title);
            String en = titleJsonshji.optString("en", title);
            String curr = I18NUtil.getCurrentLanguage().getCode();
            title = titleJsonshji.optString(curr, en);
        } catch (Exception ex) {
        }
        // The total view is fetched first because its context resolves the three label strings
        // below, and because it is restyled once the chain has set its text.
        TextView total = (TextView) holder.getView(R.id.item_coi_order_total);// 特殊处理

        // Each order line is a localized label followed directly by the value. Java string
        // concatenation turns a null value into the text "null".
        holder.setText(R.id.item_coi_title, title)
                .setImageUrl(R.id.item_coi_order_icon, orderIcon)
                .setText(R.id.item_coi_order_id, total.getContext().getString(R.string.global_im_confirm_order_orderid) + orderId)
                .setText(R.id.item_coi_order_quantity, total.getContext().getString(R.string.global_im_confirm_order_quantity) + orderCount)
                .setText(R.id.item_coi_order_total, total.getContext().getString(R.string.global_im_confirm_order_total_count) + orderPrice)
                .setText(R.id.item_coi_contact_name, addrUserName)
                .setText(R.id.item_coi_mobile_phone, addrPhone)
                .setText(R.id.item_coi_user_address, addrDetail2);


        final View btnEdit = holder.getView(R.id.item_coi_edit);//特殊处理
        // This must run after the chain above, because it reads the finished total text back.
        // Example: if that text is "Total: 12.50" and orderPrice is "12.50", the match starts at 7
        // and characters 7 to 12 become bold.
        hightLightKey(total, orderPrice, total.getText().toString());
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog whose listener is bound to this card's messageVO.
                final AECoiSendMessageDialog dialog = new AECoiSendMessageDialog(btnEdit.getContext());
                dialog.setOnClickBtnListener(new AECoiSendMessageDialog.OnClickBtnListener() {
                    @Override
                    public void onEditBtnClicked(String text) {
                        Event<String> lastEvent = new Event<>("click_event_coi_dialog_send", text);
                        // The typed text reaches every listener registered on this view, in list
                        // order, before the remote call is scheduled.
                        List<EventListener> listenerList = AECoiMessageView.this.getListenerList();
                        for (EventListener listener : listenerList) {
                            listener.onEvent(lastEvent);
                        }

                        if (btnEdit != null) {
                            // The remote notification is posted on the button's message queue and
                            // runs one second after the broadcast. notifyRemote does nothing if
                            // appActionUrl or action is empty.
                            btnEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.notifyRemote(messageVO.content.appActionUrl, messageVO.content.action);
                                    }
                                }
                            }, 1000);

                        }

                    }
                });
                dialog.show();
            }
        });
    }


    @Override
    public CoiContent convert(Map<String, Object> messageData, Map<String, String> localData) {

        // A null message map makes fromMap return null, so the content is null in that case.
        return new CoiContent().fromMap(messageData);
    }

    /**
     * Bolds and colors the first case-insensitive occurrence of key in content, then sets the
     * result on textView. If key is absent, indexOf returns -1 and setSpan throws; a null key also
     * throws. In both cases the catch sets content as plain text.
     */
    private void hightLightKey(TextView textView, String key, String content) {
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            int start = content.toLowerCase().indexOf(key.toLowerCase());
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.chatting_item_coi_black));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);// 加粗
            style.setSpan(blackSpan, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(boldSpan, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } catch (Exception ex) {
            textView.setText(content);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_coi_item_viewstud_for_ae;
    }
}
