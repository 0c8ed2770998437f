/*
 * Shows a list of strings in a bottom popup, with a check icon beside the selected index, and
 * reports taps to a MenuClickListener. The root view is inflated once and reused: each show builds
 * a new PopupMenuWindow around it, and dismissal detaches it again so the next show can re-add it.
 * setMenuData should be called before show, which refreshes the adapter after the popup opens.
 */
package com.oblaren.reseller.address.detail.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblaren.reseller.R;

import java.util.List;

public class AddressMenuListComponent implements PopupWindow.OnDismissListener  {
    private Activity activity;
    private LinearLayout menuRootView;
    private ListView menuList;
    private MenuAdapter menuAdapter;
    private View menuBlankHeader;
    private MenuClickListener menuClickListener;
    private PopupMenuWindow popupWindow;

    public AddressMenuListComponent(Activity activity) {
        this.activity = activity;
        menuAdapter = new MenuAdapter(activity);
    }

    public void setMenuData(List<String> menuList, int currentLocation) {
        menuAdapter.setData(menuList, currentLocation);
    }

    /**
     * A view can have only one parent, and addView throws IllegalStateException otherwise, so the
     * root is detached from any earlier container before a fresh full-height popup wraps it.
     */
    public void show() {
        if (menuRootView == null) {
            menuRootView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.view_address_menu_list, null, false);

            menuBlankHeader = menuRootView.findViewById(R.id.dismiss_blank_header);
            menuList = menuRootView.findViewById(R.id.address_list_view);
            menuList.setAdapter(menuAdapter);
            menuBlankHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (menuRootView.getParent() != null) {
            ((ViewGroup)menuRootView.getParent()).removeView(menuRootView);
        }
        popupWindow = PopupMenuWindow.create(activity)
                .withHeightRatio(1f)
                .withDismissListener(this)
                .withCustomContentView(menuRootView);
        popupWindow.show();
        // Refreshes after showing so the list reflects the data from the latest setMenuData call.
        menuAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface MenuClickListener {
        void onMenuItemClicked(String location, int locationCode);
    }

    /**
     * Detaches the root so the next show can add it to a new popup container; this relies on the
     * root still having a parent.
     */
    @Override
    public void onDismiss() {
        ((ViewGroup) menuRootView.getParent()).removeView(menuRootView);
    }

    /**
     * Binds the menu strings to rows; select is the index that shows the confirm icon.
     */
    private class MenuAdapter extends BaseAdapter implements View.OnClickListener {
        private List<String> listData;
        private Activity context;
        private int select;

        public MenuAdapter(Activity context) {
            this.context = context;
        }

        public void setData(List<String> menuList, int currentLocation) {
            this.listData = menuList;
            this.select = currentLocation;
        }

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData == null ? null : listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mMenuHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_address_menu_list_item, parent, false);
                mMenuHolder = new ViewHolder();

                mMenuHolder.contentView = (TextView) convertView.findViewById(R.id.menu_text_view);
                mMenuHolder.confirmView = convertView.findViewById(R.id.menu_confirm_icon);
                convertView.setTag(mMenuHolder);
            } else {
                mMenuHolder = (ViewHolder) convertView.getTag();
            }
            // The holder keeps each row's text and position so the shared click handler can report
            // them.
            mMenuHolder.contentView.setText(listData.get(position));
            mMenuHolder.confirmView.setVisibility(position == select ? View.VISIBLE : View.GONE);
            mMenuHolder.menuString = listData.get(position);
            mMenuHolder.menuIdx = position;

            convertView.setOnClickListener(this);
            return convertView;
        }

        /**
         * Reports the tapped row's text and position; the position is passed as locationCode, so
         * tapping the second of ["A","B"] gives ("B", 1).
         */
        @Override
        public void onClick(View v) {
            ViewHolder tag = (ViewHolder) v.getTag();
            if (menuClickListener != null) {
                menuClickListener.onMenuItemClicked(tag.menuString, tag.menuIdx);
            }
        }
    }

    private static class ViewHolder {
        TextView contentView;
        View confirmView;
        String menuString;
        int menuIdx;
    }
}
