/*
 * Shows a horizontal scrolling list of shortcut strings and reports each tap with the tapped text
 * and its position. The view holds a RecyclerView with a horizontal LinearLayoutManager, a private
 * adapter that keeps the caller's list and click listener, and an item decoration that spaces the
 * items. setData and setListener pass straight through to the adapter, and setData also forces a
 * full rebind.
 */
package com.zalnotra.msg.widget.chat;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LazDeviceUtil;

import java.util.List;

@Deprecated
public class ShortcutView  extends FrameLayout {

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;

    public ShortcutView(Context context) {
        super(context);
        init();
    }

    private void init() {

        // The gaps are 10 dp between items and 9 dp above them, converted to pixels once here and
        // passed to the decoration.
        int hSpace = LazDeviceUtil.dp2px(getContext(), 10);
        int topSpace = LazDeviceUtil.dp2px(getContext(), 9);

        ShortcutView.inflate(getContext(), R.layout.message_shortcut_layout, this);
        mRecyclerView = findViewById(R.id.shortcut_list_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerViewAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(hSpace,topSpace));

    }

    /**
     * The adapter keeps this list reference. Later changes to the list appear only after another
     * setData call or another notify call.
     */
    public void setData(List<String> mData) {
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    public void setListener(ItemClickListener mListener) {
        mAdapter.setListener(mListener);
    }

    public void removeListener(ItemClickListener mListener) {
        mAdapter.setListener(null);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
         TextView textView;

         ItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_shortcut);
        }
    }

    /**
     * One adapter instance is the click handler for every item; each item's position is stored in
     * its view tag.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {


        private List<String> mData = null;
        private Context mContext = null;
        private ItemClickListener mListener = null;

        RecyclerViewAdapter(Context context) {
            mContext = context;
        }

        private void setData(List<String> mData) {
            this.mData = mData;
        }

        private void setListener(ItemClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with no parent, and the RecyclerView attaches layout params when the view
            // is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_shortcut_item_view, null, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            viewHolder.textView.setText(mData.get(position));
            // Stores the position at bind time, and onClick reads it back as the index.
            viewHolder.textView.setTag(position);
            viewHolder.textView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // A null list means zero items, so nothing is bound before setData is called.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                String text = ((TextView)view).getText().toString();
                // Unboxes the Integer tag that onBindViewHolder set.
                int index = (int) view.getTag();
                mListener.onClick(text,index);
            }
        }
    }

    public interface ItemClickListener {
        void onClick(String text, int index);
    }

    /**
     * Only the first item gets a left gap, and every item gets a right gap, so all gaps are the
     * same. With 10 dp, there are 10 dp before the first item, 10 dp between each pair and 10 dp
     * after the last. Every item also gets the top gap.
     */
    private class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
        private int hSpace;
        private int topSpace;

        public SimplePaddingDecoration(int hSpace, int topSpace) {
            this.hSpace = hSpace;
            this.topSpace = topSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call sets all offsets to zero before the gaps are applied.
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = hSpace;
            }
            outRect.right = hSpace;
            outRect.top = topSpace;
        }
    }

}
