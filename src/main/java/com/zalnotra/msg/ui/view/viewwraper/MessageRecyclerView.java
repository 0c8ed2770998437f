/*
 * A TRecyclerView that implements MessageRecyclerViewInterface by forwarding header and footer
 * calls to the base class. It re-wraps item click and long-click callbacks so that listeners
 * receive a MessageRecyclerView instead of a TRecyclerView. isHeaderOrFooter classifies adapter
 * positions using the base class's header and footer counts.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalnotra.msg.ui.view.viewwraper.viewinterface.MessageRecyclerViewInterface;
import com.taobao.uikit.feature.view.TRecyclerView;

public class MessageRecyclerView extends TRecyclerView implements MessageRecyclerViewInterface{

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addMessageHeaderView(View v) {
        super.addHeaderView(v);
    }
    @Override
    public void addMessageFooterView(View v) {
        super.addFooterView(v);
    }
    @Override
    public void addMessageHeaderView(int index, View view) {
        super.addHeaderView(index, view);
    }
    @Override
    public void addMessageFooterView(int index, View view) {
        super.addFooterView(index, view);
    }

    public boolean removeMessageHeaderView(View v) {
        return super.removeHeaderView(v);
    }

    public boolean removeMessageFooterView(View v) {
        return super.removeFooterView(v);
    }

    @Override
    public boolean isHeaderOrFooter(int position) {
        int headerCount = getHeaderViewsCount();
        int footerCount = getFooterViewsCount();
        // Without an adapter, every position counts as a header or footer. Otherwise, take 1
        // header, 2 footers and an adapter reporting 10 items: positions 0, 8 and 9 give true, and
        // 1 to 7 give false. The item count is treated as covering the header and footer rows too.
        return getAdapter() == null ||
                position < headerCount ||
                position >= (getAdapter().getItemCount() - footerCount);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The base class calls back with the TRecyclerView that fired, which is this view, so the
        // cast back to MessageRecyclerView holds.
        super.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView tRecyclerView, View itemView, int position, long id) {
                listener.onItemClick((MessageRecyclerView) tRecyclerView, itemView, position ,id);
            }
        });
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView tRecyclerView, View view, int position, long id) {
                // The listener's return value is passed back, so the base class can tell whether
                // the long press was consumed.
                return listener.onItemLongClick((MessageRecyclerView) tRecyclerView, view,position,id);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(MessageRecyclerView recyclerView, View itemView, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(MessageRecyclerView recyclerView, View itemView, int position, long id);
    }
}
