/*
 * Placeholder row that looks up no views and binds nothing, so it shows its item view unchanged.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

/**
 * <p>empty holder</p>
 */
public class EmptyViewHolder extends AddressActionBaseViewHolder {

    public EmptyViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        // NO-OP
    }

    /**
     * The field and the position are ignored.
     */
    @Override
    public void bindData(@NonNull AddressActionField data, int position) {
        // NO-OP
    }
}
