package com.oblaren.reseller.address.model;

/**
 * a callback interface on data changed
 */
public  interface OnDataChangedListener {

    void onDataChanged(Object dataForm);

    void onError(Object errorObject);
}
