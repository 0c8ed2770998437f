/*
 * Inflates an age-restriction prompt into a separate root view and forwards its confirm, decline
 * and "don't ask" events to a callbacks object. The constructor does not add that root to this
 * layout; callers obtain it with getRoot() and place it themselves. setActionListeners supplies
 * the receiver, and events fired before then are dropped. setErrorInfo fills the title and both
 * button labels. showAnimation fades the root in.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.widgets.R;

public class AgeRestrictionDialog extends RelativeLayout {

    private RelativeLayout mContainer;
    private Button mConfirmButton, mDeclineButton;
    private TextView mErrorTitleText;
    private CheckBox mDontAskMeCheckbox;
    private AgeRestrictionDialogCallbacks callbacks;
    private RelativeLayout mRoot;

    public AgeRestrictionDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with no parent, so it is not attached to this view. Its top
        // element must be a RelativeLayout or the cast fails.
        mRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.las_age_restriction_dialog, null);

        mContainer = mRoot.findViewById(R.id.age_restriction_container);

        mConfirmButton = (Button) mRoot.findViewById(R.id.confirm_button);
        mDeclineButton = (Button) mRoot.findViewById(R.id.decline_button);
        mErrorTitleText = mRoot.findViewById(R.id.dialog_title);
        mDontAskMeCheckbox = mRoot.findViewById(R.id.do_not_ask_checkbox);

        // Each listener reads callbacks at click time, so a receiver set after construction still
        // gets later events; until one is set, clicks do nothing.
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onConfirmButtonClicked();
            }
        });

        mDeclineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onDeclineButtonClicked();
            }
        });

        mDontAskMeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callbacks != null) callbacks.onDontAskMeCheckboxChanged(isChecked);
            }
        });
    }

    public RelativeLayout getRoot() {
        return mRoot;
    }

    public void setErrorInfo(String errorTitle, String confirmButtonText, String declineButtonText) {

        mErrorTitleText.setText(errorTitle);
        mConfirmButton.setText(confirmButtonText);
        mDeclineButton.setText(declineButtonText);
    }

     /**
      * A null argument is ignored, so the current receiver stays in place and callbacks cannot be
      * cleared through this method.
      */
     public void setActionListeners(AgeRestrictionDialogCallbacks actionListener) {
        if (actionListener != null) {
            this.callbacks = actionListener;
        }
    }

    public void showAnimation() {

        // Fades from fully transparent to opaque over 500 ms on the inflated root, not on this
        // layout.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );

        fadeIn.setDuration(500);

        mRoot.startAnimation(fadeIn);
    }


    /**
     * Receives the three user actions. The checkbox method gets the new checked state on every
     * change.
     */
    public interface AgeRestrictionDialogCallbacks {

        void onConfirmButtonClicked();

        void onDeclineButtonClicked();

        void onDontAskMeCheckboxChanged(boolean dontAskMeValue);
    }
}
