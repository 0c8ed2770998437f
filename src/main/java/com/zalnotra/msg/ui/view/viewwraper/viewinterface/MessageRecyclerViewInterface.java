/*
 * Declares what a message list view wrapper exposes. It adds header and footer views either at an
 * index or at the end, and removes them with a boolean result. It also counts them, gives access
 * to the raw adapter, tells whether a position is a header or footer, and registers item click and
 * long-click listeners.
 */
package com.zalnotra.msg.ui.view.viewwraper.viewinterface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.view.viewwraper.MessageRecyclerView;

public interface MessageRecyclerViewInterface {


    public void addMessageHeaderView(int index,View headerView);

    public void addMessageHeaderView(View headerView);

    public boolean removeMessageHeaderView(View header);

    public int getHeaderViewsCount() ;

    public int getFooterViewsCount();

    public void addMessageFooterView(int index, View footerView);

    public void addMessageFooterView(View footerView);

    public boolean removeMessageFooterView(View footer);

    //------------ 添加ItemClick等

    public RecyclerView.Adapter getRawAdapter() ;

    public boolean isHeaderOrFooter(int position);

    public void setOnItemClickListener(MessageRecyclerView.OnItemClickListener cb);

    public void setOnItemLongClickListener(MessageRecyclerView.OnItemLongClickListener cb);

}
