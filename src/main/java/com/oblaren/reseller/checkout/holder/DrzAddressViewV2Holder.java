/*
 * Renders the checkout address card in a RecyclerView list in one of three states: a plain
 * empty-address prompt, a tip variant with add and select actions, or a filled address block for
 * "shipping" or other address types. onCreateView inflates the layout and onViewCreated caches the
 * child views. onBindData then reads AddressComponentV2 to set the background, visibility, texts
 * and click listeners. onClick sends taps to the address book through DrzTradeRouter, or opens a
 * view intent built from the customer phone. The isExposure flag keeps the one-time exposure step
 * from repeating when the same holder is rebound, and renderAddressAndTag rebuilds the consignee
 * and tag row on every call.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.model.TextAttr;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.shipping.provider.CornerUtilsStyle;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.utils.DrzJsonFormatter;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzMessageView;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.core.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class DrzAddressViewV2Holder extends AbsLazTradeViewHolder<View, AddressComponentV2> implements View.OnClickListener {
    /**
     * Adapter entry point: each create call builds a new holder bound to AddressComponentV2 data
     * with the given engine.
     */
    public static final ILazViewHolderFactory<View, AddressComponentV2, DrzAddressViewV2Holder> FACTORY = new ILazViewHolderFactory<View, AddressComponentV2, DrzAddressViewV2Holder>() {
        @Override
        public DrzAddressViewV2Holder create(Context context, LazTradeEngine engine) {
            return new DrzAddressViewV2Holder(context, engine, AddressComponentV2.class);
        }
    };

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the view itself, which is why
        // onBindData can later cast its layout params to RecyclerView.LayoutParams.
        return mLayoutInflater.inflate(R.layout.laz_trade_component_address_v2, parent, false);
    }

    private RelativeLayout rlParent;
    private IconFontTextView ifvArrow;
    private ConstraintLayout clAddress;
    private LinearLayout llDeliveryTag;
    private TextView tvConsignee;
    private TextView tvContact;
    private TextView tvAddressDetail;
    private DrzMessageView errorAddress;
    private ViewGroup viewAddressEmpty;
    private View selectCustomerAddress;
    private TUrlImageView tipIcon;
    private TextView tipText;
    private TUrlImageView arrowIcon;
    private TUrlImageView addAddressImg;
    private View addAddressBtn;
    private View tipContainer;
    /**
     * Set on the first bind and never reset here, so the exposure block in onBindData runs once
     * per holder instance, not once per data item it is recycled for.
     */
    private boolean isExposure;
    private final String TAG = "addressView";

    public DrzAddressViewV2Holder(@NonNull Context context, LazTradeEngine engine, Class<? extends AddressComponentV2> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        // Every field is a lookup into the inflated layout, so onBindData depends on all these IDs
        // being present in it.
        rlParent = view.findViewById(R.id.rlParent);
        ifvArrow = view.findViewById(R.id.ifvArrow);
        clAddress = view.findViewById(R.id.clAddress);
        llDeliveryTag = view.findViewById(R.id.llDeliveryTag);
        tvConsignee = view.findViewById(R.id.tv_laz_trade_address_consignee);
        tvContact = view.findViewById(R.id.tv_laz_trade_address_contract);
        tvAddressDetail = view.findViewById(R.id.tv_laz_trade_address_detail);
        errorAddress = view.findViewById(R.id.container_laz_trade_address_error);
        viewAddressEmpty = view.findViewById(R.id.view_laz_trade_address_empty);
        selectCustomerAddress = view.findViewById(R.id.select_customer_address);
        tipIcon = view.findViewById(R.id.tip_icon);
        tipText = view.findViewById(R.id.tip_text);
        arrowIcon = view.findViewById(R.id.arrow_icon);
        addAddressImg = view.findViewById(R.id.add_address_img);
        addAddressBtn = view.findViewById(R.id.add_customer_address_btn);
        tipContainer = view.findViewById(R.id.tip_contaienr);
    }

    @Override
    protected void onBindData(final AddressComponentV2 data) {
        // A null bind returns before touching any view, so the views keep whatever the previous
        // bind set.
        if (data == null) {
            return;
        }
        // A "top" or "bottom" radius marks a card that joins a neighbour, so its bottom margin is
        // zeroed. Any other value, including null, gets the fully rounded background and a 12dp
        // bottom gap.
        if (TextUtils.equals(data.getRadius(), "top")){
            mRootView.setBackground(LazResHelper.getDrawable(R.drawable.drz_top_corner_white_bg));
            clearBottomMargin();
        }else if (TextUtils.equals(data.getRadius(), "bottom")){
            mRootView.setBackground(LazResHelper.getDrawable(R.drawable.drz_bottom_corner_white_bg));
            clearBottomMargin();
        }else {
            mRootView.setBackground(LazResHelper.getDrawable(R.drawable.drz_corner_bg));
            // This cast expects the root to be a direct RecyclerView child, whereas
            // clearBottomMargin checks the params type first.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)mRootView.getLayoutParams();
            lp.bottomMargin = UIUtils.dpToPx(12);
            mRootView.setLayoutParams(lp);
        }
        // With no address, all filled-address views are hidden. The presence of a pre-empty note
        // text then chooses between the plain prompt and the tip variant.
        if (data.isAddressEmpty()) {
            tvConsignee.setVisibility(View.GONE);
            tvContact.setVisibility(View.GONE);
            tvAddressDetail.setVisibility(View.GONE);
            ifvArrow.setVisibility(View.INVISIBLE);
            clAddress.setVisibility(View.GONE);
            // With no note, only the plain prompt shows, and its click path in onClick sets kind
            // to "general" before opening the address book.
            if (TextUtils.isEmpty(data.getPreEmptyNode())) {
                viewAddressEmpty.setVisibility(View.VISIBLE);
                selectCustomerAddress.setVisibility(View.GONE);
                viewAddressEmpty.setOnClickListener(this);
            } else {
                // In the tip variant, the add button and the select row open the address book,
                // while the tip container tries the phone intent in onClick.
                addAddressBtn.setOnClickListener(this);
                selectCustomerAddress.setOnClickListener(this);
                tipContainer.setOnClickListener(this);
                viewAddressEmpty.setVisibility(View.GONE);
                selectCustomerAddress.setVisibility(View.VISIBLE);
                tipText.setText(data.getPreEmptyNode());
                // getNoteExt() is dereferenced here without a check, so the tip variant expects
                // note ext data to be present.
                int textColor = data.getNoteExt().getColor();
                tipText.setTextColor(textColor);

                arrowIcon.setImageUrl(data.getLinkIcon());

                addAddressImg.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01iMhWZ91UQXqEaDN0L_!!6000000002512-2-tps-49-48.png");

                // The tip background is built in code so its fill colour can come from the note
                // ext, with 8dp rounded corners.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(data.getNoteExt().getBgColor());
                gradientDrawable.setCornerRadius(UIUtils.dpToPx(8));
                tipContainer.setBackground(gradientDrawable);

                tipIcon.setImageUrl(data.getNoteExt().getIcon());
            }

        } else {
            // In the filled state, both empty variants are hidden before the branch on address
            // type.
            viewAddressEmpty.setVisibility(View.GONE);
            selectCustomerAddress.setVisibility(View.GONE);
            clAddress.setVisibility(View.VISIBLE);
            // The type is compared case-insensitively. "shipping" shows the mobile in tvContact
            // and the consignee inside the tag row; any other type hides the contact and may
            // collapse to a single title.
            if ("shipping".equalsIgnoreCase(data.getAddressType())) {
                tvConsignee.setVisibility(View.VISIBLE);
                tvContact.setVisibility(View.VISIBLE);
                tvAddressDetail.setVisibility(View.VISIBLE);
                ifvArrow.setVisibility(View.VISIBLE);
                clAddress.setOnClickListener(this);

                // A null or empty mobile falls back to an empty string before display.
                String contact = "";
                if (!TextUtils.isEmpty(data.getMobile())) {
                    contact = data.getMobile();
                }

                tvContact.setText(contact);
                // A non-empty note shows the message view styled by the note ext. Otherwise the
                // view is hidden so a note from an earlier bind does not linger on a recycled
                // view.
                if (!TextUtils.isEmpty(data.getNote())) {
                    errorAddress.setVisibility(View.VISIBLE);
                    errorAddress.setTvMsg(data.getNote());
                    TextAttr.setUp(errorAddress.getTvMsg(), data.getNoteExt());
                } else {
                    errorAddress.setVisibility(View.GONE);
                }

                String address = "";
                if (!TextUtils.isEmpty(data.getAddress())) {
                    address = data.getAddress();
                }
                // The raw consignee (possibly null) goes to the bold label in the tag row, while
                // the address text falls back to "".
                renderAddressAndTag(tvAddressDetail,data.getTagSelection(),data.getConsignee(),address);
                setParentExtraUi(false);
            } else {
                viewAddressEmpty.setVisibility(View.GONE);
                tvContact.setVisibility(View.GONE);
                ifvArrow.setVisibility(View.VISIBLE);
                clAddress.setOnClickListener(this);
                // Non-shipping types also make the consignee text clickable, and onClick routes
                // that ID to the address book.
                tvConsignee.setOnClickListener(this);

                String collapseTitle = data.getCollapseTitle();
                // The card collapses only when it is flagged and the title is non-empty. A
                // collapsed flag with an empty title falls through to the full view.
                if (data.isCollapsed() && !TextUtils.isEmpty(collapseTitle)) {
                    tvAddressDetail.setVisibility(View.GONE);
                    llDeliveryTag.setVisibility(View.GONE);
                    tvConsignee.setText(collapseTitle);
                    tvConsignee.setVisibility(View.VISIBLE);
                } else {
                    tvConsignee.setVisibility(View.VISIBLE);
                    llDeliveryTag.setVisibility(View.VISIBLE);
                    tvAddressDetail.setVisibility(View.VISIBLE);
                    String consignee = "";
                    if (!TextUtils.isEmpty(data.getConsignee())) {
                        consignee = data.getConsignee();
                    }
                    tvConsignee.setText(consignee);
                    String address = "";
                    if (!TextUtils.isEmpty(data.getAddress())) {
                        address = data.getAddress();
                    }

                    renderAddressAndTag(tvAddressDetail,data.getTagSelection(),data.getConsignee(),address);
                }
                if (!TextUtils.isEmpty(data.getNote())) {
                    errorAddress.setVisibility(View.VISIBLE);
                    // Unlike the shipping branch, the non-shipping warning also gets the warning
                    // background from CornerUtilsStyle.
                    errorAddress.setBackground(CornerUtilsStyle.getWarningBg(mContext));
                    errorAddress.setTvMsg(data.getNote());
                    TextAttr.setUp(errorAddress.getTvMsg(), data.getNoteExt());
                } else {
                    errorAddress.setVisibility(View.GONE);
                }
                setParentExtraUi(true);
            }
        }

        // The eagle-eye id is read only through a ShippingToolEngine cast. Any other engine type
        // throws a ClassCastException, which is caught and logged, leaving the id as "".
        if (!isExposure) {
            isExposure = true;
            String eagleEyeId = "";
            try {
                if (null != mEngine) {
                    eagleEyeId = ((ShippingToolEngine) mEngine).getEagleEyeId();
                }
            } catch (Exception e) {
                LLog.e("addressView", "ut log print", e);
            }
            // Passes the id, the bound component's fields and the "addressType" key to
            // DrzJsonFormatter.
            DrzJsonFormatter.getFromJsonByKeysToMap(eagleEyeId, mData.getFields(), "addressType");
        }
    }

    /**
     * Clears llDeliveryTag and refills it on each call, so rebinds never stack duplicate children.
     * Without a tag, the row holds one bold 14sp consignee label. With a tag, a 12sp pill label
     * comes first, then the consignee; for example, tag "Home" and consignee "A" give two
     * children, "Home" and "A".
     */
    private void renderAddressAndTag(TextView tv,String tagSelection,String consignee,String originalString){
        // The address detail text is set the same way whether or not a tag exists.
        tv.setText(originalString);
        if (TextUtils.isEmpty(tagSelection)){
            llDeliveryTag.removeAllViews();
            Context context = llDeliveryTag.getContext();
            //consignee
            FontTextView consigneeTv = new FontTextView(context);
            LinearLayout.LayoutParams conigneeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            consigneeTv.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
            consigneeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            consigneeTv.setText(consignee);
            consigneeTv.setLayoutParams(conigneeParams);
            consigneeTv.setTypeface(null, Typeface.BOLD);

            llDeliveryTag.addView(consigneeTv);
            llDeliveryTag.setVisibility(View.VISIBLE);
            return;
        }
        // Tag path: the pill gets an 8dp end margin and 8dp horizontal and 2dp vertical padding,
        // giving a small gap before the name.
        llDeliveryTag.removeAllViews();
        llDeliveryTag.setVisibility(View.VISIBLE);
        Context context = llDeliveryTag.getContext();
        int margin = UIUtils.dpToPx(8);
        int paddingTop = UIUtils.dpToPx(2);
        // tag label
        FontTextView tagSelectionTv = new FontTextView(context);
        LinearLayout.LayoutParams selParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selParams.setMarginEnd(margin);

        tagSelectionTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drz_address_label_tag));
        tagSelectionTv.setTextColor(LazRes.getColor(R.color.laz_trade_theme_v3));
        tagSelectionTv.setPadding(margin, paddingTop, margin, paddingTop);
        tagSelectionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagSelectionTv.setText(tagSelection);
        tagSelectionTv.setLayoutParams(selParams);

        //consignee
        FontTextView consigneeTv = new FontTextView(context);
        LinearLayout.LayoutParams conigneeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        consigneeTv.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
        consigneeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        consigneeTv.setText(consignee);
        consigneeTv.setLayoutParams(conigneeParams);
        consigneeTv.setTypeface(null, Typeface.BOLD);

        // The tag label is added first, so it precedes the consignee in the container.
        llDeliveryTag.addView(tagSelectionTv);
        llDeliveryTag.addView(consigneeTv);
    }

    private void setParentExtraUi(boolean shouldCloseParentBottomPadding) {
        int defPadding = UIUtils.dpToPx(16);
    }

    /**
     * Only margin-capable params are changed, and the view is reassigned its params so the new
     * margin takes effect. Any other params type is left as it is.
     */
    private void clearBottomMargin() {
        ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = 0;
            mRootView.setLayoutParams(lp);
        }
    }

    /**
     * Asks the checkout service for a collection point summary. A null consignee or address id
     * returns without any request.
     */
    private void requestSuggestionCollectionPointSummary(String consigneeId, String addressId) {
        if (consigneeId == null || addressId == null) {
            return;
        }

        mEngine.getUltronEngine(DrzCheckoutUltronService.class).getCollectionPointSummary(consigneeId, addressId, new AbsUltronRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                // A count is stored only when "showCollectionPoint" is present and true. A missing
                // "count" is stored as 0; for example, {"showCollectionPoint":true} sets the count
                // to 0.
                if (jsonObject.containsKey("showCollectionPoint") && jsonObject.getBoolean("showCollectionPoint")) {
                    Integer integer = jsonObject.getInteger("count");
                    int count = integer == null ? 0 : integer;
                    mData.setCollectionCount(count);
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                // Failures are only logged, and the component's count stays unchanged.
                LLog.e("Address", "requestSuggestionCollectionPointSummary ~ ErrorCode:::" + errorCode + ", ErrorMessage:::" + mtopResponse.getRetMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // These four IDs share one path: open the address book with the bound data, then post
        // click-tracking event 96176.
        if (R.id.clAddress == id || R.id.tv_laz_trade_address_consignee == id || R.id.add_customer_address_btn == id || R.id.select_customer_address == id) {
            mEngine.getRouter(DrzTradeRouter.class).forwardAddressBook(mContext, mData);
            trackAddressChangeButtonClick();
        } else if (R.id.view_laz_trade_address_empty == id) {
            mData.setKind("general");
            mEngine.getRouter(DrzTradeRouter.class).forwardAddressBook(mContext, mData);
            mEventCenter.postEvent(LazTrackEvent.Builder.init(getTrackPage(), 95008).build());
        }else if (R.id.tip_contaienr == id){
            String customerPhone = mData.getCustomerPhone();
            String prefixCode = mData.getPhonePrefixCode();
            if (!TextUtils.isEmpty(customerPhone) && !TextUtils.isEmpty(prefixCode)){
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://wa.me/"  + prefixCode + customerPhone));
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Click tracking for the address change tap, tagged with widget_type "edit_address".
     */
    private void trackAddressChangeButtonClick() {
        Map<String, String> args = new HashMap<>();
        args.put("widget_type", "edit_address");
        mEventCenter.postEvent(LazTrackEvent.Builder.init(getTrackPage(), 96176).putExtra(args).build());
    }

}
