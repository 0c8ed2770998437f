/*
 * Process-wide container for data sources, reached as a lazily fetched singleton; register and get
 * are inherited from BaseContainer.
 */
package com.taobao.message.ripple;

import com.taobao.message.kit.core.BaseContainer;

public class DataSourceManager extends BaseContainer {

    public static DataSourceManager getInstance() {
        return (DataSourceManager) SingletonHolder.instance.getLazy();
    }

    private static class SingletonHolder {
        private static DataSourceManager instance = new DataSourceManager();
    }

}
