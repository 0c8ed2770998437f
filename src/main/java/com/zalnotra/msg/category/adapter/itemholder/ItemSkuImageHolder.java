/*
 * Renders a message card with a title, content, time, icon and bubble, plus a three-column grid of
 * SKU images. The constructor creates one ChildSkuImageAdapter and attaches it to the nested
 * RecyclerView. bindDatas stores the SkuImageVo and passes its skus to that same adapter through
 * initSkus. A delete tap reports onItemDelete and a detail-row tap reports onItemClick, but only
 * when a listener is set.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.ChildSkuImageAdapter;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.SkuImageVo;
import com.zalnotra.msg.widget.BubbleView;

public class ItemSkuImageHolder extends BaseViewHolder implements View.OnClickListener {

    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private RecyclerView mRecyclerView;
    /**
     * Created once per holder and kept across binds; each bind passes the new skus through
     * initSkus instead of creating a new adapter.
     */
    private ChildSkuImageAdapter mAdapter;

    private SkuImageVo mSkuImageVo;
    private SwipeMenuLayout mSwipeMenuLayout;

    public static ItemSkuImageHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_sku_image, parent, false);
        return new ItemSkuImageHolder(itemView);
    }

    public ItemSkuImageHolder(View itemView) {
        super(itemView);
        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);

        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        Context context = itemView.getContext();
        // Three columns per row, so seven SKUs fill rows of 3, 3 and 1 when each item spans one
        // column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new ChildSkuImageAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mIvMsgIcon.addFeature(new RoundFeature());
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.item_msg_type_promos);
    }

    public void bindDatas(SkuImageVo vo, BaseItemView itemView) {
        // Closes the swipe menu before rebinding, so an open state from the previous item is not
        // shown.
        mSwipeMenuLayout.quickClose();
        mSkuImageVo = vo;

        mTvMsgTitle.setText(vo.title);
        mTvMsgContent.setText(vo.content);

        setFormatTime(mTvMsgTime, vo.time);
        updateBubbleView(mBubbleView, vo.isRead);

        mIvMsgIcon.setImageUrl(vo.iconTypeUrl);
        mAdapter.initSkus(vo.skus);
    }

    @Override
    public void onClick(View v) {
        if (mMessageItemListener == null) {
            return;
        }
        // Only the delete view and the detail row register this listener, so any other id is the
        // detail row.
        int vid = v.getId();
        if (vid == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mSkuImageVo);
        } else {

            mMessageItemListener.onItemClick(mSkuImageVo);
        }
    }
}
