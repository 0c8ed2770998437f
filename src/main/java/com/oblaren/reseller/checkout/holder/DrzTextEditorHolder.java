/*
 * Shows a text editor component as a read-only field that opens a bottom sheet for editing when
 * tapped. The confirmed text is written back into the component, which is then posted as a save
 * event. Each bind calls resetValue on the component before showing its value, and updates any
 * still-visible dialog from the new data. The dialog reference is a field shared by binding and
 * click handling, so a rebind can change or close the sheet the user is editing.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.TextEditorComponentV2;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.panel.edit.EditFieldBottomSheetDialog;
import com.oblaren.reseller.checkout.panel.edit.OnEditConfirmedListener;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzMessageView;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;

public class DrzTextEditorHolder extends AbsLazTradeViewHolder<View, TextEditorComponentV2> implements View.OnClickListener {

    /**
     * Builds holders whose bound data class is TextEditorComponentV2.
     */
    public static final ILazViewHolderFactory<View, TextEditorComponentV2, DrzTextEditorHolder> FACTORY =
            new ILazViewHolderFactory<View, TextEditorComponentV2, DrzTextEditorHolder>() {
                @Override
                public DrzTextEditorHolder create(Context context, LazTradeEngine engine) {
                    return new DrzTextEditorHolder(context, engine, TextEditorComponentV2.class);
                }
            };

    /**
     * Shows the value only; binding turns off its focus so typing happens in the bottom sheet.
     */
    private EditText fetEditor;
    /**
     * Hidden on every bind, because holders are reused across components.
     */
    private DrzMessageView llErrorField;

    private boolean isExposure;


    /**
     * Set only in onBindData and read by onClick and onPostData, so a tap needs a prior bind.
     */
    private TextEditorComponentV2 textEditorComponent;
    private View viewBase;

    public DrzTextEditorHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends TextEditorComponentV2> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_text_editor, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View itemView) {
        // Kept so onBindData can make the whole row open the editor, not just the field.
        viewBase = itemView;
        fetEditor = itemView.findViewById(R.id.fetEditor);
        llErrorField = itemView.findViewById(R.id.llErrorField);
    }

    @Override
    protected void onBindData(TextEditorComponentV2 data) {

        textEditorComponent = data;

        // TextUtils.equals accepts null, so a missing radius falls through to the plain white
        // background, like any value other than "top" or "bottom".
        if(TextUtils.equals(data.getRadius(),"top")){
            mRootView.setBackground(LazResHelper.getDrawable(R.drawable.drz_top_corner_white_bg));
        }else if(TextUtils.equals(data.getRadius(),"bottom")){
            mRootView.setBackground(LazResHelper.getDrawable(R.drawable.drz_bottom_corner_white_bg));
        }else{
            mRootView.setBackgroundColor(LazResHelper.getColor(R.color.white));
        }

        String hint = data.getHint();
        String tip = data.getTip();

        // Null or empty hint and tip both become "", so later calls get a non-null string.
        hint = TextUtils.isEmpty(hint) ? "" : hint;
        tip = TextUtils.isEmpty(tip) ? "" : tip;

        // resetValue runs before setText, so the field shows the value as it is after the reset.
        data.resetValue();
        fetEditor.setText(data.getValue());
        fetEditor.setHint(hint);
        llErrorField.setVisibility(View.GONE);

        // A sheet opened from an earlier bind that is still visible is closed when the new tip is
        // empty, or else given the new tip; dismissAllowingStateLoss avoids the exception that
        // dismiss throws after the activity has saved its state.
        if (editFieldBottomSheetDialog != null && editFieldBottomSheetDialog.isVisible()) {
            if (TextUtils.isEmpty(tip)) {
                editFieldBottomSheetDialog.dismissAllowingStateLoss();
            } else {
                editFieldBottomSheetDialog.setTip(tip);
            }
        }

        // Clearing the listeners and focus means the soft keyboard never opens in place, and each
        // tap reaches onClick instead.
        fetEditor.setOnFocusChangeListener(null);
        fetEditor.setOnEditorActionListener(null);
        fetEditor.setFocusable(false);
        fetEditor.setFocusableInTouchMode(false);
        fetEditor.setOnClickListener(this);

        viewBase.setOnClickListener(this);
    }

    private EditFieldBottomSheetDialog editFieldBottomSheetDialog;

    @Override
    public void onClick(View v) {
        // The cast needs the holder's context to be a FragmentActivity, because the sheet is shown
        // through its support fragment manager.
        FragmentActivity activity = (FragmentActivity) mContext;
        // A tap creates a new dialog only when none is showing and replaces the stored reference,
        // so onBindData only reaches the most recent one.
        if (editFieldBottomSheetDialog != null && editFieldBottomSheetDialog.isAdded()) {
            return;
        }
        // The sheet is seeded with the current input type, value, hint, tip and button text of the
        // bound component.
        editFieldBottomSheetDialog = new EditFieldBottomSheetDialog();
        editFieldBottomSheetDialog.init(textEditorComponent.getInputType(), textEditorComponent.getValue(),
                textEditorComponent.getHint(), textEditorComponent.getTip(),
                textEditorComponent.getButtonText(), new OnEditConfirmedListener() {
                    @Override
                    public void onConfirmed(String content) {
                        onPostData(content);
                    }
                });
        editFieldBottomSheetDialog.setEngine(mEngine);
        editFieldBottomSheetDialog.show(activity.getSupportFragmentManager(), "textEditor");
    }

    private void onPostData(String result) {
        // setBeforeEditValue runs before setValue, while the component still holds the value it
        // had before this edit.
        textEditorComponent.setBeforeEditValue();
        textEditorComponent.setValue(result);

        // The event carries the whole updated component as its parameter.
        mEventCenter.postEvent(LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_CLICK_TEXT_EDITOR_SAVE_V2).putParam(textEditorComponent).build());

    }


}
