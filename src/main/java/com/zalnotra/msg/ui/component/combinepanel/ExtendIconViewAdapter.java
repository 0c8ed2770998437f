/*
 * Builds each cell of the extension tool panel from the inherited mIconInfoList. A cell shows
 * either a drawable or an icon-font glyph, an optional "new" badge and a title. When the listener
 * field is non-null it receives hooks around each bind. onViewCreated fires only for freshly
 * inflated cells, and the before and after bind hooks fire on every call.
 */
package com.zalnotra.msg.ui.component.combinepanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;

public class ExtendIconViewAdapter extends ExtendPageAdapter.ExtendIconAdapter {


    /**
     * Hooks into cell creation and binding. onViewBindBefore runs before the child views are
     * filled, and onViewBindAfter runs after, so it can override any value set here.
     */
    public interface ExtendIconViewLifecyleListener {


        /**
         * called after inflate
         * @param pos
         * @param itemView
         */
        void onViewCreated(int pos, View itemView);


        /**
         * called before findViewById
         * @param pos
         * @param itemView
         */
        void onViewBindBefore(int pos, View itemView);

        /**
         * called after final layout
         * @param pos
         * @param itemView
         */
        void onViewBindAfter(int pos, View itemView);
    }

    /**
     * Each call site checks this for null, so a null listener just skips all three hooks.
     */
    private ExtendIconViewLifecyleListener lifecyleListener;

    @Override
    public int getCount() {
        return mIconInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mIconInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so onViewCreated runs once per created cell, not
        // once per position.
        if (convertView == null) {
            convertView = (ViewGroup) (LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_expandable_icon_item, null));
            // Inflated with a null root, the view has no layout params of its own, so the width is
            // fixed to 68 dp converted to pixels and the height wraps the content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dip2px(Env.getApplication(), 68f),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (lifecyleListener != null) {
                lifecyleListener.onViewCreated(position, convertView);
            }
        }

        if (lifecyleListener != null) {
            lifecyleListener.onViewBindBefore(position, convertView);
        }

        ExtendVO item = mIconInfoList.get(position);
        TextView iconfontImg = convertView.findViewById(R.id.iconfont_img);
        ImageView iconImg = convertView.findViewById(R.id.icon_image_view);
        TextView titleText = convertView.findViewById(R.id.title_textview);
        RelativeLayout picBackgroundRelativelayout = convertView.findViewById(R.id.chat_pic_background);
        ImageView picNewIcon = convertView.findViewById(R.id.chat_pic_new_icon);

        // A positive iconResId selects the drawable, otherwise the iconId text is shown in the
        // font view. Both visibilities are set on every bind because a recycled cell keeps its
        // previous state; for example, iconResId 0 hides the ImageView and shows the TextView.
        if (item.iconResId > 0) {
            iconImg.setVisibility(View.VISIBLE);
            iconfontImg.setVisibility(View.GONE);
            iconImg.setImageResource(item.iconResId);
        } else {
            iconImg.setVisibility(View.GONE);
            iconfontImg.setVisibility(View.VISIBLE);
            iconfontImg.setText(item.iconId);
        }

        if (item.isShowNewIcon) {
            picNewIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the cell layout does not
            // shift between items.
            picNewIcon.setVisibility(View.INVISIBLE);
        }

        titleText.setText(item.title);

        if (lifecyleListener != null) {
            lifecyleListener.onViewBindAfter(position, convertView);
        }

        return convertView;
    }
}
