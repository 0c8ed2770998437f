/*
 * Renders a voucher card as rich-message content for messages of type "10005". convert turns the
 * raw message map into a VoucherContent through fromMap, and fillMessageView reads that object to
 * fill three TextViews found inside the inflated content layout: the amount, the minimum-order
 * line and the collect button. ConfigManager's seller/buyer flag decides the button label and,
 * together with actionCode, whether a tap sends a remote action.
 */
package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.MtopBuyerActionRequestUtil;
import com.taobao.message.uicommon.model.MessageVO;

import java.text.MessageFormat;
import java.util.Map;

public class AEVoucherMessageView extends AbsRichMessageView<VoucherContent, MessageViewHolder> {


    public AEVoucherMessageView(String tag) {
        super(tag);
    }


    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null){
            return false;
        }
        return TextUtils.equals(messageVO.type, String.valueOf(10005)) ? true : false;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is delegated to the helper inherited from the base class.
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected void fillMessageView(MessageViewHolder holderRef, final MessageVO<VoucherContent> messageVO) {
        TextView tv_money =  holderRef.tvContent.findViewById(R.id.item_aevoucher_money);
        TextView tv_discount =  holderRef.tvContent.findViewById(R.id.item_aevoucher_discount);
        TextView tv_collect =  holderRef.tvContent.findViewById(R.id.item_voucher_ae_get);

        // The prefix is currency, falling back to discountUnit and then to an empty string; e.g.
        // currency "" with discountUnit "%" and discount "10" shows "%10".
        String money = messageVO.content.currency;
        if (TextUtils.isEmpty(money)) {
            money = messageVO.content.discountUnit;
            money = TextUtils.isEmpty(money) ? "" : money;
        }
        tv_money.setText(money + messageVO.content.discount);

        // The text and the visibility are both keyed off the same emptiness test, so an empty
        // amount leaves "" in a view that is GONE and takes no space.
        tv_discount.setText(getBottomStr(tv_discount,messageVO.content.minOrderAmount));

        if(TextUtils.isEmpty(messageVO.content.minOrderAmount)){
            tv_discount.setVisibility(View.GONE);
        }else{
            tv_discount.setVisibility(View.VISIBLE);
        }
        // Taps send the remote action only in the buyer app and only when an actionCode is
        // present. In every other case any earlier listener is cleared.
        if (!TextUtils.isEmpty(messageVO.content.actionCode) && !ConfigManager.getInstance().isSellerApp()){
            tv_collect.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String toast = tv_collect.getContext().getResources().getString(R.string.global_im_ae_voucher_coupon_add_toast);
                    MtopBuyerActionRequestUtil.notifyRemote(messageVO.content.actionCode, messageVO.content.sellerMasterUserId, true, toast, true);

                }
            });
        } else {
            // setOnClickListener marks the view clickable even when given null, so
            // setClickable(false) must follow to make the reused button inert.
            tv_collect.setOnClickListener(null);
            tv_collect.setClickable(false);
        }
        // The label depends only on the app type, not on whether a click action was wired above.
        if( ConfigManager.getInstance().isSellerApp() ){
            tv_collect.setText(tv_collect.getResources().getString(R.string.im_message_vouchercard_seller_action));
        }else{
            tv_collect.setText(tv_collect.getResources().getString(R.string.global_im_voucher_ae_get));
        }
    }

    /**
     * Returns "" for an empty amount; otherwise the amount fills {0} of the resource pattern, e.g.
     * a pattern "Orders over {0}" with "50" gives "Orders over 50". If formatting throws, the raw
     * amount is shown instead.
     */
    private String getBottomStr(View view,String minOrderAmount){
        String result = "";
        if(TextUtils.isEmpty(minOrderAmount)){
            return result;
        }

        try {
            String temp = view.getResources().getString(R.string.global_im_ae_voucher_orders);
            result = MessageFormat.format(temp,minOrderAmount);
        }catch (Exception e){
            result = minOrderAmount;
        }
        return result;
    }


    @Override
    public VoucherContent convert(Map<String, Object> map, Map<String, String> map1) {
        // fromMap returns null for a null map, so convert yields null in that case.
        return new VoucherContent().fromMap(map);
    }

    @Override
    protected int getContentLayoutId() {
        // The base class uses this layout id for the card body.
        return R.layout.chatting_item_aevoucher_item_viewstub;
    }


}
