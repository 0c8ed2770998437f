/*
 * Initializes the DinamicX engine for the app, registering the two custom widget node builders
 * under their widget IDs and turning on debug mode when Config.DEBUG is set.
 */
package com.zalnotra.android.dinamicx;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.dinamicx.view.DXLazFontTextViewWidgetNode;
import com.zalnotra.android.dinamicx.view.DXLazImageViewWidgetNode;
import com.zalnotra.core.Config;
import com.taobao.android.dinamicx.DXGlobalInitConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.model.DXLongSparseArray;

public class LazadaDinamicX {
    public static void init() {
        boolean needDebug = Config.DEBUG;
        DXGlobalInitConfig.Builder builder = new DXGlobalInitConfig.Builder();
        // Capacity 2 matches the two builders put in below.
        DXLongSparseArray widgetMap = new DXLongSparseArray(2);
        widgetMap.put(DXLazImageViewWidgetNode.DXLAZIMAGEVIEW_LAZIMAGEVIEW, new DXLazImageViewWidgetNode.Builder());
        widgetMap.put(DXLazFontTextViewWidgetNode.DXLAZFONTTEXTVIEW_LAZFONTTEXTVIEW, new DXLazFontTextViewWidgetNode.Builder());
        builder.withDxWidgetMap(widgetMap);
        builder.withDebug(needDebug);
        DXGlobalInitConfig config = builder.build();
        // Uses LazGlobal.sApplication, so it must already be set when init is called.
        DinamicXEngine.initialize(LazGlobal.sApplication, config);
    }
}
