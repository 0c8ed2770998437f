/*
 * Attaches list separators to RecyclerViews and copies an address tab from one Bundle into another
 * as a "source" string. The decoration helpers swallow every exception, so a failure leaves the
 * list undecorated rather than crashing. attachItemDecoration falls back to the platform
 * DividerItemDecoration with the same drawable when SectionsDecoration fails.
 */
package com.oblaren.reseller.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressTabs;
import com.zalnotra.android.trade.kit.utils.Screen;
import com.zalnotra.android.trade.kit.widget.decoration.LinearItemSpaceDecoration;
import com.zalnotra.cs_and_my_account.orders.order_details.view.SectionsDecoration;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void attachItemDecorationV2(@NonNull final RecyclerView recyclerView) {
        try {
            // Spacing is 12 dp, converted to pixels for the view's own display density.
            recyclerView.addItemDecoration(new LinearItemSpaceDecoration(Screen.dp2px(recyclerView.getContext(), 12.0f)));

        } catch (Exception e) {

        }
    }

    public static void attachItemDecoration(@NonNull final RecyclerView recyclerView) {
        try {
            recyclerView.addItemDecoration(SectionsDecoration.from(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.common_divider)));
        } catch (Exception e) {
            // The fallback repeats the getDrawable call, so if the drawable itself was the cause
            // it fails again and is silently ignored.
            retryAttachItemDecoration(recyclerView);
        }
    }

    private static void retryAttachItemDecoration(@NonNull final RecyclerView recyclerView) {
        try {
            Drawable divider = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.common_divider);
            // VERTICAL suits a vertically scrolling list and draws the divider below each row.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(divider);
            recyclerView.addItemDecoration(itemDecoration);
        } catch (Exception e) {

        }
    }

    /**
     * Writes the lowercase tab name under "source"; for any other value nothing is added and out
     * is left unchanged.
     */
    public static void putTagToBundle(Bundle in, Bundle out) {
        AddressTabs fromParcelable = AddressTabs.fromParcelable(in, "address_tab");
        switch (fromParcelable) {
            case BILLING:
                out.putString("source", "billing");
                break;

            case SHIPPING:
                out.putString("source", "shipping");
                break;

            case GENERAL:
                out.putString("source", "general");
                break;
            default:
                break;
        }
    }

}
