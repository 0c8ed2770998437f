/*
 * Holds the error card: newInstance inflates item_msg_card_error without attaching it to the
 * parent, and the holder binds no data and sets no listeners.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;

public class ItemErrorHolder extends BaseViewHolder {
    public static ItemErrorHolder newInstance(Context context, ViewGroup parent) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_msg_card_error, parent, false);
        return new ItemErrorHolder(itemView);
    }

    public ItemErrorHolder(View itemView) {
        super(itemView);
    }
}
