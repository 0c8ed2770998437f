// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.widget;

/** Makes the widget node of one custom widget id. */
public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object tag);
}
