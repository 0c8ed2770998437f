package com.zalnotra.android.widgets.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast. The duration is Toast.LENGTH_SHORT / LENGTH_LONG or a time in milliseconds;
 * more than 2000 ms shows the long toast.
 */
public class LazToast {

    private final Toast toast;

    private LazToast(Toast toast) {
        this.toast = toast;
    }

    public static LazToast makeText(Context context, CharSequence text, int duration) {
        return new LazToast(Toast.makeText(context, text, toToastDuration(duration)));
    }

    public static LazToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getText(resId), duration);
    }

    private static int toToastDuration(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            return duration;
        }
        return duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
