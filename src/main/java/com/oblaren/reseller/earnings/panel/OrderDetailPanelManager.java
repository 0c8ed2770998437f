/*
 * Shows one order's earnings breakdown as an overlay added straight into the activity's decor
 * view, not as a dialog. show fills the shared view from an EarningsOrderEntity: order image,
 * title, number, status and total, then three summary rows for commission, bulk-buy reward and
 * tax. A tap on the background or the close icon removes the overlay, and the tooltip icon opens a
 * SmartMenu popup with the entity's status tip. The panel's bottom margin is the navigation bar
 * height, found as real screen height minus usable height when a bar is judged present.
 */
package com.oblaren.reseller.earnings.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.model.SumSubTerm;
import com.oblaren.reseller.checkout.widget.SmartMenu;
import com.oblaren.reseller.earnings.response.EarningsItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderItem;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.Arrays;
import java.util.List;

/**
 * A single shared instance with one content view. The view is inflated on the first show and
 * reused by later shows. The view and the last activity are held until the next show, or until
 * that activity's window is gone, which lets both go.
 */
public class OrderDetailPanelManager {
    /**
     * Set true by show. It is set false by either dimiss or by the shown activity's window
     * detaching, and nothing else updates it.
     */
    private boolean isShowing = false;
    /**
     * Activity of the last show. A detach listener is added to its decor view each time show gets
     * an activity different from this one.
     */
    private Activity mActivity;
    private View contentView;
    /**
     * Created on the first getInstance call and kept for the whole process.
     */
    private static OrderDetailPanelManager instance = null;

    private OrderDetailPanelManager() {
    }

    public static OrderDetailPanelManager getInstance() {
        if (instance == null) {
            instance = new OrderDetailPanelManager();
        }
        return instance;
    }

