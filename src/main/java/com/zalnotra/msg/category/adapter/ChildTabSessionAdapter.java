/*
 * Shows tab sessions as child rows inflated from item_msg_child_tab_session. initChannels always
 * leaves out the first session of the list it is given.
 */
package com.zalnotra.msg.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.category.adapter.itemholder.ChildItemTabSessionHolder;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;

import java.util.ArrayList;
import java.util.List;

public class ChildTabSessionAdapter extends RecyclerView.Adapter<ChildItemTabSessionHolder> {

    private LayoutInflater mLayoutInflater;

    private List<TabSessionVO> mTabSessionVOS;

    public ChildTabSessionAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);

        mTabSessionVOS = new ArrayList<>();
    }

    /**
     * The first element is dropped through subList(1, size). For [A, B, C] the rows are B and C; a
     * one-item list gives no rows; null or empty also gives none.
     */
    public void initChannels(List<TabSessionVO> tabSessionList) {
        mTabSessionVOS.clear();

        if (tabSessionList != null && !tabSessionList.isEmpty()) {
            // Elements are copied out of the subList view, so the adapter does not depend on the
            // caller's list after this call.
            mTabSessionVOS.addAll(tabSessionList.subList(1, tabSessionList.size()));
        }

        notifyDataSetChanged();
    }

    @Override
    public ChildItemTabSessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_msg_child_tab_session, parent, false);

        return new ChildItemTabSessionHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildItemTabSessionHolder holder, int position) {
        // Any exception while binding is printed and swallowed, and the row keeps its previous
        // content.
        try {
            holder.onBindData(mTabSessionVOS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mTabSessionVOS.size();
    }

}
