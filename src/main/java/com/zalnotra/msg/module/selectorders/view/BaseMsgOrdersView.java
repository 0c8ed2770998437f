/*
 * View contract that gives presenters an Android Context.
 */
package com.zalnotra.msg.module.selectorders.view;

import android.content.Context;

public interface BaseMsgOrdersView {

    Context getViewContext();
}
