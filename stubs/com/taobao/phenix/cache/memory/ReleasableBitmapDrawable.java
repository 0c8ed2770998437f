// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawable the loader may recycle; downgrade2Passable() hands it over to plain use (this loader never recycles). */
public class ReleasableBitmapDrawable extends BitmapDrawable {
    public ReleasableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void downgrade2Passable() {
    }
}
