package com.taobao.android.pissarro.external;

/**
 * What the picker offers: single or multiple choice, clipping and the effect panels.
 * Definition mode 1 always sends the original image, 2 lets the user choose it.
 */
public class Config {
    private boolean multiple;
    private int maxSelectCount;
    private int definitionMode;
    private boolean enableClip;
    private AspectRatio aspectRatio;
    private boolean enableFilter;
    private boolean enableGraffiti;
    private boolean enableMosaic;

    private Config(Builder builder) {
        multiple = builder.multiple;
        maxSelectCount = builder.maxSelectCount;
        definitionMode = builder.definitionMode;
        enableClip = builder.enableClip;
        aspectRatio = builder.aspectRatio;
        enableFilter = builder.enableFilter;
        enableGraffiti = builder.enableGraffiti;
        enableMosaic = builder.enableMosaic;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public boolean isEnableClip() {
        return enableClip;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public boolean isEnableFilter() {
        return enableFilter;
    }

    public boolean isEnableGraffiti() {
        return enableGraffiti;
    }

    public boolean isEnableMosaic() {
        return enableMosaic;
    }

    public static class Builder {
        private boolean multiple = true;
        private int maxSelectCount = 9;
        private int definitionMode;
        private boolean enableClip = true;
        private AspectRatio aspectRatio;
        private boolean enableFilter = true;
        private boolean enableGraffiti = true;
        private boolean enableMosaic = true;

        public Builder setMultiple(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder setDefinitionMode(int definitionMode) {
            this.definitionMode = definitionMode;
            return this;
        }

        public Builder setEnableClip(boolean enableClip) {
            this.enableClip = enableClip;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setEnableFilter(boolean enableFilter) {
            this.enableFilter = enableFilter;
            return this;
        }

        public Builder setEnableGraffiti(boolean enableGraffiti) {
            this.enableGraffiti = enableGraffiti;
            return this;
        }

        public Builder setEnableMosaic(boolean enableMosaic) {
            this.enableMosaic = enableMosaic;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
