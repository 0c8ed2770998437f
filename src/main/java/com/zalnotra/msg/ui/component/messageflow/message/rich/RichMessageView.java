/*
 * Displays rich messages of type 10004 as order or item cards inside chat bubbles. getType
 * combines the card kind with the message direction into one of four local layout keys, maps each
 * key to a view type from BubbleMessageViewHelper, and caches the pair both ways.
 * onCreateViewHolder reads that cache to choose the right or left bubble layout. onBindViewHolder
 * sets the bubble background, inflates the matching ViewStub and fills its fields, then hands the
 * holder to an optional MessageViewBind. onCreate must run before getType or binding, because it
 * creates the helper.
 */
package com.zalnotra.msg.ui.component.messageflow.message.rich;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewBind;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.open.ICardViewCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.Map;

/**富文本类型消息
 *
 */
public class RichMessageView extends BaseMessageView<RichContent, MessageViewHolder>
        implements MessageContentConverter<RichContent> {
    /**
     * Local layout keys, where direction 0 maps to the RIGHT keys. They start at 1 because
     * SparseIntArray.get returns 0 for a missing key, so 0 never matches a stored key.
     */
    private static final int ORDER_RIGHT = 1;
    private static final int ORDER_LEFT = 2;
    private static final int ITEM_RIGHT = 3;
    private static final int ITEM_LEFT = 4;

    private String tag;
    private BubbleMessageViewHelper helper;
    private boolean showStatus = false;
    /**
     * Two-way cache between helper view types and local layout keys. getType fills it and
     * onCreateViewHolder reads it.
     */
    private SparseIntArray type2LayoutMap = new SparseIntArray();
    private SparseIntArray layout2TypeMap = new SparseIntArray();

    public RichMessageView(String tag) {
        this.tag=tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        helper = new BubbleMessageViewHelper(host,getListenerList(), R.layout.chatting_item_rich_msg_left,R.layout.chatting_item_rich_msg_right,tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (message == null) {
            return false;
        }
        return TextUtils.equals(message.type, String.valueOf(10004));
    }

    @Override
    public int getType(MessageVO<RichContent> data, int pos) {
        // Null content gives -1 without touching the cache. A contentType other than ORDER or ITEM
        // leaves tp at 0.
        if(data.content==null) return -1;
        int tp=0;
        if(data.content.contentType==RichContent.ORDER){
            tp= data.direction== 0?ORDER_RIGHT:ORDER_LEFT;
        }else if(data.content.contentType==RichContent.ITEM){
            tp=data.direction== 0?ITEM_RIGHT:ITEM_LEFT;
        }

        // A cached type is reused only when it is greater than zero. For example, the first order
        // with direction 0 gives tp 1; if the helper returns, say, 7, both maps record 7↔1, and
        // later right-side orders return 7 without asking the helper.
        if(layout2TypeMap.get(tp)>0) return layout2TypeMap.get(tp);

        int type=helper.getType(data,pos);
        type2LayoutMap.put(type,tp);
        layout2TypeMap.put(tp,type);
        return type;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getHost().getViewContext();
        // Only ORDER_RIGHT and ITEM_RIGHT select the right layout. An unknown viewType reads 0
        // from the map and gets the left layout.
        int resource = type2LayoutMap.get(viewType)==ORDER_RIGHT||type2LayoutMap.get(viewType)==ITEM_RIGHT?R.layout.chatting_item_rich_msg_right:R.layout.chatting_item_rich_msg_left;
        View view = LayoutInflater.from(context).inflate(resource, parent, false);
        return helper.createViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageVO<RichContent> data, int pos) {
        if(holder==null) return;
        helper.bindBubbleView(holder,data,pos);
        helper.initBubbleDividerVisible(holder, messageDOS, pos);
        // Any direction other than 0 gets chatto_bg. For direction 0, a status of 2 selects the
        // error background.
        if(data.direction != 0){
            holder.tvContent.setBackgroundResource(R.drawable.chatto_bg);
        }else {
            if(data.status==2){
                holder.tvContent.setBackgroundResource(R.drawable.chatfrom_error_bg);
            }else {
                holder.tvContent.setBackgroundResource(R.drawable.chatfrom_bg);
            }
        }

        // Card filling runs inside a try, so a missing view or null content is only printed, and
        // the customer bind below still runs.
        try {
            if(data.content.contentType==RichContent.ITEM){
                ViewStub viewStub = holder.tvContent.findViewById(R.id.tv_viewstub_item);
                // The stub exists only on the first bind of a holder. After inflate() it leaves
                // the hierarchy, so later binds find null here and reuse the inflated views.
                if (viewStub != null) {
                    viewStub.inflate();
                }

                // The tv_title and tv_content ids come from the com.zalnotra.pdp resources, not
                // from this module's R.
                TextView pcontent = holder.tvContent.findViewById(com.zalnotra.pdp.R.id.tv_title);
                TextView tvPrice = holder.tvContent.findViewById(R.id.tv_price);
                TextView tvDecs1 = holder.tvContent.findViewById(R.id.tv_decs1);
                TextView tvDecs2 = holder.tvContent.findViewById(R.id.tv_decs2);

                MessageUrlImageView iconImage = holder.tvContent.findViewById(R.id.iv_icon);
                pcontent.setText(data.content.title);
                iconImage.setImageUrl(data.content.iconUrl);
                iconImage.setPlaceHoldImageResId(R.drawable.default_brand);
                tvPrice.setText(data.content.price);
                // Strike-through marks oldPrice as the former price; setFlags replaces every paint
                // flag with just these two.
                tvDecs1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvDecs2.setText(data.content.discount);
                tvDecs1.setText(data.content.oldPrice);

            }else if(data.content.contentType==RichContent.ORDER){
                ViewStub viewStub = holder.tvContent.findViewById(R.id.tv_viewstub_order);
                if (viewStub != null) {
                    viewStub.inflate();
                }
                TextView pcontent = holder.tvContent.findViewById(R.id.rich_message_title);
                MessageUrlImageView iconImage= holder.tvContent.findViewById(R.id.iv_icon);
                TextView decs = holder.tvContent.findViewById(com.zalnotra.pdp.R.id.tv_content);
                TextView txStatus=holder.tvContent.findViewById(R.id.tv_status);

                LinearLayout root=holder.tvContent.findViewById(R.id.rich_status_root);
                pcontent.setText(data.content.title);
                iconImage.setImageUrl(data.content.iconUrl);
                iconImage.setPlaceHoldImageResId(R.drawable.default_brand);

                // The status row is shown when setShowStatusView(true) was called or in the seller
                // app, and the description is then content, with null shown as empty. Otherwise
                // the row is hidden and the description prefers productName over content.
                if( showStatus  || ConfigManager.getInstance().isSellerApp()){
                    root.setVisibility(View.VISIBLE);
                    txStatus.setText(data.content.status);
                    String content=data.content.content;
                    if(!TextUtils.isEmpty(content)){
                        decs.setText(content);
                    }else {
                        decs.setText("");
                    }
                }else {
                    root.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(data.content.productName)){
                        decs.setText(data.content.productName);
                    }else {
                        decs.setText(data.content.content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The customer's MessageViewBind runs last, after all built-in fields are set, so it can
        // override them.
        MessageViewBind viewBind = MessageUICustomerManager.getInstance().getMessageCustomer(ICardViewCustomer.class).getMessageViewBind();
        if (viewBind != null) {
            viewBind.onBindViewHolder(holder, data, pos);
        }

    }

    @SuppressWarnings("unused")
    public void setShowStatusView(boolean show){
        this.showStatus=show;
    }



    /**
     * Delegates to the map constructor, so a null map gives an empty order card rather than null.
     */
    @Override
    public RichContent convert(Map<String, Object> richContent, Map<String, String> localInfo) {
        return new RichContent(richContent);
    }
}
