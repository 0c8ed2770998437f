/*
 * View contract for a conversation list: it takes an adapter and an observable item list, signals
 * when refresh and load-more finish, and names item-click, long-click and manual pull or drag
 * refresh events with the int codes 1 to 4.
 */
package com.taobao.message.opensdk.component.list;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

public interface ConversationListView<T> {
    int ON_ITEM_CLICK_EVENT = 1;
    int ON_ITEM_LONG_CLICK_EVENT = 2;
    int ON_LIST_MANUAL_PULL_REFRESH = 3;
    int ON_LIST_MANUAL_DRAG_REFRESH = 4;

    void initData(RecyclerView.Adapter adapter, ObservableList<T> builder);

    void notifyDataSetChanged();

    void completeRefresh();

    void completeLoadMore();
}
