/*
 * Material bottom-sheet fragment that shows a custom dialog and sizes the view tagged
 * SheetContentLayout to a fraction of the screen height in onActivityCreated. It makes the sheet
 * background transparent, sets the peek height to zero and posts an expand. Its callback dismisses
 * the dialog on collapse and calls bottomSheetExpanded on expand. onCreateDialog must run before
 * onActivityCreated, and the ratio must be set before onActivityCreated.
 */
package com.oblaren.reseller.checkout.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnotra.android.trade.kit.utils.CompatUtils;
import com.zalnotra.android.trade.kit.utils.Screen;

import org.jetbrains.annotations.NotNull;

public abstract class DrzBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Only a view in the fragment layout that carries this tag gets resized.
     */
    public static final String VIEW_TAG_CONTENT_LAYOUT = "SheetContentLayout";
    public static final float CONTENT_HEIGHT_RATIO = 0.6f;
    private DrzBottomSheetDialog bottomSheetDialog;

    protected BottomSheetBehavior bottomBehavior;
    //important! default height = 0.6
    protected float bodyContentHeight = CONTENT_HEIGHT_RATIO;

    /**
     * With a peek height of 0, the collapsed state leaves nothing visible, so it is treated as
     * closing. The isShowing guard skips a dialog that has already been dismissed.
     */
    protected BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (bottomSheetDialog != null) {
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                } else if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    bottomSheetExpanded();
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * must set before dialog to show, to read the set content height in the function onActivityCreated().
     */
    public void setContentHeightRatio(float ratio) {
        // Both bounds are exclusive. For example, 0 or 1.0 is ignored and the previous ratio, 0.6
        // by default, is kept.
        if (ratio > 0.0 && ratio < 1.0) {
            bodyContentHeight = ratio;
        }
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The reference is kept for the state callback and for the sheet lookup in
        // onActivityCreated.
        bottomSheetDialog = new DrzBottomSheetDialog(getContext(), getTheme());
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        return bottomSheetDialog;
    }


    /**
     * work with setContentHeightRatio(@float ratio) function to support custom page content height.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View parentView = getView();
        // Without the dialog or the sheet frame, the method returns early, which skips resizing,
        // the background change and the behavior setup.
        if (bottomSheetDialog == null) {
            return;
        }
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null || getContext() == null) {
            return;
        }
        if (parentView != null) {
            ViewGroup contentViewGroup = parentView.findViewWithTag(VIEW_TAG_CONTENT_LAYOUT);
            if (contentViewGroup != null) {
                // For example, a ratio of 0.6 on a 2000 px screen gives 1200 px.
                int setHeight = (int) (bodyContentHeight * Screen.screenHeight(getContext()));
                resizeContentViewHeight(contentViewGroup, setHeight);
            }
        }
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        bottomBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomBehavior.addBottomSheetCallback(behaviorCallback);
        // A peek height of 0 makes the collapsed state zero-height, and the callback then
        // dismisses the dialog.
        bottomBehavior.setPeekHeight(0);

        //setting auto popup when the view is displayed
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                // This is posted so the expand runs after the sheet has been laid out.
                bottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * This hook runs whenever the sheet reaches the expanded state, and does nothing by default.
     */
    protected void bottomSheetExpanded() {

    }

    /**
     * For example, a height of 1200 px plus a 60 px status bar gives 1260 px when the ratio is
     * below 0.9. At a ratio of 0.9 or more, the padding is not added.
     */
    protected void resizeContentViewHeight(ViewGroup realContentContainer, int heightPixelSize) {
        if (realContentContainer == null) {
            return;
        }
        int padding = adjustBottomSheetLocation();
        ViewGroup.LayoutParams layoutParams = realContentContainer.getLayoutParams();
        if (bodyContentHeight >= 0.9f) {
            //to expand more height
            layoutParams.height = heightPixelSize;
        } else {
            layoutParams.height = heightPixelSize + padding;
        }
        realContentContainer.setLayoutParams(layoutParams);
        realContentContainer.requestLayout();
    }


    /**
     * This returns the status bar height when the navigation bar is visible, and 0 otherwise.
     */
    private int adjustBottomSheetLocation() {
        // extra height equal to the status bar when the navigation bar is shown
        boolean navigationBarVisible = CompatUtils.isNavigationBarVisible(getContext());
        return navigationBarVisible ? CompatUtils.getStatusBarHeight(getContext()) : 0;
    }

}
