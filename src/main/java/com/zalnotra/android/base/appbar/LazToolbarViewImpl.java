/*
 * Drives a LazToolbar's look and behaviour for the ILazToolbarView interface. It builds a
 * navigation arrow and an overflow icon that can show a message dot or count, fills the toolbar
 * menu from menu resources or LazMenuItem lists, and forwards navigation, bar and menu clicks to
 * one ILazToolbarClickListener. initViews creates the navigation and overflow drawables, so the
 * navigation methods return early until it has run. After initViews or pickDefaultMenus builds a
 * menu, findSpecialMenu caches the message, cart, filter, search and share items and the views
 * inside their action views. pickDefaultMenus then reapplies the cart count, message count and
 * tint kept in fields, so values set before the menu existed still show. Menu icons may arrive as
 * Base64 images, which are decoded and scaled to a fixed pixel height.
 */
package com.zalnotra.android.base.appbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.widgets.R;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.core.view.lazbar.view.DrawerArrowDrawable;

import java.util.List;

public class LazToolbarViewImpl implements ILazToolbarView {
    private static final String TAG = "LazToolbarViewImpl";

    private LazToolbar mToolbar;
    private Context mContext;
    /**
     * Menu icon height in dp.
     */
    private static final int MAX_ICON_SIZE = 32;

    /**
     * Target icon height in pixels, derived from MAX_ICON_SIZE and the screen density on first use
     * in getMenuIconDrawable; 0 means not yet computed.
     */
    private int desireHeight = 0;

    private ILazToolbarClickListener mListener;
    private DrawerArrowDrawable navIconDrawable;
    /**
     * Last value passed to setNavigationIcon; null until initViews passes ARROW, and compared
     * there so the drawable can be attached again after NONE removed it.
     */
    private LazToolbar.ENavIcon navIconStatus;
    /**
     * Set by findSpecialMenu and null when the current menu has no such item, in which case
     * setCartCount and onNotificationChanged only store their values.
     */
    private MenuItem cartMenu;
    private MenuItem msgMenu;

    /**
     * Icons inside the cart, search and share action views, kept so setNavigationColor can tint
     * them; clearMenu nulls them because their views go away with the menu.
     */
    private ImageView iv_cart;
    private ImageView iv_search;
    private ImageView iv_share;
    /**
     * Drawables made by the Html image getters in getNotificationTitle; titleNumDrawable is kept
     * so a cached number title can show a new count.
     */
    private Drawable titleDotDrawable;
    private NumBubbleDrawable titleNumDrawable;

    private OverflowDrawable overflowDrawable;
    private TextView txtGoodsCount;
    private FontTextView filterNumber;
    private FontTextView filterDescription;
    private MenuItem filterMenu;
    /**
     * Last counts and bubble type received, stored even when no matching item exists so
     * pickDefaultMenus can show them again after rebuilding the menu.
     */
    private int cartGoodsCount;
    private int filterSelectedNumber;
    private CharSequence dotMsgTitle;
    private CharSequence numMsgTitle;
    private int msgCount, msgViewType;
    private ToolbarConfig toolbarConfig;
    /**
     * Last tint given to setNavigationColor; null means none yet, so pickDefaultMenus skips
     * re-tinting.
     */
    private Integer tintColor = null;

    /**
     * Shared by every menu item: it returns true, marking the click handled, only when a listener
     * is set, and otherwise false so the menu's default handling of the item goes on.
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (mListener != null) {
                mListener.onMenuItemClick(menuItem);
                return true;
            }
            return false;
        }
    };

    /**
     * Keeps the context and toolbar but builds no views; ToolbarConfig is fetched here because
     * initViews uses it to decide which inflated items are visible.
     */
    public LazToolbarViewImpl(Context context, LazToolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        this.toolbarConfig = ToolbarConfig.getInstance(context);
    }

