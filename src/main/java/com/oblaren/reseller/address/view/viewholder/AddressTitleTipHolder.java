/*
 * Display-only row that shows an icon and a tip text, both taken from the field's component. It
 * installs no click handling.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;

public class AddressTitleTipHolder extends AddressActionBaseViewHolder {

    private TUrlImageView iconView;
    private FontTextView titelView;

    public AddressTitleTipHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        // The ids icon and text must exist in the inflated layout, or the casts and later calls
        // fail.
        iconView = (TUrlImageView) getView().findViewById(R.id.icon);
        titelView = (FontTextView) getView().findViewById(R.id.text);

    }

    @Override
    public void bindData(@NonNull AddressActionField action, int position) {
        iconView.setImageUrl(action.getComponent().getString("iconUrl"));
        titelView.setText(action.getComponent().getString("tips"));
    }
}
