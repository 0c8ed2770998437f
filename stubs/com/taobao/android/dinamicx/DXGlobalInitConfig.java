// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/** Settings of the DinamicX engine: the custom widget builders by id, and the debug flag. */
public class DXGlobalInitConfig {
    final DXLongSparseArray<IDXBuilderWidgetNode> widgetMap;
    final boolean debug;

    private DXGlobalInitConfig(Builder builder) {
        widgetMap = builder.widgetMap;
        debug = builder.debug;
    }

    public static class Builder {
        private DXLongSparseArray<IDXBuilderWidgetNode> widgetMap;
        private boolean debug;

        public Builder withDxWidgetMap(DXLongSparseArray<IDXBuilderWidgetNode> widgetMap) {
            this.widgetMap = widgetMap;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DXGlobalInitConfig build() {
            return new DXGlobalInitConfig(this);
        }
    }
}
