/*
 * Contract a view gives its presenter: a Context plus calls to show and hide a loading state.
 */
package com.zalnotra.android.fastinbox.base;

import android.content.Context;

public interface ILazView {

    Context getViewContext();

    void showLoading();

    void dismissLoading();

}
