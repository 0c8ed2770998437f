/*
 * A paged share history result: page size, index and totals, plus the page's items in
 * pdpBaseDtoList. It is Serializable, and FactoryImpl returns a new empty instance on each creat
 * call.
 */
package com.oblaren.reseller.share.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.io.Serializable;
import java.util.List;

public class ShareHistoryItemEntity extends BaseEntity implements Serializable {

    public int pageSize;
    public int pageIndex;
    public int totalPages;
    public int totalItems;

    public List<ShareHistoryItem> pdpBaseDtoList;

    public static class FactoryImpl implements Factory<ShareHistoryItemEntity> {
        @Override
        public ShareHistoryItemEntity creat() {
            return new ShareHistoryItemEntity();
        }
    }

}
