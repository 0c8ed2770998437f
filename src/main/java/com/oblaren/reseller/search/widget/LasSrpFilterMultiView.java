/*
 * Shows one multi-select filter group as a foldable set of tags built from a MultiFilterGroupBean,
 * with FilterGroupViewHolder owning the views and the fold state. bindWithData stores the bean and
 * adds one tag per option, marked selected when the option's value is in the bean's value list.
 * Tag clicks and unfolding the group are reported to an OnFilterGroupViewActionListener. The
 * clicked tag's look is then set from the bean's list.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.search.data.result.filter.FilterItemKVBean;
import com.oblaren.reseller.search.data.result.filter.MultiFilterGroupBean;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.util.FilterGroupViewHolder;

import java.util.Collections;
import java.util.List;

public class LasSrpFilterMultiView extends FrameLayout {

    private FilterGroupViewHolder mViewHolder;
    private OnFilterGroupViewActionListener mActionListener;

    public void setActionListener(OnFilterGroupViewActionListener actionListener) {
        mActionListener = actionListener;
    }

    public LasSrpFilterMultiView(@NonNull Context context) {
        this(context, null);
    }

    public LasSrpFilterMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewHolder = new FilterGroupViewHolder(context, this);
        // The holder's root fills this view's width and wraps its content in height.
        addView(mViewHolder.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewHolder.setOnArrowClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unfolding calls openFilter, and only when a listener is set; folding is not
                // reported.
                boolean isFold = !mViewHolder.isFold();
                mViewHolder.setFold(isFold);
                if (!isFold && mActionListener != null) {
                    mActionListener.openFilter(LasSrpFilterMultiView.this);
                }
            }
        });
    }


    MultiFilterGroupBean mBean;

    public void bindWithData(MultiFilterGroupBean bean) {
        mBean = bean;
        mViewHolder.setTitle(bean.title);
        mViewHolder.setUnfoldLine(bean.unfoldRow);
        List<String> selectValueList = bean.value;
        // A null list means nothing is selected, so every tag starts unselected.
        if (selectValueList == null) {
            selectValueList = Collections.emptyList();
        }


        for (FilterItemKVBean kvBean : bean.options) {
            addTag(kvBean.title, selectValueList.contains(kvBean.value), kvBean);
        }
    }

    public void addTag(String text, boolean selected, FilterItemKVBean tag) {
        View view = mViewHolder.createTag(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClicked(v, tag);
            }
        }, selected);
        mViewHolder.addTag(view);
    }

    private void onTagClicked(View v, FilterItemKVBean tag) {

        // Clicks before bindWithData, or while options is null, do nothing, and the listener is
        // not called either.
        if (mBean != null && mBean.options != null) {
            if (mActionListener != null) {
                mActionListener.onMultiTagClicked(v, tag, mBean);
            }

            List<String> selectValueList = mBean.value;
            if (selectValueList == null) {
                selectValueList = Collections.emptyList();
            }
            // Read after the listener returns, so it sees whatever list mBean.value holds by then.
            // Example: with value ["red"], clicking the "red" tag gives false and the tag is drawn
            // unselected, while clicking "blue" gives true.
            boolean selected = !selectValueList.contains(tag.value);

            mViewHolder.setTagState(v, selected);
        }
    }
}
