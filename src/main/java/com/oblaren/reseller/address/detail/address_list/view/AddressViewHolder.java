/*
 * Draws one saved address in the list and handles the actions offered on it. bindData fills the
 * plain texts, then rebuilds two inflated panels: a status panel showing an INVALID or ERROR
 * message, where ERROR may also offer a related address, and a HOME/WORK chooser shown while the
 * address has no delivery time tag. Taps call the shared model, which sends requests. Results
 * return through anonymous listeners or through this holder's own onSuccess and error, which
 * refresh rows via the adapter. Values saved before a label request let error restore the address.
 */
package com.oblaren.reseller.address.detail.address_list.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.detail.address_list.model.AddressListModelAdapter;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.view.AddressLabelForEffectButton;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.core.view.FontTextView;

import java.util.ArrayList;

/**
 * Implements the service listener so that the HOME/WORK label request started in initDeliverylabel
 * reports back to this holder.
 */
public class AddressViewHolder extends RecyclerView.ViewHolder implements AddressService.Listener<Integer> {
    /**
     * Row container; a click on it selects the row when the model allows, and its context supplies
     * the strings.
     */
    private final RelativeLayout rootView;
    private TextView tvRecipient;
    private TextView tvAddressDetail;
    private TextView tvAddressSpecificInstructions;
    private TextView tvPhone;
    private TextView tvAddressExpressDelivery;
    private FontTextView btnEdit;
    private CheckBox mCheckbox;
    private LinearLayout llDeliveryOption;
    private FrameLayout deliverylabel_root;
    private FrameLayout suggest_root;
    /**
     * Taken from the adapter, so every holder reads and writes the same model.
     */
    private AddressListModelAdapter mModel;
    /**
     * Assigned each time the chooser is inflated in initDeliverylabel; error() deselects them.
     */
    private AddressLabelForEffectButton home;
    private AddressLabelForEffectButton other;
    private AddressListAdapter addressListAdapter;
    /**
     * Views inside the suggestion panel; they are null until initSuggestLayout first runs and are
     * looked up again each time it inflates a fresh panel.
     */
    private FontTextView suggestcontent;
    private FontTextView suggestAddress;
    private FontTextView useit;
    private ConstraintLayout suggestionLayout;
    private LinearLayout suggestcontent_p;
    private IconFontTextView suggestCancel;
    /**
     * Address and its tag values captured just before a label request; error() writes them back
     * and clears the address. Only one record is kept, so a second request before the first
     * returns replaces it.
     */
    private UserAddress pendingAddress;
    private String pendingTag;
    private String pendingTagText;
   /**
    * Status values that turn on the status panel and keep the HOME/WORK chooser hidden.
    */
   private static final String INVALID="INVALID";
   private static final String ERROR="ERROR";

    public AddressViewHolder(View itemView,AddressListAdapter addressListAdapter) {
        super(itemView);
        // Only the fixed views are looked up here; the suggestion and label panels are inflated
        // later during binding.
        rootView = itemView.findViewById(R.id.root_view);
        tvRecipient= itemView.findViewById(R.id.tv_recipient);
        tvAddressDetail = itemView.findViewById(R.id.tv_address_detail);
        tvAddressSpecificInstructions = itemView.findViewById(R.id.tv_address_specific_instructions);
        tvPhone = itemView.findViewById(R.id.tv_phone);
        tvAddressExpressDelivery = itemView.findViewById(R.id.tv_express_delivery_address);
        btnEdit=itemView.findViewById(R.id.btn_edit);
        llDeliveryOption = itemView.findViewById(R.id.llDeliveryOption);
        deliverylabel_root = itemView.findViewById(R.id.deliverylabel_root);
        suggest_root = itemView.findViewById(R.id.suggestion_root);
        mCheckbox = itemView.findViewById(R.id.ckb_select);
        this.addressListAdapter=addressListAdapter;
        this.mModel = addressListAdapter.getmModel();


    }

