/*
 * Base for the address form's row holders. The constructor stores the click listener and then
 * calls initViews, so each subclass finds its child views once. After that, bindData fills those
 * views from an AddressActionField for each position.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

public abstract class AddressActionBaseViewHolder extends RecyclerView.ViewHolder {

    private final OnAddressActionClickListener listener;

    public AddressActionBaseViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView);
        this.listener = listener;
        // This runs before subclass field initializers, so views found in initViews must be stored
        // in fields that have no initializer.
        initViews();
    }

    @NonNull
    public View getView() {
        return itemView;
    }

    @NonNull
    public OnAddressActionClickListener getListener() {
        return listener;
    }

    /**
     * 初始化view
     */
    protected abstract void initViews();

    public abstract void bindData(@NonNull AddressActionField action, int position);
}
