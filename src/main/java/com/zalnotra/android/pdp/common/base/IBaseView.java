/*
 * Marker type for views that a presenter can attach to.
 */
package com.zalnotra.android.pdp.common.base;

public interface IBaseView {
}
