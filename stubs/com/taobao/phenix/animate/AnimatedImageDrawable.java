// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.animate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

/** BitmapFactory decodes only the first frame of an animated image, so this shows that frame. */
public class AnimatedImageDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public AnimatedImageDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
