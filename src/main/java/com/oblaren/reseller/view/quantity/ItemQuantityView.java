/*
 * Shows an item's quantity in one of three layouts chosen from an ItemQuantity: a drop-down
 * display, a minus/plus editor, or a fixed label with a prefix. With no data it hides itself
 * instead. Each show call removes the old children and inflates a fresh layout into this view, so
 * it can be called again whenever the quantity changes. Taps are not handled here; they go to the
 * OnQuantityActionListener given to setActionListener. That listener is read at click time, so one
 * set after display still receives events.
 */
package com.oblaren.reseller.view.quantity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.model.ItemQuantity;

public class ItemQuantityView extends LinearLayout {
    /**
     * Return values of showQuantity that tell the caller which layout is on screen; MODE_NONE
     * means the view is hidden.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_EDIT = 1;
    public static final int MODE_DROP_DOWN = 2;
    public static final int MODE_FIXED = 3;

    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnQuantityActionListener actionListener;

    public ItemQuantityView(Context context) {
        super(context);
    }

    public ItemQuantityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemQuantityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionListener(OnQuantityActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Editability is tested first, then explicit options, then automatic options. An editable
     * quantity with either kind of options always gets the drop-down. A non-editable one always
     * gets the fixed label, whatever its options.
     */
    public int showQuantity(ItemQuantity itemQuantity) {
        int mode = MODE_NONE;

        if (itemQuantity == null) {
            hideQuantity();
        } else if (itemQuantity.isEditable() && itemQuantity.getOptions() != null) {
            showDropDownEditor(itemQuantity);
            mode = MODE_DROP_DOWN;
        } else if (itemQuantity.isEditable() && itemQuantity.autoOptions()) {
            showDropDownEditor(itemQuantity);
            mode = MODE_DROP_DOWN;
        } else if (itemQuantity.isEditable()) {
            showQuantityEditable(itemQuantity);
            mode = MODE_EDIT;
        } else {
            showQuantityFixed(itemQuantity);
            mode = MODE_FIXED;
        }

        return mode;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the view's space in its parent, so neighbouring views do not
     * shift.
     */
    private void hideQuantity() {
        removeAllViews();
        setVisibility(INVISIBLE);
    }

    private void showDropDownEditor(ItemQuantity itemQuantity) {
        removeAllViews();
        setVisibility(VISIBLE);
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // With attachToRoot true the layout is added to this view and this view is returned, so
        // the lookups below search its new children.
        View view = inflate.inflate(R.layout.laz_trade_view_item_quantity_drop_down, this, true);
        TextView tvQuantity = view.findViewById(R.id.laz_trade_item_quantity_count);
        TextView ivAction = view.findViewById(R.id.iv_laz_trade_item_action_dropdown);
        int quantity = itemQuantity.getQuantity();
        tvQuantity.setText(String.valueOf(quantity));
        ivAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDropdown();
                }
            }
        });
    }

    private void showQuantityEditable(final ItemQuantity itemQuantity) {
        removeAllViews();
        setVisibility(VISIBLE);
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.laz_trade_view_item_quantity_editor, this, true);
        TextView tvQuantity = view.findViewById(R.id.laz_trade_item_quantity_count);
        TextView ivActionDecrement = view.findViewById(R.id.iv_laz_trade_item_action_decrement);
        TextView ivActionIncrement = view.findViewById(R.id.iv_laz_trade_item_action_increment);
        int min = itemQuantity.getMin();
        int max = itemQuantity.getMax();
        int quantity = itemQuantity.getQuantity();
        // An actual quantity of 0 counts as unset and falls back to the displayed quantity. The
        // buttons are enabled against this value, while the text always shows quantity.
        int actualQuantity = itemQuantity.getActualQuantity() == 0 ? quantity : itemQuantity.getActualQuantity();
        tvQuantity.setText(String.valueOf(quantity));

        // At the minimum the minus button loses its click listener and takes the dimmed colour.
        // For example, min 1 with actual 1 disables it, while actual 2 enables it. Only equality
        // is tested, so any other value leaves the button active.
        if (actualQuantity == min) {
            ivActionDecrement.setOnClickListener(null);
            ivActionDecrement.setTextColor(ContextCompat.getColor(getContext(), R.color.address_title_address_full_color));
        } else {
            ivActionDecrement.setTextColor(ContextCompat.getColor(getContext(), R.color.address_black));
            ivActionDecrement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onDecrement();
                    }
                }
            });
        }

        // Same rule at the maximum for the plus button.
        if (actualQuantity == max) {
            ivActionIncrement.setOnClickListener(null);
            ivActionIncrement.setTextColor(ContextCompat.getColor(getContext(), R.color.address_title_address_full_color));
        } else {
            ivActionIncrement.setTextColor(ContextCompat.getColor(getContext(), R.color.address_black));
            ivActionIncrement.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onIncrement();
                    }
                }
            });
        }
    }

    private void showQuantityFixed(ItemQuantity itemQuantity) {
        removeAllViews();
        setVisibility(VISIBLE);
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.laz_trade_view_item_quantity_fixed, this, true);
        TextView quantityPrefix = view.findViewById(R.id.laz_trade_item_quantity_prefix);
        TextView tvQuantity = view.findViewById(R.id.laz_trade_item_quantity_count);
        quantityPrefix.setText(itemQuantity.getQuantityPrefix());
        tvQuantity.setText(String.valueOf(itemQuantity.getQuantity()));
    }
}
