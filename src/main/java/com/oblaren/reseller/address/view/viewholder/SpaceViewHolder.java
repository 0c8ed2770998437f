package com.oblaren.reseller.address.view.viewholder;

import android.graphics.Color;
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

    public SpaceViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        root = getView().findViewById(R.id.root);

    }

    @Override
    public void bindData(@NonNull AddressActionField action, int position) {
        // With no component, the background and height from an earlier bind are kept.
        if (action.getComponent() == null)
            return;
        String bgColor = action.getComponent().getString("bgColor");
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor accepts forms like "#F0F0F0" or "#80F0F0F0" and throws
            // IllegalArgumentException for an unknown string.
            root.setBackgroundColor(Color.parseColor(bgColor));
        }
        String height = action.getComponent().getString("height");
        if (!TextUtils.isEmpty(height)) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The value is taken as pixels, so "24" gives a 24 px tall space. Non-numeric text
            // throws NumberFormatException.
            params.height = Integer.valueOf(height);
            root.setLayoutParams(params);
        }
    }
}
