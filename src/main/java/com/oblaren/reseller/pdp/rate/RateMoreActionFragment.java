package com.oblaren.reseller.pdp.rate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;

/**
 * The "more" sheet of one review: copy the review text, or close.
 */
public class RateMoreActionFragment extends BottomSheetDialogFragment {

    /**
     * Held in memory only (the review is not parcelable); a sheet recreated by the system has none
     * and then only closes.
     */
    private RateItemContent mItem;

    public static RateMoreActionFragment newInstance(RateItemContent item) {
        RateMoreActionFragment fragment = new RateMoreActionFragment();
        fragment.mItem = item;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final RateItemContent item = mItem;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView copy = newAction(context, "Copy review");
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && item != null && item.reviewContent != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("review", item.reviewContent));
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
            dismissAllowingStateLoss();
        });
        root.addView(copy);

        TextView cancel = newAction(context, "Cancel");
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancel);
        return root;
    }

    private TextView newAction(Context context, String text) {
        TextView action = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        action.setPadding(padding, padding, padding, padding);
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        action.setText(text);
        return action;
    }
}
