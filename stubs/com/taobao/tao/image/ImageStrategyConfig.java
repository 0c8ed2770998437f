// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

/** How image URLs of one business are decided: WebP wanted or forced, and the quality. */
public class ImageStrategyConfig {
    public final String name;
    public final int bizId;
    public final boolean enableWebP;
    public final boolean forceWebPOn;
    public final TaobaoImageUrlStrategy.ImageQuality finalImageQuality;

    private ImageStrategyConfig(Builder builder) {
        name = builder.name;
        bizId = builder.bizId;
        enableWebP = builder.enableWebP;
        forceWebPOn = builder.forceWebPOn;
        finalImageQuality = builder.finalImageQuality;
    }

    public static Builder newBuilderWithName(String name) {
        return new Builder(name, 0);
    }

    public static Builder newBuilderWithName(String name, int bizId) {
        return new Builder(name, bizId);
    }

    public static class Builder {
        private final String name;
        private final int bizId;
        private boolean enableWebP = true;
        private boolean forceWebPOn;
        private TaobaoImageUrlStrategy.ImageQuality finalImageQuality;

        Builder(String name, int bizId) {
            this.name = name;
            this.bizId = bizId;
        }

        public Builder enableWebP(boolean enable) {
            enableWebP = enable;
            return this;
        }

        public Builder forceWebPOn(boolean force) {
            forceWebPOn = force;
            return this;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality quality) {
            finalImageQuality = quality;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
