/*
 * Fallback title bar customer that builds a new standard Titlebar for the given context on each
 * call.
 */
package com.zalnotra.msg.ui.open;

import android.content.Context;

import com.zalnotra.msg.ui.view.viewwraper.Titlebar;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;

public class DefaultTitlebarCustomer implements ITitleBarCustomer{
    @Override
    public ITitleBar createTitlebar(Context context) {
        return new Titlebar(context);
    }
}
