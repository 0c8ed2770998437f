/*
 * Spacer row whose background color and height can be set per field through its component.
 * initViews records the layout's own background and height, and bindData restores them before
 * applying "bgColor" and "height", so a recycled holder never keeps an earlier field's look.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.fuction.ILazAddressViewHolderFactory;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

public class SpaceViewHolder extends AddressActionBaseViewHolder {
    public static final ILazAddressViewHolderFactory<SpaceViewHolder> FACTORY = new ILazAddressViewHolderFactory<SpaceViewHolder>() {
        @Override
        public SpaceViewHolder create(ViewGroup parent, OnAddressActionClickListener listener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_address_trans_space, parent, false);
            return new SpaceViewHolder(view, listener);
        }
    };
    private View root;
    private Drawable defaultBackground;
    private int defaultHeight;

    public SpaceViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        root = getView().findViewById(R.id.root);
        // These are captured once, before any bind changes them, and serve as the reset values for
        // every later bind.
        defaultBackground = root.getBackground();
        defaultHeight = root.getLayoutParams().height;

    }

    @Override
    public void bindData(@NonNull AddressActionField action, int position) {
        // The layout's own background and height are restored before this field's values apply.
        root.setBackground(defaultBackground);
        ViewGroup.LayoutParams defaultParams = root.getLayoutParams();
        defaultParams.height = defaultHeight;
        root.setLayoutParams(defaultParams);
        // With no component, the row keeps the default background and height just restored.
        if (action.getComponent() == null)
            return;
        String bgColor = action.getComponent().getString("bgColor");
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor accepts strings such as "#RRGGBB"; a malformed string throws
            // IllegalArgumentException.
            root.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
        }
        String height = action.getComponent().getString("height");
        if (!TextUtils.isEmpty(height)) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The value is used as raw pixels, so "24" makes the row 24 px tall; a non-numeric
            // string throws NumberFormatException.
            params.height = Integer.valueOf(height);
            root.setLayoutParams(params);
        }
    }
}
