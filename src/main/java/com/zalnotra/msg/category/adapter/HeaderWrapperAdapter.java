/*
 * Places header items (at most one, set by updateHeader) in front of a MessageListAdapter's items
 * and shifts every position by the header count. Types, holder creation, binding and getItem all
 * split on isHeaderViewPos: header positions use mHeaderList, and the rest go to the inner adapter
 * at position minus the header count.
 */
package com.zalnotra.msg.category.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.category.adapter.itemholder.BaseViewHolder;
import com.zalnotra.msg.category.adapter.vo.DinamicVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class HeaderWrapperAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Returned for a header position that holds a DinamicVO; any other header type gets -1.
     */
    private static final int HEADER_DINAMIC_TYPE = 10001;

    private final Context mContext;

    private MessageListAdapter mInnerAdapter;

    private List<BaseVO> mHeaderList;

    public HeaderWrapperAdapter(Context context, MessageListAdapter innerAdapter) {
        mContext = context;

        mInnerAdapter = innerAdapter;

        mHeaderList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 is the header, and position 3 asks the inner adapter for its
        // type at 2.
        if (isHeaderViewPos(position)) {
            return getHeaderViewType(position);
        }

        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A non-null header holder is used first; otherwise the inner adapter creates the holder
        // for this type.
        BaseViewHolder holder = getHeaderViewHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }

        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            bindHeaderViewHolder(holder, position);
            return;
        }

        // The inner adapter is given its own index, not the wrapped position.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // For example, one header and five messages give six rows.
        return getHeadersCount() + getRealItemCount();
    }

    private int getHeaderViewType(int position) {
        if (mHeaderList.get(position) instanceof DinamicVO) {
            return HEADER_DINAMIC_TYPE;
        }

        return -1;
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private int getHeadersCount() {
        if (mHeaderList == null) {
            return 0;
        }

        return mHeaderList.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    // 获取表头View
    private BaseViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    // 显示表头View
    private void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * With one header, position 0 returns the header and position 1 returns inner item 0.
     */
    public BaseVO getItem(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderList.get(position);
        }

        return mInnerAdapter.getItem(position - getHeadersCount());
    }

    /**
     * Replaces any existing header; null only clears it. No notify is sent here; notifyMessagList
     * in MessageAdapterManager redraws afterwards.
     */
    public void updateHeader(BaseVO baseVO) {
        mHeaderList.clear();

        if (baseVO == null) {
            return;
        }

        mHeaderList.add(baseVO);
    }
}
