/*
 * Model of the picks section: title, body text, a see-more label and a list of share history
 * items, which the constructor starts empty. FactoryImpl returns such empty instances, as does
 * fastjson when CacheManager restores the cache.
 */
package com.oblaren.reseller.homepage.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.share.data.ShareHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class PicksModuleEntity extends BaseEntity {
    public String title;
    public String content;
    public String seeMoreText;
    public List<ShareHistoryItem> pdpBaseDtoList;


    public PicksModuleEntity() {
        pdpBaseDtoList = new ArrayList<>();
    }

    public static class FactoryImpl implements Factory<PicksModuleEntity> {

        @Override
        public PicksModuleEntity creat() {
            return new PicksModuleEntity();
        }
    }

}
