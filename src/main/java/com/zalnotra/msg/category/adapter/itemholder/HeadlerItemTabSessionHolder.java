/*
 * Header row that holds a nested four-column grid of tab-session entries. createViewHolder
 * inflates the layout. The constructor attaches a GridLayoutManager and a ChildTabSessionAdapter
 * to the inner RecyclerView once, and notifyTabSessionList passes new lists to that adapter.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.category.adapter.ChildTabSessionAdapter;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;

import java.util.List;

public class HeadlerItemTabSessionHolder extends HeaderViewHolder {

    /**
     * Created once per holder and reused; every list update goes through it rather than through a
     * new adapter.
     */
    private ChildTabSessionAdapter mAdapter;

    private RecyclerView mChannelRecyclerView;

    public static HeadlerItemTabSessionHolder createViewHolder(Context context, RecyclerView parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_header_tabsession, parent, false);
        return new HeadlerItemTabSessionHolder(view, context);
    }

    public HeadlerItemTabSessionHolder(View itemView, Context context) {
        super(itemView);
        mChannelRecyclerView = itemView.findViewById(R.id.laz_msg_channel_RecyclerView);
        // Four columns, so eight entries lay out as two rows.
        mChannelRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new ChildTabSessionAdapter(context);
        mChannelRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getHeaderViewType() {
        return TAB_SESSION_HEADER_TYPE;
    }

    public void notifyTabSessionList(List<TabSessionVO> tempTabSessionVOS) {
        // A null list is ignored and the grid keeps its current entries; an empty list is still
        // passed on.
        if (tempTabSessionVOS != null) {
            mAdapter.initChannels(tempTabSessionVOS);
        }
    }
}
