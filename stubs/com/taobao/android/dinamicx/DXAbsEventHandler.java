// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

/** Handles a template event with the arguments that the template gives. */
public abstract class DXAbsEventHandler {
    public void prepareBindEventWithArgs(Object[] originArgs, DXRuntimeContext runtimeContext) {
    }

    public abstract void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
