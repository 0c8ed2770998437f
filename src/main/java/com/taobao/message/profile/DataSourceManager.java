/*
 * Keeps one DataSourceManager, created when the nested holder class first loads. getInstance
 * returns the inherited getLazy result cast back to this type.
 */
package com.taobao.message.profile;

import com.taobao.message.kit.core.BaseContainer;

public class DataSourceManager extends BaseContainer {

    public static DataSourceManager getInstance(){
        return (DataSourceManager) SingletonHolder.instance.getLazy();
    }


    private static class SingletonHolder{
        private static DataSourceManager instance = new DataSourceManager();
    }
}
