package com.oblaren.reseller.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base for pages drawn over the previous screen (share panels, add-to-shop, push jumps): the window
 * background is transparent and the immersive status bar is translucent. Everything else is
 * ResellerBaseActivity.
 */
public class TransparentBaseActivity extends ResellerBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }
}
