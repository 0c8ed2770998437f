/*
 * Holds one process-wide configuration registry. At construction it builds a ConfigSourceProvider,
 * loads that provider's default language and country strings into a LanguageTable and a
 * CountryTable, and then answers code lookups by delegating to those tables. The shared instance
 * is reached through getInstance, and an i18n service can be attached through the setter.
 */
package com.zalnotra.globalconfigs;

import com.zalnotra.globalconfigs.bean.CountryBean;
import com.zalnotra.globalconfigs.bean.LanguageBean;
import com.zalnotra.globalconfigs.contract.IConfigSource;
import com.zalnotra.globalconfigs.contract.Ii18nService;
import com.zalnotra.globalconfigs.provider.ConfigSourceProvider;
import com.zalnotra.globalconfigs.table.CountryTable;
import com.zalnotra.globalconfigs.table.LanguageTable;

public class GlobalConfigSys {
    private static final String Tag = "GlobalConfigSys";
    /**
     * The JVM initializes this nested holder only when getInstance first touches it, so the
     * holder's instance and its tables are built lazily and only once.
     */
    private static final class SingleHolder {
        public static final GlobalConfigSys Instance = new GlobalConfigSys();
    }
    public static GlobalConfigSys getInstance() {
        return SingleHolder.Instance;
    }
    private boolean sInited = false;
    private CountryTable countrieTB;
    private LanguageTable languagesTB;
    private IConfigSource mConfigSource;

    private Ii18nService i18nService;

    public GlobalConfigSys(){
        init();
    }

    private void init() {
        if(!sInited) {
            sInited = true;
        }
        countrieTB = new CountryTable();
        languagesTB = new LanguageTable();
        mConfigSource = new ConfigSourceProvider();
        languagesTB.load(mConfigSource.getDefaultLngs());
        countrieTB.load(mConfigSource.getDefaultCountries());
    }

    public void setCountryAndLngStateHandler(Ii18nService service){
        this.i18nService = service;
    }

    public CountryBean getCountryBean(String code){
        return countrieTB.getCountryBean(code);
    }
    public LanguageBean getLanguageBean(String code){
        return languagesTB.getLanguage(code);
    }

}
