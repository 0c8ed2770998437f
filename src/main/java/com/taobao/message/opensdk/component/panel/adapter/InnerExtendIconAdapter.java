/*
 * Draws each ExtendVO of one page as a cell inflated from expandable_chat_icon_item, showing its
 * icon resource, title and a "new" badge. mIconInfoList must be set through the constructor or
 * setData before the grid asks for a count, because getCount reads its size.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;

import java.util.List;

/**
 *InnerExtendIconAdapter
 */

public class InnerExtendIconAdapter extends ExtendPageAdapter.ExtendIconAdapter {

    public InnerExtendIconAdapter() {}

    public InnerExtendIconAdapter(List<ExtendVO> iconInfoList, Context context) {
        super(iconInfoList, context);
    }

    @Override
    public int getCount() {
        return mIconInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mIconInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every id is 0; ExtendPageAdapter finds the tapped item by position through getItem
        // instead.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled view skips inflation. A fresh view is inflated without a parent, so its
        // params are set here at the 68dp cell width that ExtendPageAdapter uses when computing
        // margins.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.expandable_chat_icon_item, null);
            int dpi = DisplayUtil.dip2px(Env.getApplication(), 68);
            view.setLayoutParams(new AbsListView.LayoutParams(dpi, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView iconFontImg = view.findViewById(R.id.iconfont_img);
        TextView titleTextView = view.findViewById(R.id.title_textview);
        RelativeLayout picBackgroundRelativeLayout = view.findViewById(R.id.chat_pic_background);

        // Only iconResId is drawn, and the item's iconId string is not read here.
        iconFontImg.setImageResource(mIconInfoList.get(position).iconResId);

        ImageView newIconImageView = view.findViewById(R.id.chat_pic_new_icon);
        if (mIconInfoList.get(position).isShowNewIcon) {
            newIconImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so every cell keeps the same
            // layout.
            newIconImageView.setVisibility(View.INVISIBLE);
        }
        titleTextView.setText(mIconInfoList.get(position).title);
        return view;
    }
}
