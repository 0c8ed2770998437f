/*
 * Base for account page view holders that bind a typed model at a list position. initViews runs
 * inside this constructor, before any subclass field initialisers and constructor bodies.
 */
package com.oblaren.reseller.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DrzBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public DrzBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
    }

    protected abstract void initViews();

    @NonNull
    public View getView() {
        return itemView;
    }

    public abstract void bindData(@NonNull T data, int position);
}
