/*
 * Contract for a data source that receives a context and listener, then fetches pages by index.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.content.Context;

public interface BaseMsgProductsModel {
    void requestServerData(int pageIndex);
    void onCreate(Context context, OnProductsUpdatedListener listener);
}
