/*
 * Binds one string to a wheel list row's text view and lets the wheel change that row's opacity
 * and horizontal alignment. The text view is looked up once in the constructor and reused on every
 * bind.
 */
package com.zalnotra.android.trade.kit.widget.wheelview.view.hodler;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.trade.kit.R;

public class WheelViewItemHolder extends RecyclerView.ViewHolder {

    private TextView mContent;

    public WheelViewItemHolder(View itemView) {
        super(itemView);
        mContent = itemView.findViewById(R.id.laz_wheelview_item_content);
    }

    public void onDataBind(String data) {
        mContent.setText(data);
    }

    public void setTextAlpha(float alpha) {
        mContent.setAlpha(alpha);
    }

    /**
     * Only LEFT, RIGHT and CENTER are handled. Any other value, including combined flags, leaves
     * the current gravity unchanged.
     */
    public void setGravity(int gravity) {
        switch (gravity) {
            case Gravity.LEFT:
                mContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case Gravity.RIGHT:
                mContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case Gravity.CENTER:
                mContent.setGravity(Gravity.CENTER);
                break;
        }

    }
}
