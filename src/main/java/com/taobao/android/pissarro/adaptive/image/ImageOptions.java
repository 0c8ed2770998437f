/*
 * Carries image-loading options set through the nested Builder: a placeholder resource, a
 * thumbnail flag and an optional override size; build copies the builder's fields into a new
 * instance.
 */
package com.taobao.android.pissarro.adaptive.image;

import com.taobao.android.pissarro.R;

public class ImageOptions {

    private int placeholderResId;
    private boolean thumbnail;
    private OverrideSize overrideSize;

    public ImageOptions(Builder builder) {
        placeholderResId = builder.placeholderResId;
        thumbnail = builder.thumbnail;
        overrideSize = builder.overrideSize;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public OverrideSize getOverrideSize() {
        return overrideSize;
    }

    public static class OverrideSize {
        public int width;
        public int height;

        /**
         * Takes height before width, matching Builder.override.
         */
        public OverrideSize(int height, int width) {
            this.height = height;
            this.width = width;
        }
    }

    public static class Builder {
        /**
         * The placeholder defaults to the library's placeholder drawable, thumbnail defaults to
         * false, and overrideSize stays null until override is called.
         */
        private int placeholderResId = R.drawable.pissarro_placeholder;
        private boolean thumbnail;
        private OverrideSize overrideSize;

        public Builder placeholder(int resId) {
            placeholderResId = resId;
            return this;
        }

        public Builder asThembnail() {
            thumbnail = true;
            return this;
        }

        /**
         * Each call replaces any earlier size; for example, override(100, 200) gives height 100
         * and width 200.
         */
        public Builder override(int height, int width) {
            overrideSize = new OverrideSize(height, width);
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
