/*
 * Shows a banner dialog at the top of the current activity for a LocalPushBean and reports each
 * step through LocalPushReport. showLocalPush finds the top activity, reports arrival, skips
 * blacklisted pages, then builds and shows the dialog. show reports the notify event and schedules
 * an automatic dismiss. A swipe up on the banner dismisses it, and a tap inside opens the bean's
 * url. Dismissals after a click or timeout go through safeDismiss, which refuses when the owning
 * activity is finishing or destroyed.
 */
package com.zalnotra.android.fastinbox.localpush;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;

import com.oblaren.reseller.R;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.taobao.android.nav.Nav;

/**
 * Local push dialog
 */
public class LocalPushDialog extends AppCompatDialog {
    public static final String TAG = "LocalPushDialog";
    private final LocalPushBean localPushBean;
    private String currPageName;
    /**
     * Y of the last ACTION_DOWN, relative to the banner, kept between touch events to measure the
     * swipe.
     */
    private float actionDownPositionY;
    private int scaledTouchSlop;
    private Activity activity;

    public static void showLocalPush(LocalPushBean localPushBean) {
        if (localPushBean == null) {
            return;
        }
        Activity topActivity = LocalPushConfig.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Arrival is reported before the blacklist check, so pushes blocked by the blacklist still
        // count as arrived.
        LocalPushReport.reportLocalPushAction(LocalPushReport.LOCAL_PUSH_ACTION_ARRIVE,
                localPushBean.url,
                LocalPushConfig.getCurrentPage(topActivity));

        if (LocalPushConfig.checkIsBlackPage(topActivity)) {
            LLog.d(TAG, "black page");
            return;
        }
        LocalPushDialog localPushDialog = new LocalPushDialog(topActivity, localPushBean);
        localPushDialog.show();
    }

    public LocalPushDialog(@NonNull Activity context, LocalPushBean localPushBean) {
        super(context, R.style.LocalPushDialogStyle);
        this.activity = context;
        this.localPushBean = localPushBean;
        // The page name is taken once here and reused by every later report for this dialog.
        this.currPageName = LocalPushConfig.getCurrentPage(context);
        // Device-scaled distance a finger must move before the gesture counts as a swipe rather
        // than a tap.
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initDialogStyle(context, localPushBean);
    }

    private void initDialogStyle(Context context, LocalPushBean localPushBean) {
        // Back can still cancel the dialog, but touches outside the banner do not close it.
        setCancelable(true);
        Window window = getWindow();
        try {
            setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.LocalPushDialogAnim);
            // Any failure while styling or building the view is only logged, so the dialog may
            // still be shown without its content.
            initView(context, window, localPushBean);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.d(TAG, "setWindowAnimations error");
        }
    }

    private void initView(final Context context, Window window, final LocalPushBean localPushBean) {
        final WindowManager.LayoutParams params = window.getAttributes();
        // These flags replace the existing flags rather than adding to them. Not focusable lets
        // key input keep going to the activity behind, and full screen with layout in screen lets
        // the banner draw at the very top.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
        View view = LayoutInflater.from(context).inflate(R.layout.laz_msg_dialog_local_push, null);
        RelativeLayout localPush = view.findViewById(R.id.rl_local_push);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TUrlImageView imageView = view.findViewById(R.id.iv_image);
        // A 2dp elevation is converted to pixels for the banner's shadow.
        ViewCompat.setElevation(localPush, LazDeviceUtil.dp2px(activity, 2));
        tvTitle.setText(localPushBean.summary);
        tvContent.setText(localPushBean.pushContent);
        // With no thumbnail url, the image is removed from the layout instead of leaving an empty
        // slot.
        if (TextUtils.isEmpty(localPushBean.thumb)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(localPushBean.thumb);
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownPositionY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float actionUpPositionY = event.getY();
                    // A swipe up counts only when the finger rises by more than the slop. For
                    // example, with a slop of 24, a down at 100 and an up at 60 give 40, which
                    // dismisses and reports a manual clear.
                    if (actionDownPositionY - actionUpPositionY > scaledTouchSlop) {
                        dismiss();
                        LocalPushReport.reportLocalPushAction(LocalPushReport.LOCAL_PUSH_ACTION_MANUAL_CLEAR, localPushBean.url, currPageName);
                    } else if (inRangeOfView(view, event)) {
                        performClick();
                    } else {
                        // An up event outside the banner is left unconsumed; all other events are
                        // consumed.
                        return false;
                    }
                }
                return true;
            }
        });
        // The modified window params double as the content layout params.
        setContentView(view, params);
    }

    private void performClick() {
        // With an empty url, nothing is opened, but the click is still reported and the dialog
        // closed.
        if (!TextUtils.isEmpty(localPushBean.url)) {
            Nav.from(activity).toUri(localPushBean.url);
        }
        LocalPushReport.reportLocalPushAction(LocalPushReport.LOCAL_PUSH_ACTION_CLICK, localPushBean.url, currPageName);
        safeDismiss();
    }

    @Override
    public void show() {
        super.show();
        LocalPushReport.reportLocalPushAction(LocalPushReport.LOCAL_PUSH_ACTION_NOTIFY, localPushBean.url, currPageName);
        // A non-positive interval means 5000 ms. For example, 0 gives 5000 and 3000 stays 3000.
        int intervalTime = localPushBean.intervalTime <= 0 ? 5000 : localPushBean.intervalTime;
        TaskExecutor.postUIDelay(new Runnable() {
            @Override
            public void run() {
                boolean result = safeDismiss();
                // An auto-clear is reported only if this call actually dismissed the dialog. If
                // the dialog was already closed by a swipe or click, nothing is sent.
                if (result) {
                    LocalPushReport.reportLocalPushAction(LocalPushReport.LOCAL_PUSH_ACTION_AUTOCLEAR, localPushBean.url, currPageName);
                }
            }
        }, intervalTime);
    }

    public boolean safeDismiss() {
        try {
            // Returns true only when a showing dialog was dismissed. The dialog's context is a
            // wrapper, so its base context is checked for a live Activity.
            if (!isShowing()) {
                return false;
            } else if (getContext() != null && getContext() instanceof ContextWrapper) {
                Context context = null;
                if (getContext() instanceof ContextWrapper) {
                    context = ((ContextWrapper) getContext()).getBaseContext();
                }
                if (context == null) {
                    return false;
                }
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Dismissing against a finishing or destroyed activity is skipped, and false
                    // is returned.
                    if (activity.isFinishing() ||
                            activity.isDestroyed()) {
                        //not safe
                        Log.d(TAG, "safeDismiss activity.isFinishing() || activity.isDestroyed()");
                        return false;
                    }
                    dismiss();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Compares raw screen coordinates with the view's on-screen rectangle, edges included. For
        // example, a view at (0,50) that is 100 by 40 accepts raw Y from 50 through 90.
        return !(ev.getRawX() < x)
                && !(ev.getRawX() > (x + view.getWidth()))
                && !(ev.getRawY() < y)
                && !(ev.getRawY() > (y + view.getHeight()));
    }

}
