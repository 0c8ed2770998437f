/*
 * Fallback list row used when no other holder matches a view type. It inflates the error row
 * layout and then ignores both the bound ErrorBO and clicks, so it only shows the static layout.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ErrorBO;

public class ErrorViewHolder extends BaseViewHolder<ErrorBO> {
    public static ErrorViewHolder newInstance(Context viewContext, ViewGroup parent){
        ViewGroup view = (ViewGroup) LayoutInflater.from(viewContext).inflate(R.layout.laz_msg_recycler_item_error, parent, false);
        return new ErrorViewHolder(view);
    }

    public ErrorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ErrorBO errorBO) {

    }

    @Override
    public void onClick(View v) {

    }
}
