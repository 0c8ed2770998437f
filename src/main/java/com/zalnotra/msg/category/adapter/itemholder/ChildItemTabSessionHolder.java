/*
 * Cell for one tab-session entry in a grid. The constructor caches the icon and title views once,
 * and onBindData fills them from a TabSessionVO each time the cell is bound.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;

public class ChildItemTabSessionHolder extends RecyclerView.ViewHolder {

    private TUrlImageView mIvTabIcon;
    private FontTextView mTvTabTitle;

    public ChildItemTabSessionHolder(View itemView) {
        super(itemView);
        mIvTabIcon = itemView.findViewById(R.id.iv_tab_icon);
        mTvTabTitle = itemView.findViewById(R.id.tv_tab_title);
    }

    /**
     * A null VO leaves the cell untouched, so the title and icon from the previous bind stay
     * visible.
     */
    public void onBindData(TabSessionVO tabSessionVO) {
        if (tabSessionVO == null) {
            return;
        }
        mTvTabTitle.setText(tabSessionVO.title);

        String iconUrl = tabSessionVO.iconUrl;
        // An empty URL clears the icon, so a recycled cell does not keep another tab's image.
        if (!TextUtils.isEmpty(iconUrl)) {
            mIvTabIcon.setImageUrl(iconUrl);
        } else {
            mIvTabIcon.setImageUrl(null);
        }
    }
}