    @Override
    public void setListener(ILazToolbarClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {
        // Every click handler installed here checks mListener first, so clearing it turns them
        // into no-ops while the views keep their handlers.
        mListener = null;
    }

    @Override
    public void initViews(int priMenuResId) {
        Resources resources = mContext.getResources();
        // Zero start inset so the title begins right after the navigation button.
        mToolbar.setContentInsetStartWithNavigation(0);
        mToolbar.setTitleTextColor(resources.getColor(R.color.laz_ui_white));
        mToolbar.setBackgroundResource(R.drawable.laz_ui_action_bar_background);
        /**
         * 初始化 NavigationIcon
         */
        navIconDrawable = new DrawerArrowDrawable(mContext);
        navIconDrawable.setColor(resources.getColor(R.color.laz_ui_white));
        navIconDrawable.setNotificationColor(resources.getColor(R.color.laz_ui_orange_basic));
        navIconDrawable.setNotificationRadius(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_dot_radius));
        // navIconStatus is still null here, so setNavigationIcon only shapes the arrow; the next
        // line attaches the drawable to the toolbar.
        setNavigationIcon(LazToolbar.ENavIcon.ARROW);
        mToolbar.setNavigationIcon(navIconDrawable);

        // Wraps the existing overflow icon so it can draw a message dot or number; with no
        // overflow icon, overflowDrawable stays null and message counts only change the message
        // item's title.
        if (mToolbar.getOverflowIcon() != null) {
            overflowDrawable = new OverflowDrawable(mToolbar.getOverflowIcon());
            overflowDrawable.setBubbleColor(resources.getColor(R.color.laz_toolbar_bubble));
            overflowDrawable.setDotRadius(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_dot_radius));
            overflowDrawable.setDotOffset(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_dot_offset_x),
                    resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_dot_offset_y));
            overflowDrawable.setNumRadius(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_num_radius));
            overflowDrawable.setNumOffset(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_num_offset_x),
                    resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_num_offset_y));
            overflowDrawable.setNumTextSize(resources.getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_textsize));
            // set to the default
            overflowDrawable.setShowNotification(0, 0);
            overflowDrawable.setOutSideWidth(resources.getDimensionPixelSize(R.dimen.laz_ui_adapt_1dp));
            mToolbar.setOverflowIcon(overflowDrawable);
        }

        // Both handlers read mListener at click time, so setListener may be called before or after
        // initViews.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNavigationClick(v);
                }
            }
        });
        mToolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBarViewClick(v);
                }
            }
        });
        // Fetched before inflating; the toolbar keeps one Menu object, so the loop below sees the
        // newly inflated items.
        Menu menu = mToolbar.getMenu();

        // inflate primary menu
        if (priMenuResId != 0) {
            clearMenu();
            mToolbar.inflateMenu(priMenuResId);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                setMenuItemClickListener(item, null);
                // Each inflated item's visibility comes from ToolbarConfig by item id, except the
                // share item, which keeps the visibility from the menu resource.
                if (item.getItemId() != R.id.laz_ui_item_share && toolbarConfig != null) {
                    item.setVisible(toolbarConfig.isMenuItemVisible(item.getItemId()));
                }
            }
        }

        findSpecialMenu();
    }

    @Override
    public void setNavigationIcon(LazToolbar.ENavIcon icon) {
        // Returns early until initViews has created the drawable.
        if (navIconDrawable == null) {
            return;
        }

        // NONE detached the drawable from the toolbar, so leaving NONE must attach it again before
        // it is reshaped.
        if (navIconStatus == LazToolbar.ENavIcon.NONE && navIconStatus != icon) {
            mToolbar.setNavigationIcon(navIconDrawable);
        }
        this.navIconStatus = icon;

        switch (icon) {
            // ARROW and any value not listed below take this branch: a thin-barred arrow whose
            // shaft length is derived from the AppCompat drawerArrowStyle arrow head length.
            default:
                navIconDrawable.setBarThickness(3f);
                TypedArray a = mContext.getTheme().obtainStyledAttributes(
                        null, androidx.appcompat.R.styleable.DrawerArrowToggle, androidx.appcompat.R.attr.drawerArrowStyle,
                        androidx.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
                // Worked example: a head length of 9.4 px rounds to 9 and gives a shaft of 9 × 2.3
                // = 20.7 px.
                float barLength = (float) Math.round(a.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0f)) * 2.3f;
                navIconDrawable.setArrowShaftLength(barLength);
                navIconDrawable.setTransformType(DrawerArrowDrawable.TransformType.ARROW_X);
                navIconDrawable.setPosition(1);
                // The TypedArray must be recycled after reading, as the platform styled-attribute
                // API requires.
                a.recycle();
                break;
            case BURGER:
                navIconDrawable.setTransformType(DrawerArrowDrawable.TransformType.BURGER_ARROW);
                navIconDrawable.setPosition(0);
                break;
            case NONE:
                // Only detaches the drawable; navIconDrawable is kept so a later call can restore
                // it.
                mToolbar.setNavigationIcon(null);
                break;
            case CLOSE:
                navIconDrawable.setTransformType(DrawerArrowDrawable.TransformType.BURGER_X);
                navIconDrawable.setPosition(2);
                break;
        }
    }

    @Override
    public LazToolbar.ENavIcon getNavigationIcon() {
        return navIconStatus;
    }

    @Override
    public void setMenus(List<LazMenuItem> items) {
        // Replaces the whole menu; with null or empty items the toolbar is left with no items.
        clearMenu();
        if (items == null || items.size() == 0) {
            return;
        }
        Menu menu = mToolbar.getMenu();
        for (LazMenuItem item : items) {
            MenuItem menuItem = menu.add(Menu.NONE, item.menuId, Menu.NONE, item.title);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // Items whose icon is empty or cannot be decoded are added with a title only.
            Drawable drawable = getMenuIconDrawable(item.icon);
            if (drawable != null) {
                menuItem.setIcon(drawable);
            }
            setMenuItemClickListener(menuItem, item);
        }
    }

    @Override
    public void clearMenu() {
        // These views belong to action views of the items being removed, so they are dropped to
        // keep setNavigationColor from tinting detached views.
        iv_search = null;
        iv_cart = null;
        iv_share = null;
        Menu menu = mToolbar.getMenu();
        menu.clear();
    }

    @Override
    public void removeDefaultMenus(List<LazToolbar.EDefaultMenu> removeMenus) {
        // Removes items by the ids of the given default menus; a null or empty list leaves the
        // menu as it is.
        if (removeMenus == null || removeMenus.size() == 0) {
            return;
        }
        Menu menu = mToolbar.getMenu();
        for (int i = 0; i < removeMenus.size(); i++) {
            menu.removeItem(removeMenus.get(i).getId());
        }
    }

    @Override
    public void pickDefaultMenus(List<LazToolbar.EDefaultMenu> actionMenus, int menuResId) {
        // Starts from an empty menu, so a null or empty list leaves the toolbar with no items.
        clearMenu();
        if (actionMenus == null || actionMenus.size() == 0) {
            return;
        }
        // The full resource is inflated and unwanted items are removed afterwards, so kept items
        // keep their order and action views from the resource.
        mToolbar.inflateMenu(menuResId);

        Menu curmenu = mToolbar.getMenu();
        int size = curmenu.size();
        // actions[i] holds an item's id while it is marked for removal and 0 once it is kept; an
        // item whose own id is 0 would therefore always be kept.
        int[] actions = new int[size];
        boolean showMore = isShowMore(actionMenus);
        for (int i = 0; i < size; i++) {
            MenuItem item = curmenu.getItem(i);
            actions[i] = item.getItemId();
            for (int j = 0; j < actionMenus.size(); j++) {
                LazToolbar.EDefaultMenu defaultMenu = actionMenus.get(j);
                // A chosen item is kept, and when its default menu has a link, the link is stored
                // in the item's Intent.
                if (actions[i] == defaultMenu.getId()) {
                    if (!TextUtils.isEmpty(defaultMenu.getLink())) {
                        bindLinkToMenuItem(item, defaultMenu.getLink());
                    }
                    actions[i] = 0;
                }
            }
            // 如果选择 Menu.More，则将其他的item都放入Menu.More
            if (showMore && actions[i] != 0 && !LazToolbar.EDefaultMenu.isAlwaysItem(actions[i])) {
                // With More chosen, every item that is not an always item is kept too, while an
                // always item stays only if chosen itself; choosing Search and More keeps Search,
                // More and all non-always items.
                actions[i] = 0;
            }
        }

        // Removal happens in a second pass because removing during the first would shift the
        // indices used by getItem.
        for (int i = 0; i < size; i++) {
            if (actions[i] != 0) {
                curmenu.removeItem(actions[i]);
            }
        }

        // Share is made visible whenever the chosen set kept it.
        MenuItem shareMenu = curmenu.findItem(R.id.laz_ui_item_share);
        if (shareMenu != null) {
            shareMenu.setVisible(true);
        }
        // Inflated items carry no LazMenuItem data, so only the shared click handler is installed,
        // on the action view when there is one.
        for (int i = 0; i < curmenu.size(); i++) {
            // 设置默认点击事件。
            setMenuItemClickListener(curmenu.getItem(i));
        }
        // New items bring new action views, so cached items and views are looked up again and the
        // stored cart count, message count and tint are reapplied; the tint is forced because the
        // new icons are untinted even if the color is unchanged.
        findSpecialMenu();
        setCartCount(cartGoodsCount);
        if (msgCount > 0) {
            onNotificationChanged(msgCount, msgViewType);
        }
        if (tintColor != null) {
            setNavigationColor(true, tintColor);
        }
    }

    @Override
    public void appendActionMenus(List<LazMenuItem> items) {
        // Adds to the existing menu without clearing it.
        if (items == null || items.size() == 0) {
            return;
        }
        Menu menu = mToolbar.getMenu();
        for (LazMenuItem item : items) {
            MenuItem itemCopy = menu.add(Menu.NONE, item.menuId, Menu.NONE, item.title);
            // Each item gets its own action view showing the title and icon, each hidden when
            // empty; because the item has an action view, its click handler is set on that view.
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_menu_view, null);
            TextView tvText = v.findViewById(R.id.tv_menu_text);
            ImageView tvIcon = v.findViewById(R.id.iv_menu_icon);
            tvText.setText(item.title);
            tvText.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
            itemCopy.setActionView(v);
            itemCopy.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            Drawable drawable = getMenuIconDrawable(item.icon);
            if (drawable != null) {
                itemCopy.setIcon(drawable);
                tvIcon.setImageDrawable(drawable);
            }
            tvIcon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
            setMenuItemClickListener(itemCopy, item);
        }
    }

    @Override
    public void appendPopMenus(List<LazMenuItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        Menu menu = mToolbar.getMenu();
        for (LazMenuItem item : items) {
            MenuItem itemCopy = menu.add(Menu.NONE, item.menuId, Menu.NONE, item.title);
            // SHOW_AS_ACTION_NEVER places these items in the overflow popup, whose icon is the
            // overflowDrawable badge when initViews created one.
            itemCopy.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            setMenuItemClickListener(itemCopy, item);
        }
    }

    @Override
    public void showMaxCount(int count) {
        Menu menu = mToolbar.getMenu();
        // Every item is made visible first, so a previous smaller limit is undone.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(true);
        }
        // Hides items from index count onward: with five items and count 2, items 0 and 1 stay
        // visible and 2 to 4 are hidden; count 0 hides all, and a negative count shows all.
        if (count >= 0) {
            for (int i = count; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setVisible(false);
            }
        }
    }

    @Override
    public void animateNavigation(float percentage) {
        if (navIconDrawable != null) {
            // Moves the drawable's morph position directly, without changing navIconStatus.
            navIconDrawable.setPosition(percentage);
        }
    }

    @Override
    public void setNavigationColor(int color) {
        // Not forced, so passing the current tint again does nothing.
        setNavigationColor(false, color);
    }

    /**
     * 将Icon的Drawable转换成Toolbar的Drawable大小
     */
    private Drawable getMenuIconDrawable(String icon) {
        // Computed once: 32 dp at density 2.0 gives (int)(64 + 0.5) = 64 px; adding 0.5 before
        // truncation rounds to the nearest pixel.
        if (desireHeight == 0) {
            desireHeight = (int) ((MAX_ICON_SIZE * mContext.getResources().getDisplayMetrics().density) + 0.5);
        }

        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        Bitmap result;
        try {
            // When the string contains a comma, decoding starts at the first comma, so any prefix
            // before it is skipped.
            byte[] decode = Base64.decode(icon.contains(",") ? icon.substring(icon.indexOf(",")) : icon,
                    android.util.Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so outWidth and outHeight are known
            // without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(decode, 0, decode.length, options);

            options.inJustDecodeBounds = false;
            // Integer ratio of source to target height; the decoder treats values below 1 as 1 and
            // rounds others down to a power of two. With a 64 px target, a 256 px icon gives 4 and
            // decodes to 64 px; a 192 px icon gives 3, decodes at 2 to 96 px, and is scaled below.
            options.inSampleSize = options.outHeight / desireHeight;
            options.outWidth = options.outWidth * desireHeight / options.outHeight;
            options.outHeight = desireHeight;
            result = BitmapFactory.decodeByteArray(decode, 0, decode.length, options);

            // Any height still off target is fixed with a uniform scale that keeps the aspect
            // ratio, e.g. 96 px × 64/96 = 64 px.
            if (result.getHeight() != desireHeight) {
                Matrix matrix = new Matrix();
                float ratio = 1f * desireHeight / result.getHeight();
                matrix.postScale(ratio, ratio);
                Bitmap scale = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                // createBitmap may return the source itself when nothing changes, so the source is
                // recycled only when a new bitmap was made.
                if (scale != result) {
                    result.recycle();
                }
                result = scale;
            }
            return new BitmapDrawable(mContext.getResources(), result);
        } catch (Throwable e) {
            Log.e(TAG, "getMenuIconDrawable base64", e);
            Log.i(TAG, "getMenuIconDrawable not supported: " + icon);
            return null;
        }
    }

    /**
     * True when the chosen default menus include More, which makes pickDefaultMenus keep the other
     * non-always items.
     */
    private boolean isShowMore(List<LazToolbar.EDefaultMenu> actionMenus) {
        return actionMenus != null && actionMenus.contains(LazToolbar.EDefaultMenu.More);
    }

    /**
     * Builds the messages menu title with a dot (type 0) or number (type 1) bubble.
     */
    @SuppressLint("DefaultLocale")
    private CharSequence getNotificationTitle(final int number, final int bubbleType) {
        String msgStr = mContext.getResources().getString(R.string.laz_uik_menu_name_messages);
        if (number > 0 && bubbleType == 0) {
            // Built once and reused; Html.fromHtml calls the image getter while parsing, and the
            // getter turns the resource id written into the src attribute back into a drawable.
            if (dotMsgTitle == null) {
                dotMsgTitle = Html.fromHtml(String.format("%s <img src='%d' />", msgStr, R.drawable.laz_ui_toolbar_pop_menu_dot),
                        new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id = Integer.parseInt(source);
                                titleDotDrawable = mContext.getResources().getDrawable(id);
                                titleDotDrawable.setBounds(0, 0, titleDotDrawable.getIntrinsicWidth(), titleDotDrawable.getIntrinsicHeight());
                                return titleDotDrawable;
                            }
                        }, null);
            }
            return dotMsgTitle;
        } else if (number > 0 && bubbleType == 1) {
            // Also built once, with the count current at that time; later counts go into the same
            // NumBubbleDrawable below instead of rebuilding the text.
            if (numMsgTitle == null) {
                numMsgTitle = Html.fromHtml(String.format("%s <img src='%d' />", msgStr, R.drawable.laz_ui_toolbar_pop_menu_num),
                        new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int id = Integer.parseInt(source);
                                titleNumDrawable = new NumBubbleDrawable(mContext.getResources().getDrawable(id));
                                titleNumDrawable.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.laz_ui_notification_toolbar_textsize));
                                titleNumDrawable.setNumber(number);
                                titleNumDrawable.setBounds(0, 0, titleNumDrawable.getIntrinsicWidth(), titleNumDrawable.getIntrinsicHeight());
                                return titleNumDrawable;
                            }
                        }, null);
            }
            if (titleNumDrawable != null) {
                titleNumDrawable.setNumber(number);
            }
            return numMsgTitle;
        } else {
            // A count of 0 or less, or any other bubble type, gives the plain title.
            return msgStr;
        }
    }

    @Override
    public void setCartCount(final int count) {
        Log.i(TAG, "Cart changed " + count);
        // Stored before the null check so pickDefaultMenus can show it once a cart item exists.
        cartGoodsCount = count;

        if (cartMenu == null) {
            return;
        }

        if (txtGoodsCount != null) {
            boolean isNoZero = count > 0;
            txtGoodsCount.setVisibility(isNoZero ? View.VISIBLE : View.GONE);
            if (isNoZero) {
                // Counts above 99 show as 99+: 150 shows 99+ and 42 shows 42, while 0 or less
                // hides the badge.
                txtGoodsCount.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }

    }

    /**
     * @param msgViewType 0 dot, 1 number
     */
    @Override
    public void onNotificationChanged(final int number, final int msgViewType) {
        Log.i(TAG, "Message changed count=" + number + " type=" + msgViewType);
        // Both values are stored for pickDefaultMenus to reapply; the overflow badge and the
        // message item's title are then updated separately, each only if present.
        msgCount = number;
        this.msgViewType = msgViewType;
        if (overflowDrawable != null) {
            overflowDrawable.setShowNotification(number, msgViewType);
            // invalidateSelf asks the drawable's host view to redraw with the new bubble.
            overflowDrawable.invalidateSelf();
        }
        if (msgMenu != null) {
            msgMenu.setTitle(getNotificationTitle(number, msgViewType));
        }
    }

    @Override
    public void setFilterSelectedNumber(int filterSelectedNumber) {
        // Stored even when no filter view exists; the same 99+ cap as the cart badge applies, and
        // 0 or less hides the number.
        this.filterSelectedNumber = filterSelectedNumber;

        if (filterMenu == null || filterNumber == null) {
            return;
        }
        boolean showNumber = filterSelectedNumber > 0;
        filterNumber.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        if (showNumber) {
            filterNumber.setText(filterSelectedNumber > 99 ? "99+" : String.valueOf(filterSelectedNumber));
        }
    }

    @Override
    public void setFilterDescription(String text) {
        // The text is not stored, so it does not appear if the filter views are not cached yet.
        if (filterMenu != null && filterDescription != null) {
            filterDescription.setText(text);
        }
    }

    /**
     * Tints the navigation arrow, overflow icon and the cached search, cart and share icons with
     * one color and stores it; only a forced call does this when the color equals the stored tint.
     */
    private void setNavigationColor(boolean forceUpdate, @ColorInt int color) {
        if (!forceUpdate && tintColor != null && color == tintColor) {
            return;
        }
        tintColor = color;

        if (navIconDrawable != null) {
            navIconDrawable.setColor(color);
        }
        if (overflowDrawable != null) {
            overflowDrawable.setBaseDrawableColor(color);
        }

        updateImageViewTint(iv_search, color);
        updateImageViewTint(iv_cart, color);
        updateImageViewTint(iv_share, color);

        // Tinting changes drawable state only, so the icon views are asked to redraw.
        invalidateMenuColor();

    }

    private void invalidateMenuColor() {
        if (iv_cart != null) {
            // postInvalidate queues the redraw through the view's event loop, so it may also be
            // called from a non-UI thread.
            iv_cart.postInvalidate();
        }
        if (iv_search != null) {
            iv_search.postInvalidate();
        }
        if (iv_share != null) {
            iv_share.postInvalidate();
        }
    }

    private void updateImageViewTint(ImageView iv, @ColorInt int color) {
        if (iv != null) {
            Drawable drawable = iv.getDrawable();
            if (drawable != null) {
                // mutate gives the drawable its own state, so the tint does not reach other
                // drawables loaded from the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrappedDrawable.mutate(), color);
            }
        }
    }

    private void findSpecialMenu() {
        Menu menu = mToolbar.getMenu();
        // findItem gives null for absent items, while an empty menu leaves every cached field as
        // it was.
        if (menu != null && menu.size() > 0) {
            msgMenu = menu.findItem(R.id.laz_ui_item_message);
            cartMenu = menu.findItem(R.id.laz_ui_item_cart);
            filterMenu = menu.findItem(R.id.laz_ui_item_filter);
            if (cartMenu != null) {
                // The badge text and icon are found inside the cart's action view, so a cart item
                // without one supplies neither.
                View actionView = cartMenu.getActionView();
                if (actionView != null) {
                    // 用于特殊事件
                    txtGoodsCount = actionView.findViewById(R.id.txt_goods_count);
                    // 用于变色效果
                    iv_cart = actionView.findViewById(R.id.iv_cart);
                }
            }

            if (filterMenu != null) {
                View actionView = filterMenu.getActionView();
                if (actionView != null) {
                    filterNumber = actionView.findViewById(R.id.filterNumber);
                    filterDescription = actionView.findViewById(R.id.filterDescription);
                }
            }

            // 用于变色效果
            MenuItem search = menu.findItem(R.id.laz_ui_item_search);
            if (search != null) {
                View actionView = search.getActionView();
                if (actionView != null) {
                    this.iv_search = actionView.findViewById(R.id.iv_search);
                }
            }
            MenuItem share = menu.findItem(R.id.laz_ui_item_share);
            if (share != null) {
                View actionView = share.getActionView();
                if (actionView != null) {
                    this.iv_share = actionView.findViewById(R.id.iv_share);
                }
            }
        }
    }

    /**
     * Installs the shared click handler, then, for items built from LazMenuItem data, stores
     * menuId, title, link and callFlag as Intent extras on the item for the listener to read.
     */
    private void setMenuItemClickListener(MenuItem menuItem, @Nullable final LazMenuItem menuData) {
        setMenuItemClickListener(menuItem);
        if (menuData != null) {
            Intent intent = new Intent();
            intent.putExtra("menuId", menuData.menuId);
            intent.putExtra("title", menuData.title);
            intent.putExtra("link", menuData.link);
            intent.putExtra("callFlag", menuData.callFlag);
            menuItem.setIntent(intent);
        }
    }

    private void setMenuItemClickListener(final MenuItem menuItem) {
        // An item with an action view gets the handler on that view, because the view takes the
        // clicks then; otherwise the item's own menu click listener is used.
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemClickListener.onMenuItemClick(menuItem);
                }
            });
        } else {
            menuItem.setOnMenuItemClickListener(menuItemClickListener);
        }
    }

    private void bindLinkToMenuItem(MenuItem menuItem, String url) {
        // Replaces any Intent the item had with one carrying only the link extra; an empty url
        // leaves the item unchanged.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("link", url);
            menuItem.setIntent(intent);
        }
    }
}
