// Stand-in for the YouTube player library (app's fork): hands the activity's back key to its listeners first.
package com.pierfrancescosoffritti.youtubeplayer.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

public class KeyBackController {

    public interface OnBackKeyListener {
        boolean onBackKeyDown(KeyEvent event);
    }

    private final Activity activity;
    private final Window.Callback original;
    private final List<OnBackKeyListener> listeners = new ArrayList<>();

    public KeyBackController(Activity activity) {
        this.activity = activity;
        this.original = activity.getWindow().getCallback();
        activity.getWindow().setCallback(new WindowCallbackWrapper(original) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    for (OnBackKeyListener l : new ArrayList<>(listeners)) {
                        if (l.onBackKeyDown(event)) {
                            return true;
                        }
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        });
    }

    public void registerKeyBackEventListener(OnBackKeyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterKeyBackEventListener(OnBackKeyListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        activity.getWindow().setCallback(original);
    }
}
