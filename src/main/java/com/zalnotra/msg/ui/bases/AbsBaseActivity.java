package com.zalnotra.msg.ui.bases;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the IM setting screens: content drawn under a translucent status bar, whose height
 * the screens read to pad their title bar.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    /** Height of the status bar, or 0 when the platform has no such dimen. */
    public int getStatusHeight() {
        int statusHeight = 0;
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    protected void setStatusBarTranslucent() {
        if (AndroidSdk.isGeLollipop()) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // semi-transparent black status bar
            window.setStatusBarColor(0x40000000);
            decorView.setSystemUiVisibility(option);
        } else if (AndroidSdk.isGeKitkat()) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(attributes);
        }
    }
}
