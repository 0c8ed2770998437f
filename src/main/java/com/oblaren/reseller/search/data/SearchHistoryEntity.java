/*
 * Carries a list of search history entries that starts empty, plus a factory that creates blank
 * instances for code working through the Factory interface.
 */
package com.oblaren.reseller.search.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryEntity extends BaseEntity {
    public List<SearchHistoryBean> historyList = new ArrayList<>();

    public static class FactoryImpl implements Factory<SearchHistoryEntity> {
        @Override
        public SearchHistoryEntity creat() {
            return new SearchHistoryEntity();
        }
    }
}
