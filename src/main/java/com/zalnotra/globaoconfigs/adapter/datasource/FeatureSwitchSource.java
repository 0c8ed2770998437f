/*
 * Subclasses BaseFeatureProvider with an empty fillFeatures override, so it adds nothing to the
 * FeatureConfigGenerator it is given.
 */
package com.zalnotra.globaoconfigs.adapter.datasource;

import com.zalnotra.globalconfigs.generator.FeatureConfigGenerator;
import com.zalnotra.globalconfigs.provider.BaseFeatureProvider;

public class FeatureSwitchSource extends BaseFeatureProvider {


    @Override
    protected void fillFeatures(FeatureConfigGenerator generator) {

    }
}
