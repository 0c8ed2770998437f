// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** An image node: holds the URL of its image. */
public class DXImageWidgetNode extends DXWidgetNode {
    private String mImageUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    protected View onCreateView(Context context) {
        return new ImageView(context);
    }
}
