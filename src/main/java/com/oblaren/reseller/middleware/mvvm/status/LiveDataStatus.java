/*
 * Integer codes for a data entity's state: initial, error, loading, success and refresh.
 */
package com.oblaren.reseller.middleware.mvvm.status;

public class LiveDataStatus {
    public static final int TYPE_DATA_INIT = 0;
    public static final int TYPE_DATA_ERROR = 1;
    public static final int TYPE_DATA_LOADING = 2;
    public static final int TYPE_DATA_SUCCESS = 3;
    public static final int TYPE_DATA_REFRESH = 4;
}
