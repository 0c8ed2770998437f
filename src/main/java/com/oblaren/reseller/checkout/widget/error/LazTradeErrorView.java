/*
 * An error panel that inflates a shared layout and fills its title and message from an error code
 * and text. A service line and a navigation button can also be revealed. Callers toggle it with
 * show and dismiss, which only change its visibility. An inner click listener can pop up the raw
 * error code as a toast after rapid repeated taps.
 */
package com.oblaren.reseller.checkout.widget.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.LazTradeToast;

public class LazTradeErrorView extends FrameLayout {
    private static final int CLICK_THRESHOLD_VALUE = 3;
    private static final long CLICK_INTERVAL_TIME_IN_MILLIS = 600;
    private View contentView;
    private TextView tvErrorTitle;
    private ImageView ivErrorIcon;
    private TextView tvErrorMsg;
    private TextView tvErrorService;
    private TextView btnNavigation;

    public LazTradeErrorView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LazTradeErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LazTradeErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the inflater returns this view itself, so contentView is
        // this layout holding the inflated children.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.laz_trade_view_common_error, this, true);

        tvErrorTitle = contentView.findViewById(R.id.tv_laz_trade_error_title);
        ivErrorIcon = contentView.findViewById(R.id.iv_laz_trade_error_icon);
        tvErrorMsg = contentView.findViewById(R.id.tv_laz_trade_error_msg);
        btnNavigation = contentView.findViewById(R.id.btn_laz_trade_error_navigation);
        // INVISIBLE rather than GONE keeps the button's space in the layout until
        // setNavigationButton reveals it.
        btnNavigation.setVisibility(INVISIBLE);
        tvErrorService = contentView.findViewById(R.id.tv_laz_trade_error_service);
    }

    public void initError(String errorCode, String errorMessage) {
        // The title slot shows the error code itself, while the message slot shows the descriptive
        // text.
        tvErrorTitle.setText(errorCode);
        tvErrorMsg.setText(errorMessage);
    }

    public void setServiceText(String serviceText) {
        tvErrorService.setText(serviceText);
        tvErrorService.setVisibility(VISIBLE);
    }

    public void setNavigationButton(CharSequence navigationName, final View.OnClickListener onClickListener) {
        btnNavigation.setVisibility(VISIBLE);
        // A null or empty name gives an empty label, and the wrapper turns a null listener into a
        // no-op, so the button still shows but does nothing.
        btnNavigation.setText(TextUtils.isEmpty(navigationName) ? "" : navigationName);
        btnNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // GONE removes the whole panel from layout, unlike the INVISIBLE used for the hidden
        // button.
        setVisibility(GONE);
    }

    // Shows the error code as a toast after several quick consecutive clicks.
    class SurprisedKnockListener implements OnClickListener {

        private int clickedCount = 0;
        private long mPrevClickTimeInMillis = System.currentTimeMillis();
        private String errorCode;

        public SurprisedKnockListener(final String errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void onClick(View v) {
            // A gap of more than 600 ms restarts the streak, so three taps, each within 600 ms of
            // the previous one, trigger the toast.
            if (System.currentTimeMillis() - mPrevClickTimeInMillis > CLICK_INTERVAL_TIME_IN_MILLIS) {
                clickedCount = 0;
            }
            clickedCount++;
            mPrevClickTimeInMillis = System.currentTimeMillis();
            if (clickedCount >= CLICK_THRESHOLD_VALUE) {
                // Resetting to -1 rather than 0 means the next toast needs four quick taps, as the
                // count goes -1, 0, 1, 2, 3.
                clickedCount = -1;
                LazTradeToast.showToast(getContext(), errorCode);
            }
        }
    }

}
