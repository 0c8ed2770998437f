/*
 * Shows a foldable single-choice filter group, with one tag per option of a SingleFilterGroupBean
 * held in a FilterGroupViewHolder. mSelectedTag tracks at most one selected tag. Tapping a tag
 * reports it to the listener, then setTagState moves the selection. Unfolding through the arrow
 * reports openFilter. bindWithData adds tags and removes none itself.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.search.data.result.filter.FilterItemKVBean;
import com.oblaren.reseller.search.data.result.filter.SingleFilterGroupBean;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.util.FilterGroupViewHolder;

public class LasSrpFilterSingleView extends FrameLayout {

    private FilterGroupViewHolder mViewHolder;
    /**
     * The bound group; its value is matched against each option's value to decide which tag is
     * selected.
     */
    protected SingleFilterGroupBean mBean;
    /**
     * The tag currently shown as selected, or null; it is cleared whenever another tag's state is
     * set.
     */
    protected View mSelectedTag;
    private OnFilterGroupViewActionListener mActionListener;

    public LasSrpFilterSingleView(@NonNull Context context) {
        this(context, null);
    }

    public LasSrpFilterSingleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The holder builds the group's own root, which is added full width and wrapping its
        // height.
        mViewHolder = new FilterGroupViewHolder(context, this);
        addView(mViewHolder.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewHolder.setOnArrowClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the fold state. Only unfolding, where fold ends up false, reports
                // openFilter, passing this group view.
                boolean fold = !isFold();
                setFold(fold);

                if(!fold){
                    if(mActionListener != null) mActionListener.openFilter(LasSrpFilterSingleView.this);
                }
            }
        });
    }

    public boolean isFold(){
        return mViewHolder.isFold();
    }
    public void setFold(boolean fold){
        mViewHolder.setFold(fold);
    }

    public void bindWithData(SingleFilterGroupBean data){
        mBean = data;
        mViewHolder.setTitle(mBean.title);
        mViewHolder.setUnfoldLine(mBean.unfoldRow);

        for(FilterItemKVBean kv : mBean.options){
            // A tag starts selected when its option value equals the group value; TextUtils.equals
            // treats two nulls as equal. If several options match, mSelectedTag ends on the last
            // one.
            addTag(kv.title, TextUtils.equals(data.value, kv.value), kv);
        }
    }

    private void addTag(String title, boolean clicked, FilterItemKVBean kv) {
        View tag = mViewHolder.createTag(title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClicked(v, kv);
            }
        }, clicked);

        if(clicked){
            mSelectedTag = tag;
        }

        mViewHolder.addTag(tag);
    }

    private void onTagClicked(View tagView, FilterItemKVBean bean){
        // Ignores taps before data is bound.
        if(mBean == null || mBean.options == null) return;

        // For example, with the group value "a", tapping option "a" gives select=false, a
        // deselect, and tapping "b" gives true. mBean.value itself is not changed here.
        boolean select = !TextUtils.equals(bean.value, mBean.value);

        if(mActionListener != null){
            // Called before the tag states change, so the listener sees the old selection.
            mActionListener.onSingleTagClicked(tagView, bean, mBean);
        }
        setTagState(tagView, select);
    }

    /**
     * The tapped tag is set first and the previously selected tag is cleared after it, so if
     * both are the same view it ends unselected.
     */
    public void setTagState(View tagView, boolean clicked){
        mViewHolder.setTagState(tagView, clicked);

        //取消上次的选中状态
        if(mSelectedTag != null){
            mViewHolder.setTagState(mSelectedTag, false);
        }
        // Example: with tag A selected, tapping B with clicked=true sets B, clears A and records
        // B; tapping A again with clicked=false clears A and records null.
        mSelectedTag = clicked && tagView != mSelectedTag ? tagView : null;
    }

    public void setActionListener(OnFilterGroupViewActionListener actionListener){
        mActionListener = actionListener;
    }
}
