/*
 * Fragment base with status bar helpers that act on the host activity's window and resources. Both
 * methods call getActivity, so they need the fragment to be attached.
 */
package com.zalnotra.msg.ui.bases;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Looks up the platform dimen named "status_bar_height" by name; an id of 0 means not found,
     * so the result stays 0 pixels.
     */
    public int getStatusHeight() {
        int statusHeight = 0;
        int resourceId = getActivity().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getActivity().getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    protected void setStatusBarTranslucent() {
        // On Lollipop and later the window draws the bar itself and the layout flags let content
        // extend beneath it. KitKat falls back to the translucent flag, and older versions change
        // nothing.
        if (AndroidSdk.isGeLollipop()) {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // semi-transparent black status bar
            window.setStatusBarColor(0x40000000);
            decorView.setSystemUiVisibility(option);
        } else if (AndroidSdk.isGeKitkat()) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The OR keeps the window's existing flags and only adds the translucent status bit.
            attributes.flags |= bits;
            window.setAttributes(attributes);
        }
    }
}
