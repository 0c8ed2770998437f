/*
 * Implements IConfigSource by handing country and language strings to a CtyLngDataSource and
 * feature switches to a FeatureSwitchSource. The feature JSON is rebuilt on each
 * getFeatureSwitches call, because getSource creates a new generator every time.
 */
package com.zalnotra.globalconfigs.provider;

import com.zalnotra.globalconfigs.contract.IConfigSource;
import com.zalnotra.globaoconfigs.adapter.datasource.CtyLngDataSource;
import com.zalnotra.globaoconfigs.adapter.datasource.FeatureSwitchSource;

public class ConfigSourceProvider implements IConfigSource{

    CtyLngDataSource mCtyLngSource = new CtyLngDataSource();
    BaseFeatureProvider mFeatureSwitchSource = new FeatureSwitchSource();

    @Override
    public String getDefaultCountries() {
        return mCtyLngSource.getCountries();
    }

    @Override
    public String getDefaultLngs() {
        return mCtyLngSource.getLanguages();
    }

    @Override
    public String getFeatureSwitches() {
        return mFeatureSwitchSource.getSource();
    }
}
