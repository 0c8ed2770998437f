/*
 * Renders a second voucher card layout for the same message type "10005", filling symbol, value,
 * validity and minimum-spend text from a VoucherContent built by fromMap. The value text is shrunk
 * to fit the width of a background image by adjustTvTextSize, which runs later on the view's
 * message queue and caches the first text size it sees in a view tag so that reused rows start
 * from the same size. A tap on the collect button either sends a remote action through
 * MtopBuyerActionRequestUtil or sends a "message_click_content" event to the registered listeners,
 * depending on the app type and actionCode.
 */
package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.MtopBuyerActionRequestUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.Map;

/**
 * LAZ 新框架style message
 * 适用于 里面内容的ui改变 但是外层的背景框架不变
 */
public class LAZVoucherMessageView extends AbsRichMessageView<VoucherContent, MessageViewHolder> {


    public LAZVoucherMessageView(String tag) {
        super(tag);
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        return TextUtils.equals(messageVO.type, String.valueOf(10005)) ? true : false;

    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return helper.createViewHolder(parent, viewType);

    }

    @Override
    protected void fillMessageView(MessageViewHolder holderRef, final MessageVO<VoucherContent> messageVO) {
        TextView tv_symbol =  holderRef.tvContent.findViewById(R.id.item_voucher_symbol);
        TextView tv_symbol_placeholder = holderRef.tvContent.findViewById(R.id.item_voucher_symbol_placeholder);
        TextView tv_value =  holderRef.tvContent.findViewById(R.id.item_voucher_value);
        TextView tv_validate =  holderRef.tvContent.findViewById(R.id.item_voucher_valiate);
        TextView tv_desc =  holderRef.tvContent.findViewById(R.id.item_voucher_desc);
        ImageView imageView = holderRef.tvContent.findViewById(R.id.item_voucher_value_bg);
        TextView tv_collect =  holderRef.tvContent.findViewById(R.id.item_voucher_collect_btn);
        String desc = messageVO.content.minOrderAmount;
        // An empty amount hides the line with INVISIBLE, which keeps its space in the layout.
        if(TextUtils.isEmpty(desc)){
            tv_desc.setVisibility(View.INVISIBLE);
        }else{
            try{// minOrderAmount 不是数字时隐藏 tv_desc
                float value = Float.parseFloat(desc);
                tv_desc.setVisibility(View.VISIBLE);
                // A positive value shows label, currency and amount, e.g. "50" with currency "USD"
                // gives "<minimum spend label> USD 50"; "0" or a negative value shows the
                // no-minimum label instead.
                if(value > 0) {
                    desc = tv_desc.getContext().getResources().getString(R.string.global_im_voucher_minimum_spend) + " " + messageVO.content.currency + " " + desc;
                    tv_desc.setText(desc);
                } else{
                    tv_desc.setText(tv_desc.getContext().getResources().getString(R.string.global_im_voucher_no_minimum_spend));
                }
            }catch (Exception e){
                tv_desc.setVisibility(View.INVISIBLE);
            }
        }
        tv_symbol.setText(messageVO.content.discountUnit);
        tv_symbol_placeholder.setText(messageVO.content.discountUnit);
        tv_validate.setText(messageVO.content.period);
        tv_value.setText(messageVO.content.discount);
        // The value text is fitted to the measured width of the background image, not to the
        // TextView itself.
        adjustTvTextSize(tv_value, imageView, messageVO.content.discount);

        // The seller app, or a message without actionCode, only reports the click to listeners; a
        // buyer with an actionCode sends the remote action.
        if (ConfigManager.getInstance().isSellerApp() || TextUtils.isEmpty(messageVO.content.actionCode)) {
            tv_collect.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener list is read at click time, so listeners registered
                            // after binding also get the event.
                            for (EventListener listener : getListenerList()) {
                                listener.onEvent(new Event<MessageVO>("message_click_content", messageVO));
                            }
                        }
                    });
        }else{
            tv_collect.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast text is resolved only when the button is tapped, using the
                    // button's context.
                    String toast = tv_collect.getContext().getResources().getString(R.string.global_im_laz_voucher_coupon_add_toast);
                    MtopBuyerActionRequestUtil.notifyRemote(messageVO.content.actionCode, messageVO.content.sellerMasterUserId, true, toast, true);

                }
            });
        }

        // The label depends only on the app type, independently of which listener was set above.
        if( ConfigManager.getInstance().isSellerApp() ){
            tv_collect.setText(tv_collect.getResources().getString(R.string.im_message_vouchercard_seller_action));
        }else{
            tv_collect.setText(tv_collect.getResources().getString(R.string.global_im_chatting_item_voucher_collect));
        }
    }

    @Override
    public VoucherContent convert(Map<String, Object> map, Map<String, String> map1) {
        // fromMap returns null for a null map, so convert yields null then.
        return new VoucherContent().fromMap(map);
    }

    @Override
    protected int getContentLayoutId() {
        // The base class uses this layout id for the card body.
        return R.layout.chatting_item_lazvoucher_item_viewstub;
    }


    /**
     *
     * @param tv    自适应文字大小的TextView
     * @param maxView  用于确定 最大宽度
     * @param text  初始文字
     */
    public static void adjustTvTextSize(final TextView tv, final View maxView, final String text){
        // Without a reference view there is no width to fit to, so the text keeps its current
        // size.
        if(maxView == null){
            return;
        }

        // Posting defers the work until maxView has been through layout; before that its measured
        // width is 0 and the run exits at the width check.
        maxView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int minusPadding = 10;
                    // Available width is the reference width minus tv's horizontal padding minus a
                    // fixed 10 px margin, e.g. 200 - 8 - 8 - 10 = 174 px.
                    int maxWidth = maxView.getMeasuredWidth() - tv.getPaddingLeft() - tv.getPaddingRight() - minusPadding;
                    if(maxWidth <= 0 ){
                        return;
                    }
                    // Sizes are tried on a copy of the paint, so tv is changed only once, by the
                    // final setTextSize.
                    TextPaint paint = new TextPaint(tv.getPaint());
                    // The size seen on the first run is kept on tv, so a reused view starts from it.
                    Object baseSize = tv.getTag(R.id.item_voucher_value);
                    if (baseSize instanceof Float) {
                        paint.setTextSize((Float) baseSize);
                    } else {
                        tv.setTag(R.id.item_voucher_value, paint.getTextSize());
                    }
                    float textSize = paint.getTextSize();


                    // The size drops 1 px per step until the text's measured width fits maxWidth;
                    // text that already fits keeps the base size.
                    while( paint.measureText(text) > maxWidth  ){
                        textSize --;
                        paint.setTextSize(textSize);
                    }
                    // The size is applied in pixels because the paint sizes being compared are
                    // pixel values.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                }catch (Exception e){}

            }

        });

    }
}