    /**
     * The activity's decor view must be a FrameLayout. extraCommission, bulkBuyReward and tax on
     * the entity must be non-null, since their displayStr is read without checks.
     */
    public void show(final Activity activity, final EarningsOrderEntity earningsOrderEntity) {
        if (this.mActivity != activity) {
            // The activity's window goes at its destroy: the panel and the activity are let go.
            activity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // A listener left on an earlier activity must not clear state once the panel
                    // belongs to a newer activity.
                    if (mActivity == activity) {
                        mActivity = null;
                        contentView = null;
                        isShowing = false;
                    }
                }
            });
        }
        this.mActivity = activity;
        final FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_order_statement_layout, null);
        }
        // The reused view may still sit in a decor view from an earlier show. addView on a view
        // that already has a parent throws, so it is removed first.
        if (contentView.getParent() != null) {
            ((FrameLayout) contentView.getParent()).removeView(contentView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margin keeps the bottom of the panel above the navigation bar.
        layoutParams.bottomMargin = getBottomStatusHeight(activity);
        frameLayout.addView(contentView, layoutParams);
        this.isShowing = true;
        // consume clicks so they don't reach the views underneath the panel
        contentView.setOnClickListener(view -> {
        });
        contentView.findViewById(R.id.background_view).setOnClickListener(view -> dimiss(frameLayout));
        LinearLayout summaryContainer = contentView.findViewById(R.id.order_statement_container);
        contentView.findViewById(R.id.close_img).setOnClickListener(view -> dimiss(frameLayout));
        TUrlImageView orderImage = contentView.findViewById(R.id.statement_order_img);
        TextView titleText = contentView.findViewById(R.id.statement_order_title);
        TextView orderNumText = contentView.findViewById(R.id.order_num_text);
        TextView orderStatusText = contentView.findViewById(R.id.order_status_text);
        TextView totalAmountText = contentView.findViewById(R.id.total_order_amount);
        final View toolTipView = contentView.findViewById(R.id.tool_tip_img);
        // The tip view is inflated on each tap, so it shows the status tip of the entity from this
        // show.
        toolTipView.setOnClickListener(view -> {
            View tipView = LayoutInflater.from(activity).inflate(R.layout.smart_tips, null);
            ((TextView) tipView.findViewById(R.id.tool_tip_text)).setText(earningsOrderEntity.statusTip);
            new SmartMenu.Builder(activity).setView(tipView).build().show(toolTipView);
        });
        // The view is reused, so these fields are cleared when the order is null; otherwise they
        // would keep the previous order's values.
        EarningsOrderItem earningsOrderItem = earningsOrderEntity.order;
        if (earningsOrderItem != null) {
            orderImage.setImageUrl(earningsOrderItem.orderPictureUrl);
            titleText.setText(earningsOrderEntity.order.title);
            orderNumText.setText(earningsOrderEntity.order.id);
        } else {
            orderImage.setImageUrl(null);
            titleText.setText("");
            orderNumText.setText("");
        }
        orderStatusText.setText(earningsOrderEntity.status);
        EarningsItem earningsItem = earningsOrderEntity.totalEarning;
        if (earningsItem != null) {
            totalAmountText.setText(earningsItem.displayStr);
        } else {
            totalAmountText.setText("");
        }
        SumSubTerm commissionTerm = new SumSubTerm();
        commissionTerm.title = LazResHelper.getString(R.string.my_commission, activity);
        commissionTerm.amount = earningsOrderEntity.extraCommission.displayStr;
        SumSubTerm bulkBuyRewardTerm = new SumSubTerm();
        bulkBuyRewardTerm.title = LazResHelper.getString(R.string.bulk_buy_reward_upper, activity);
        bulkBuyRewardTerm.amount = earningsOrderEntity.bulkBuyReward.displayStr;
        SumSubTerm taxTerm = new SumSubTerm();
        taxTerm.title = LazResHelper.getString(R.string.taxes, activity);
        // The minus sign is prefixed to the display string, so "12.00" is shown as "-12.00".
        taxTerm.amount = "-" + earningsOrderEntity.tax.displayStr;
        // The rows appear in this order: commission, bulk-buy reward, taxes.
        generateSumView(summaryContainer, activity, Arrays.asList(commissionTerm, bulkBuyRewardTerm, taxTerm));
    }

    /**
     * Removes the view only from the given group. isShowing is cleared even when nothing was
     * removed.
     */
    private void dimiss(ViewGroup viewGroup) {
        if (viewGroup != null && contentView != null) {
            viewGroup.removeView(contentView);
        }
        this.isShowing = false;
    }

    private static void generateSumView(LinearLayout linearLayout, Context context, List<SumSubTerm> list) {
        // The container is reused, so rows from the previous show must go before the new ones are
        // added.
        linearLayout.removeAllViews();
        for (SumSubTerm sumSubTerm : list) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.drz_order_statement_summary_item, null);
            TextView keyText = itemView.findViewById(R.id.tv_laz_trade_phase_key);
            TextView valueText = itemView.findViewById(R.id.tv_laz_trade_phase_value);
            keyText.setText(sumSubTerm.getTitle());
            valueText.setText(sumSubTerm.getAmount());
            linearLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Does nothing before the first show or once the last activity's window is gone. Otherwise
     * it removes the panel from the last shown activity's decor view.
     */
    public void dimiss() {
        if (this.mActivity == null) {
            return;
        }
        dimiss((ViewGroup) this.mActivity.getWindow().getDecorView());
    }

    /**
     * Example: a real height of 2340 and a usable height of 2214 give a margin of 126 pixels. When
     * no navigation bar is judged present, the result is 0.
     */
    public static int getBottomStatusHeight(Context context) {
        return checkNavigationBarShow(context) ? getRealScreenHeight(context) - getScreenHeight(context) : 0;
    }

    /**
     * "window" is the window service name. Display.getRealMetrics is called through reflection,
     * and the height is 0 if that call throws.
     */
    public static int getRealScreenHeight(Context context) {
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // real metrics include the navigation bar area
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    public static int getScreenHeight(Context context) {
        // The app's display metrics height is taken as the usable height, and the real height is
        // compared with it.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Starts from the framework's config_showNavigationBar value, then lets the qemu.hw.mainkeys
     * system property and the navigationbar_is_min setting override it.
     */
    public static boolean checkNavigationBarShow(@NonNull Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = identifier > 0 && resources.getBoolean(identifier);
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String mainKeys = (String) cls.getMethod("get", String.class).invoke(cls, "qemu.hw.mainkeys");
            int navigationBarMin = 0;
            // Before Lollipop the setting is read from Settings.System, and from Settings.Global
            // after that.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarMin = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navigationBarMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            }
            // mainkeys "1" or a minimised bar means no bar, and mainkeys "0" forces a bar. Any
            // other value keeps the resource value.
            if ("1".equals(mainKeys) || 1 == navigationBarMin) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            }
            return hasNavigationBar;
        } catch (Exception unused) {
            return hasNavigationBar;
        }
    }
}
