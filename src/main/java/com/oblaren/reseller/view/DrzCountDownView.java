/*
 * A text view used as a resend button with a one-minute cooldown. In IDLE it shows the resend hint
 * and is enabled. COUNTING disables it and starts a CountDown that rewrites the text each second.
 * When the CountDown finishes it sets the view back to IDLE, which cancels the timer.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.oblaren.reseller.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class DrzCountDownView extends AppCompatTextView {

    public static final int COUNT_DOWN_INTERVAL = 1000;
    /**
     * 60 seconds, ticking every 1000 ms.
     */
    public static final int COUNT_DOWN_DURATION = 60 * 1000;

    public enum State {
        IDLE, COUNTING
    }

    private State mCurrentState;
    private CountDown countDown;

    private boolean isResend = false;

    public DrzCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCurrentState = State.IDLE;
        // Starts in IDLE, so the view can be tapped and shows the resend hint from creation.
        setState(mCurrentState);
    }

    public DrzCountDownView(Context context) {
        this(context, null);
    }

    public State getState() {
        return mCurrentState;
    }

    public void setState(@NonNull State state) {
        mCurrentState = state;
        switch (state) {
            case IDLE:
                clearTimer();
                setText(R.string.drz_login_resend_hint);
                setTextColor(getResources().getColor(R.color.address_tips_blue));
                setEnabled(true);

                break;
            case COUNTING:
                setEnabled(false);
                isResend = true;
                // The CountDown constructor also switches the text to the grey counting color.
                countDown = new CountDown(this, COUNT_DOWN_DURATION,
                        COUNT_DOWN_INTERVAL);
                countDown.start();
                break;
        }
    }


    private void clearTimer() {
        if (countDown != null)
            countDown.cancel();
    }


    private static class CountDown extends CountDownTimer {
        @NonNull
        private final WeakReference<DrzCountDownView> textViewRef;


        private final String sendLabel;

        CountDown(@NonNull DrzCountDownView textView, long millisInFuture,
                         long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textViewRef = new WeakReference<>(textView);
            this.sendLabel = textView.getResources().getString(R.string.drz_login_send_hint);
            textView.setTextColor(textView.getResources().getColor(R.color.drz_login_color_black30));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final DrzCountDownView textView = textViewRef.get();
            if (textView != null) {
                // Integer division rounds down: 59,999 ms left shows 59, and anything under 1000
                // ms gives 0, which ends the countdown at once rather than showing zero.
                final long s = millisUntilFinished / 1000;
                if (s > 0) {
                    setRichText(textView, s);
                } else {
                    this.cancel();
                    this.onFinish();
                }
            }
        }

        private void setRichText(DrzCountDownView textView, long s) {
            // sendLabel is formatted with the seconds left; Locale.US keeps the number in ASCII
            // digits whatever the device locale.
            String hint = String.format(Locale.US, sendLabel, s);
            textView.setText(hint);
        }

        @Override
        public void onFinish() {
            final DrzCountDownView textView = textViewRef.get();
            if (textView != null) {
                textView.setState(State.IDLE);
            }
        }

    }

}
