/*
 * Callback receiving the newly selected gallery page index, for reporting.
 */
package com.oblaren.reseller.middleware.gallery;

public interface IGallertIndexChangeReportListener {
    void onReportIndexChange(int index);
}
