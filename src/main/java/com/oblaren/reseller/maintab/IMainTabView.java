/*
 * Gives the presenter and tab manager the host activity and tab bar.
 */
package com.oblaren.reseller.maintab;

import android.app.Activity;
import android.widget.LinearLayout;

public interface IMainTabView {
    Activity getActivity();
    LinearLayout getTabContainer();
}
