/*
 * Abstract base for list headers. Each subclass returns one of the three header type constants
 * from getHeaderViewType, so the header kinds can be told apart.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderViewHolder extends RecyclerView.ViewHolder {

    public static int TAB_SESSION_HEADER_TYPE = 10000000;
    public static int PUSH_SWITCH_HEADER_TYPE = 10000001;
    public static int USER_LOGIN_HEADER_TYPE = 10000002;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getHeaderViewType();

}
