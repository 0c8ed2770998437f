/*
 * Holds the title and refresh control of a row shown when home content fails to load. It only
 * looks them up by id and attaches no click handling.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

public class HomeLoadErrorViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView errorRefresh;

    public HomeLoadErrorViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        errorRefresh = itemView.findViewById(R.id.error_refresh);
    }
}
