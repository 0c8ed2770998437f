/*
 * Base class for bottom-sheet panels. It inflates a shared frame with a title, close and enter
 * actions, a bottom confirm button, a message line and a loading bar. It then posts a task that
 * inflates the subclass layout from onResId into the container, wrapped in a ScrollView when
 * isScrolling is true, and calls onViewUi. Subclasses supply the title, the layout and the view
 * binding, and can override the height ratio, scrolling and tracking hooks. setEngine must be
 * called before the view is created, or onUTTrack is never called.
 */
package com.oblaren.reseller.checkout.panel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDrzBottomSheetDialogFragment extends DrzBottomSheetDialogFragment {


    private String TAG = "drzBottomSheet";
    private LinearLayout llContainer;
    private FontTextView ftvMessageBottom;
    private FontTextView ftvClose;
    private FontTextView ftvEnter;
    private Button fbnConfirm;
    protected View topLayoutBottomDivider;
    protected LazTradeEngine mEngine;
    private DrzLoadingBar loadingDialog;
    private RelativeLayout rlButton;

    /**
     * The null check makes this a no-op until onViewCreated has looked up the loading bar.
     */
    protected final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.setVisibility(View.VISIBLE);
            loadingDialog.startLoadingAnimaton();
        }
    }

    protected final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.setVisibility(View.GONE);
            loadingDialog.stopLoadingAnimation();
        }
    }

    /**
     * The engine is read once, at the end of onViewCreated, so setting it after the view exists
     * does not trigger onUTTrack.
     */
    public void setEngine(LazTradeEngine engine) {
        mEngine = engine;
    }

    /**
     * A value of 0 means no content is inflated, and onViewUi is then never called.
     */
    protected abstract int onResId();

    /**
     * An empty or null title hides the title view. The method is called twice, so it should return
     * the same value each time.
     */
    protected abstract String onTitle();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drz_bottom_sheet_base, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        llContainer = rootView.findViewById(R.id.llContainer);
        fbnConfirm = rootView.findViewById(R.id.fbn_confirm);
        rlButton = rootView.findViewById(R.id.rlButton);
        ftvMessageBottom = rootView.findViewById(R.id.ftvMessageBottom);
        loadingDialog = rootView.findViewById(R.id.loading_bar);
        topLayoutBottomDivider = rootView.findViewById(R.id.topLayoutBottomDivider);
        // Both calls reset the bottom button and the message line to hidden. They must come after
        // the view lookups, because setBottomButton dereferences rlButton and fbnConfirm.
        setBottomButton("", null);
        setMessage("");
        TextView ftvTitle = rootView.findViewById(R.id.ftvTitle);
        if (TextUtils.isEmpty(onTitle())) {
            ftvTitle.setVisibility(View.GONE);
        } else {
            ftvTitle.setText(onTitle());
            ftvTitle.setVisibility(View.VISIBLE);
        }
        ftvClose = rootView.findViewById(R.id.ftvClose);
        ftvClose.setText(LazResHelper.getString(R.string.close_label, BaseDrzBottomSheetDialogFragment.this.getContext()));
        ftvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LazTradeEngine engine = mEngine;
                dismissAllowingStateLoss();
            }
        });
        // The close action starts hidden, and subclasses reveal it with hasCancelButton.
        ftvClose.setVisibility(View.GONE);
        ftvEnter = rootView.findViewById(R.id.ftvEnter);
        ftvEnter.setVisibility(View.GONE);
        // Posting defers inflation until after onViewCreated returns, so setContentHeightRatio and
        // onUTTrack run before onViewUi.
        llContainer.post(new Runnable() {
            @Override
            public void run() {
                if (onResId() != 0) {
                    try {
                        if (isScrolling()) {
                            ScrollView scrollView = new ScrollView(getContext());
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // The inflated content gets no parent and sits inside a ScrollView
                            // that fills the container.
                            scrollView.addView(LayoutInflater.from(getContext()).inflate(onResId(), null));
                            scrollView.setLayoutParams(params);
                            llContainer.addView(scrollView);
                        } else {
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Because the view is inflated with a null parent, its root layout
                            // params are dropped and replaced by MATCH_PARENT on both axes.
                            View view = LayoutInflater.from(getContext()).inflate(onResId(), null);
                            view.setLayoutParams(params);
                            llContainer.addView(view);
                        }
                        onViewUi(rootView, savedInstanceState);
                    } catch (Exception e) {
                        LLog.e(TAG, "container parent ui", e);
                    }

                }
            }
        });
        // setContentHeightRatio ignores values outside the range 0 to 1, and the ratio must be
        // stored before onActivityCreated reads it.
        setContentHeightRatio(getHeightRatio());
        setCancelable(true);
        if (mEngine != null) {
            onUTTrack(mEngine);
        }
    }

    /**
     * This is a no-op before the view is created. An empty message clears the text and hides the
     * line.
     */
    protected void setMessage(String msg) {
        if (ftvMessageBottom == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            ftvMessageBottom.setVisibility(View.GONE);
            ftvMessageBottom.setText("");
        } else {
            ftvMessageBottom.setVisibility(View.VISIBLE);
            ftvMessageBottom.setText(msg);
        }
    }

    public void onUTTrack(LazTradeEngine engine) {

    }

    /**
     * Each call returns a new mutable map, so clickTracker can add entries to it without affecting
     * other callers.
     */
    public Map<String, String> onTrackExtraParam() {
        return new HashMap<>();
    }

    /**
     * This requires onViewCreated to have run, because ftvClose is assigned there.
     */
    protected void hasCancelButton() {
        ftvClose.setVisibility(View.VISIBLE);
    }

    /**
     * The button row is shown only when the text is non-empty and the listener is non-null. For
     * example, ("", l) hides it, but the text and listener are applied in both cases.
     */
    protected void setBottomButton(@NonNull String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text) && listener != null) {
            rlButton.setVisibility(View.VISIBLE);
        } else {
            rlButton.setVisibility(View.GONE);
        }
        fbnConfirm.setText(text);
        fbnConfirm.setOnClickListener(listener);
    }

    /**
     * This takes a resolved color value, which setEnterButtonClickable obtains through
     * ContextCompat.getColor.
     */
    protected void setColorFont(int resid) {
        ftvEnter.setTextColor(resid);
    }


    /**
     * This returns without change when no context is attached. Otherwise it toggles both
     * clickability and enabled state, and switches between the theme color and gray.
     */
    protected void setEnterButtonClickable(boolean clickable) {
        if (getContext() == null) {
            return;
        }
        ftvEnter.setClickable(clickable);
        ftvEnter.setEnabled(clickable);
        int colorRes = clickable ? R.color.laz_trade_theme_v3 : R.color.drz_trade_gray;
        setColorFont(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * The enter action is hidden only when the text is empty and the listener is null. Any other
     * combination shows it.
     */
    protected void setEnterButton(@NonNull String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) && listener == null) {
            ftvEnter.setVisibility(View.GONE);
        } else {
            ftvEnter.setVisibility(View.VISIBLE);
        }
        ftvEnter.setText(text);
        ftvEnter.setOnClickListener(listener);
    }

    /**
     * Caller arguments are merged over the subclass extras, and a null map is allowed.
     */
    protected void clickTracker(Map<String, String> args) {
        Map<String, String> map = onTrackExtraParam();
        if (args != null) {
            map.putAll(args);
        }
    }

    /**
     * This runs inside the posted task after the subclass layout is added to llContainer, so
     * rootView.findViewById can reach the subclass views.
     */
    protected abstract void onViewUi(View rootView, @Nullable Bundle savedInstanceState);

    /**
     * This value is passed to setContentHeightRatio in onViewCreated. A value of 0.6 sizes the
     * content to 60% of the screen height.
     */
    public float getHeightRatio() {
        return 0.6f;
    }


    /**
     * When this returns true, the content is wrapped in a ScrollView.
     */
    protected boolean isScrolling() {
        return true;
    }
}
