package com.oblaren.reseller.shop.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.shop.data.IconPowerMenuItem;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * Rows of a pop-up menu with an icon before the title.
 */
public class IconMenuAdapter extends MenuBaseAdapter<IconPowerMenuItem> {

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row;
        ImageView icon;
        TextView title;
        if (view instanceof LinearLayout) {
            row = (LinearLayout) view;
            icon = (ImageView) row.getChildAt(0);
            title = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(padding * 2, padding * 2));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(padding, 0, 0, 0);
            row.addView(title);
        }
        IconPowerMenuItem item = (IconPowerMenuItem) getItem(index);
        icon.setImageDrawable(item.getIcon());
        title.setText(item.getTitle());
        return super.getView(index, row, viewGroup);
    }
}