    public void bindData(@NonNull AddressListModelAdapter model, final int position) {

        // The position indexes the model's address list directly, so it must be below the model's
        // item count.
        UserAddress address = model.getAddressList().get(position);

        tvRecipient.setText(address.getName());

        // The status panel is rebuilt first; renderDeliveryTimeTag then reads the same status to
        // decide whether the chooser may show.
        showSuggestAddress(position,address);

        renderDeliveryTimeTag(position,address, itemView.getContext());

        LLog.i("AddressListAdapter","##address deliveryTimeTag:"+address.getDeliveryTimeTag());

        tvAddressDetail.setText(model.getFullAddressDetail(address));

        tvPhone.setText(address.getPhoneFormatted());

        // The checkbox mirrors the model's selection state for this position.
        mCheckbox.setChecked(mModel.isChecked(position));

        if (model.isItemClickable()) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored in the model first, then every row rebinds so the
                    // previously checked box clears, and only then is the listener told.
                    mModel.setChecked(position);
                    addressListAdapter.notifyDataSetChanged();
                    addressListAdapter.getmListener().onAddressItemClicked(position);
                }
            });
            mCheckbox.setVisibility(View.VISIBLE);
        } else {
            // View.setForeground exists from API 23, so older devices keep their foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rootView.setForeground(null);
            }
            mCheckbox.setVisibility(View.GONE);
        }

        showSpecificInstructions(address);

        showExpressDeliveryAddress(address);

        showEditButton(address,position);
    }

    private void renderDeliveryTimeTag(int pos,UserAddress address,Context context) {

        String deliveryTimeTag = address.getDeliveryTimeTag();

        String deliveryTagText = address.getDeliveryTagText(context);

        // The chooser shows only when the time tag is empty and the status is neither INVALID nor
        // ERROR; for example, an empty tag with status ERROR hides it, while an empty tag with an
        // empty status shows it.
        if(TextUtils.isEmpty(deliveryTimeTag)){
            String addressStatus= address.getStatus();
            if(TextUtils.equals(addressStatus,INVALID) || TextUtils.equals(addressStatus,ERROR)){
                hideDeliverylabel();
            }else{
                initDeliverylabel(pos,address);
            }
        }else{
            hideDeliverylabel();
        }


        // Chip texts in a fixed order: delivery tag text, then default-address title, then
        // shop-address title; any of them may be absent.
        ArrayList<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(deliveryTagText)) {
            list.add(address.getDeliveryTagText(context));
        }

        if (mModel.isAddressDefault(address)) {
            list.add(mModel.getDefaultAddressTitle(address, context));
        }
        if (address.isShopAddress()) {
            list.add(mModel.getShopAddressTitle(context));
        }

        // Chips from an earlier bind of this recycled holder are dropped before rebuilding.
        llDeliveryOption.removeAllViews();

        if (list.isEmpty()) {
            llDeliveryOption.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout= new LinearLayout(context);
            // Five dp serves both as the gap after each chip and as the chip's side padding.
            int margin = UIUtils.dpToPx(5);

            // Tags are laid out two per horizontal row
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                TextView label = new FontTextView(context);
                label.setId(i);
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                itemParams.setMarginEnd(margin);
                label.setBackground(LazRes.getResources().getDrawable(R.drawable.address_label_tag));
                label.setTextColor(LazRes.getColor(R.color.address_orange_v3));
                label.setPadding(margin,0,margin,0);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                label.setText(item);
                label.setLayoutParams(itemParams);

                // Example: with three chips, i=0 opens a new row, i=1 joins it and i=2 opens a
                // second row, so the rows hold chips 0 and 1, then chip 2.
                if(i%2==0){
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    llDeliveryOption.addView(linearLayout);
                }
                linearLayout.addView(label);

                llDeliveryOption.setVisibility(View.VISIBLE);
            }


        }
    }

    private void showSpecificInstructions(UserAddress address) {
        // The label string is handed to the model, which builds the shown text from it and the
        // address.
        if (mModel.hasSpecificInstructions(address)) {

            String instructionLabel = rootView.getContext().getString(R.string.address_instruction_label);

            tvAddressSpecificInstructions.setVisibility(View.VISIBLE);

            tvAddressSpecificInstructions.setText(mModel.getSpecificInstructions(address, instructionLabel));
        } else {
            tvAddressSpecificInstructions.setVisibility(View.GONE);
        }
    }

    private void showExpressDeliveryAddress(UserAddress address) {
        // Only visibility is changed here; this method sets no text.
        if (mModel.showExpressDelivery(address)) {
            tvAddressExpressDelivery.setVisibility(View.VISIBLE);
        } else {
            tvAddressExpressDelivery.setVisibility(View.GONE);
        }
    }

    private void showEditButton(UserAddress address, final int position) {

        // The label reads update when the model is in drop-pin mode and this address has no pin,
        // otherwise edit; the click passes the bound position to the listener.
        if (mModel.showEditButton()) {
            if (mModel.isJumpDropPin() && !address.isHavePin()) {
                btnEdit.setText(R.string.address_update_button);
            } else {
                btnEdit.setText(R.string.address_edit_button);
            }
            btnEdit.setVisibility(View.VISIBLE);
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressListAdapter.getmListener().onEditButtonClicked(position);
                }
            });
        } else {
            btnEdit.setVisibility(View.GONE);
        }
    }


    private void showSuggestAddress(final int position,final UserAddress address){

        String status =  address.getStatus();

        // An empty status means there is nothing to report, so the panel is hidden and the panel
        // views are not touched.
        if(TextUtils.isEmpty(status)){
            hideSuggestLayout();
            return;
        }

        String statusText = address.getStatusText();

        // The related address is read once here and captured by the use-it click below.
        final UserAddress sugaddress = address.getRelatedAddress();
        // INVALID only shows the status message; ERROR also offers the related address when there is one

        switch (status){
            case INVALID:
                if(!TextUtils.isEmpty(statusText)){
                    // initSuggestLayout must run before any panel view is touched, because it
                    // assigns those fields from the newly inflated panel.
                    initSuggestLayout();
                    displayInvalidcontent(statusText);
                }else{
                    hideSuggestLayout();
                }
                break;
            case ERROR:
                if(!TextUtils.isEmpty(statusText)){
                    initSuggestLayout();
                    // With no related address the message-only layout is reused, and its zero end
                    // padding and hidden cancel icon are overridden afterwards, so this order
                    // matters. Cancel hides only the inner panel until the next bind.
                    if(sugaddress == null){
                        displayInvalidcontent(statusText);
                        suggestcontent.setPadding(0,0,65,0);
                        suggestCancel.setVisibility(View.VISIBLE);
                        suggestCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                suggestionLayout.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        // With a related address the message is pinned only to the top and start,
                        // leaving room below for the suggested address and the use-it button.
                        suggestcontent.setVisibility(View.VISIBLE);
                        suggestcontent.setPadding(0,0,0,0);
                        suggestCancel.setVisibility(View.GONE);
                        suggestCancel.setOnClickListener(null);

                        ConstraintSet constraintSet=new ConstraintSet();
                        constraintSet.connect(suggestcontent_p.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
                        constraintSet.connect(suggestcontent_p.getId(),ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
                        constraintSet.constrainHeight(suggestcontent_p.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        constraintSet.constrainWidth(suggestcontent_p.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        constraintSet.applyTo(suggestionLayout);

                        useit.setVisibility(View.VISIBLE);
                        useit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Loading is shown and the suggestion is stored in the model
                                // before the update request is sent.
                                mModel.showLoading();
                                mModel.setSuggestAddressDetail(position,sugaddress);
                                mModel.updateWithSuggestAddress(position, address, new AddressService.Listener<Integer>() {
                                    @Override
                                    public void onSuccess(Integer pos) {
                                        // Clearing the status makes the next bind of that row take
                                        // the empty-status path and hide the panel;
                                        // notifyItemChanged triggers that bind. The position used
                                        // is the one reported back, not the captured one.
                                        mModel.getUserAddress(pos).setStatus("");
                                        mModel.hideLoading();
                                        addressListAdapter.notifyItemChanged(pos);
                                    }

                                    @Override
                                    public void error(AddressService.ServiceError error) {
                                        // On failure only the loading state ends; the status and
                                        // the panel stay as they were.
                                        mModel.hideLoading();
                                    }
                                });

                            }
                        });
                        suggestAddress.setVisibility(View.VISIBLE);
                        suggestcontent.setText(statusText);
                        suggestAddress.setText(mModel.getSuggestAddressDetail(sugaddress));
                    }

                }else{
                    hideSuggestLayout();
                }
                break;
            default:hideSuggestLayout();break;

        }

    }


    private void initSuggestLayout(){
        // A new panel replaces the previous one on every call, so no view or listener from an
        // earlier bind survives; the inflater uses the listener's context.
        View suggestViewTmp = LayoutInflater.from(addressListAdapter.getmListener().getContext()).inflate(R.layout.view_address_item_suggestion,null);
        suggest_root.removeAllViews();
        suggest_root.addView(suggestViewTmp,0);
        suggest_root.setVisibility(View.VISIBLE);
        suggestionLayout=itemView.findViewById(R.id.suggestion);
        suggestcontent_p=itemView.findViewById(R.id.contentp);
        suggestcontent=itemView.findViewById(R.id.content);
        suggestAddress=itemView.findViewById(R.id.suggestaddress);
        useit=itemView.findViewById(R.id.useit);
        suggestCancel=itemView.findViewById(R.id.address_invalid_cancel);

    }

    /**
     * Only the outer root is hidden; the panel stays attached until the next initSuggestLayout.
     */
    private void hideSuggestLayout(){
        suggest_root.setVisibility(View.GONE);
    }


    /**
     * Rebuilt on every bind with both labels unselected, so the chooser never shows a stale pick.
     */
    private void initDeliverylabel(final int pos,final UserAddress address){
        View deliverylabelViewtmp = LayoutInflater.from(addressListAdapter.getmListener().getContext()).inflate(R.layout.view_address_label_item,null);
        // Adds 16 dp of space above the chooser.
        deliverylabelViewtmp.setPadding(0, UIUtils.dpToPx(16),0,0);
        deliverylabel_root.setVisibility(View.VISIBLE);
        deliverylabel_root.removeAllViews();
        deliverylabel_root.addView(deliverylabelViewtmp,0);
        home=deliverylabelViewtmp.findViewById(R.id.homelabel);
        other=deliverylabelViewtmp.findViewById(R.id.worklabel);
        home.setChangeTextColor(R.color.address_orange_v3,R.color.address_dark);
        other.setChangeTextColor(R.color.address_orange_v3,R.color.address_dark);
        home.setSelected(false);
        other.setSelected(false);
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the other label first keeps at most one label selected; the request
                // goes out only when the tapped label reads selected after the tap, so a tap that
                // leaves it unselected sends nothing.
                home.setSelected(false);
                if(other.isSelected()){
                    // The tag and its text are written to the address before the request. error()
                    // restores the previous values on the address.
                    rememberLabel(address);
                    address.setDeliveryTimeTag("WORK");
                    address.setDeliveryTagText(rootView.getContext().getString(R.string.address_delivery_label_work));
                    mModel.showLoading();
                    // Passing this holder routes the result to onSuccess or error below.
                    mModel.changeDeliveryLabel(pos,address,"WORK",AddressViewHolder.this);

                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.setSelected(false);
                if(home.isSelected()){
                    rememberLabel(address);
                    address.setDeliveryTimeTag("HOME");
                    address.setDeliveryTagText(rootView.getContext().getString(R.string.address_delivery_label_home));
                    mModel.showLoading();
                    mModel.changeDeliveryLabel(pos,address,"HOME",AddressViewHolder.this);

                }
            }
        });
    }


    @Override
    public void onSuccess(Integer result) {
        //do dataset change
        mModel.hideLoading();
        addressListAdapter.notifyDataSetChanged();
    }


    @Override
    public void error(AddressService.ServiceError error) {
        mModel.hideLoading();
        home.setSelected(false);
        other.setSelected(false);
        if (pendingAddress != null) {
            pendingAddress.setDeliveryTimeTag(pendingTag);
            pendingAddress.setDeliveryTagText(pendingTagText);
            pendingAddress = null;
        }

    }

    /**
     * Must run before the address is changed, or the saved values would already be the new ones.
     */
    private void rememberLabel(UserAddress address) {
        pendingAddress = address;
        pendingTag = address.getDeliveryTimeTag();
        pendingTagText = address.getDeliveryTagText(rootView.getContext());
    }


    /**
     * Message-only form: use-it, cancel and the suggested address are hidden, and the message is
     * tied to both the top and bottom of the panel, which centres it vertically.
     */
    private void displayInvalidcontent(String value){
        suggestionLayout.setVisibility(View.VISIBLE);
        suggestcontent.setVisibility(View.VISIBLE);
        suggestcontent.setPadding(0,0,0,0);
        useit.setVisibility(View.GONE);
        suggestCancel.setVisibility(View.GONE);
        suggestAddress.setVisibility(View.GONE);
        suggestcontent.setText(value);
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.connect(suggestcontent_p.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
        constraintSet.connect(suggestcontent_p.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0);
        constraintSet.constrainHeight(suggestcontent_p.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        constraintSet.constrainWidth(suggestcontent_p.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);

        constraintSet.applyTo(suggestionLayout);
    }

    /**
     * Only visibility changes; the inflated chooser stays attached.
     */
    private void hideDeliverylabel(){
        deliverylabel_root.setVisibility(View.GONE);
    }
}
