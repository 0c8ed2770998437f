/*
 * Draws one row of an address tree: a dot with connecting lines above and below it, a name, and a
 * value. Inflation binds the child views once. The update methods set the texts, and the
 * show/dismiss methods let the caller join the row's lines to its neighbours.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblaren.reseller.R;

public class AddressHeaderItemView extends ConstraintLayout {
    public final static int LEVEL_TOP = 0;
    public final static int LEVEL_MIDDLE = 1;
    public final static int LEVEL_BOTTOM = 2;

    View tvLineTop;
    View tvDot;
    View tvLineBottom;
    TextView addressName;
    TextView addressValue;
    View rightArrow;

    public AddressHeaderItemView(@NonNull Context context) {
        this(context, null);
    }

    public AddressHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AddressHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot set to true, the layout's children become children of this
        // ConstraintLayout itself, which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_address_header_item, this, true);
        tvLineTop = findViewById(R.id.tvLineTop);
        tvDot = findViewById(R.id.tvDot);
        tvLineBottom = findViewById(R.id.tvLineBottom);
        rightArrow = findViewById(R.id.iftArrow);
        addressName = findViewById(R.id.tv_address_location_tree_name);
        addressValue = findViewById(R.id.tv_address_location_tree_value);
    }

    /**
     * The top and bottom lines can be toggled on their own, so a caller can open or close each end
     * of the connector for a row's position in the list.
     */
    public void showTopLine() {
        tvLineTop.setVisibility(VISIBLE);
    }

    public void dismissTopLine() {
        tvLineTop.setVisibility(GONE);
    }

    public void showBottomLine() {
        tvLineBottom.setVisibility(VISIBLE);
    }

    public void dismissBottomLine() {
        tvLineBottom.setVisibility(GONE);
    }

    /**
     * A top row has nothing above it, so the top line is hidden while the dot and the bottom line
     * are shown to lead into the next row.
     */
    public void updateHeaderTop(String header,String value) {
        addressName.setText(header);
        addressValue.setText(value);
        tvLineTop.setVisibility(GONE);
        tvDot.setVisibility(VISIBLE);
        tvLineBottom.setVisibility(VISIBLE);
    }

    /**
     * Unlike updateHeaderTop, this and updateBottomTop change only the text. Line and dot
     * visibility stay whatever the inflated layout or earlier show/dismiss calls left them.
     */
    public void updateMiddleTop(String header,String value) {
        addressName.setText(header);
        addressValue.setText(value);
    }


    public void updateBottomTop(String header,String value) {
        addressName.setText(header);
        addressValue.setText(value);
    }
}
