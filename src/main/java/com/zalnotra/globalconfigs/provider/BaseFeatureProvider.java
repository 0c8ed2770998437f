/*
 * Template for feature sources: getSource makes a fresh generator on every call, lets the subclass
 * fill it, then returns its JSON.
 */
package com.zalnotra.globalconfigs.provider;

import com.zalnotra.globalconfigs.generator.FeatureConfigGenerator;

public abstract class BaseFeatureProvider {

    public String getSource(){
        FeatureConfigGenerator generator = new FeatureConfigGenerator();
        fillFeatures(generator);

        return generator.make();
    }

    /**
     * 子类需要重写此方法返回自己的数据源
     */
    protected abstract void fillFeatures(FeatureConfigGenerator generator);
}
