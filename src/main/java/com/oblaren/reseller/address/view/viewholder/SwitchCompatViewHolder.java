/*
 * Row with a switch for making the address the default. bindData sets the checked state from the
 * field value without firing callbacks, then attaches a listener that reports each change and
 * mirrors it into the component. When the field is disabled, tapping the row shows a toast
 * instead.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.fuction.ILazAddressViewHolderFactory;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.core.view.FontTextView;

public class SwitchCompatViewHolder extends AddressActionBaseViewHolder {
    public static final ILazAddressViewHolderFactory<SwitchCompatViewHolder> FACTORY = new ILazAddressViewHolderFactory<SwitchCompatViewHolder>() {
        @Override
        public SwitchCompatViewHolder create(ViewGroup parent, OnAddressActionClickListener listener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_address_switcher, parent, false);
            return new SwitchCompatViewHolder(view, listener);
        }
    };
    private Switch checkBox;
    private FontTextView title;
    private LinearLayout root;

    public SwitchCompatViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        root = (LinearLayout) getView().findViewById(R.id.root);
        checkBox = (Switch) getView().findViewById(R.id.checkbox_makedef);
        title = (FontTextView) getView().findViewById(R.id.tite);

    }

    @Override
    public void bindData(@NonNull final AddressActionField action, final int position) {
        title.setText(action.getDisplayText());
        if (action.getComponent() != null) {
            title.setText(action.getComponent().getString("makeDefaultTitle"));
        }

        // The old listener is removed before setChecked, so the update made while binding does not
        // report a change, possibly for this recycled holder's previous position.
        checkBox.setOnCheckedChangeListener(null);
        // Only the value "1" (compared ignoring case) means checked; a null value would throw
        // NullPointerException here.
        checkBox.setChecked(action.getValue().equalsIgnoreCase("1"));

        checkBox.setClickable(action.isEnabled());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is told first, then the component's "isSelected" field is updated
                // so the component matches the switch.
                getListener().onSwitcherChanged(position, isChecked);
                if (action.getComponent() != null) {
                    action.getComponent().getFields().put("isSelected", isChecked);
                }
            }
        });

        // A disabled switch cannot be clicked, so the row itself shows the explanatory toast
        // instead.
        if (!action.isEnabled()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LazToast task = LazToast.makeText(getView().getContext(),
                            getView().getContext().getString(R.string.address_make_default_address_toast),
                            Toast.LENGTH_SHORT);
                    task.setGravity(Gravity.CENTER, 0, 0);
                    task.show();
                }
            });
        } else {
            // The toast listener is cleared so a recycled holder bound to an enabled field does
            // not keep it.
            root.setOnClickListener(null);
        }
    }
}
