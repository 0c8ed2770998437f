/*
 * Contract for a presenter that attaches to a view, reports whether it is still attached, and
 * detaches.
 */
package com.zalnotra.android.fastinbox.base;

public interface ILazPresenter<V> {

    void attach(V view);

    boolean isAttached();

    void detach();
}
