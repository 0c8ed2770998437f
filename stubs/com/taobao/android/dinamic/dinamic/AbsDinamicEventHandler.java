// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.dinamic;

import android.view.View;

/** Handles an event that a template binds to a view. */
public class AbsDinamicEventHandler {
    public void prepareBindEvent(View view, Object params, Object data) {
    }

    public void handleEvent(View view, Object data) {
    }
}
