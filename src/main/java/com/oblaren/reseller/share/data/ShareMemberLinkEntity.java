/*
 * Carries a shareLink string and a needAddShop flag; FactoryImpl returns a new empty instance on
 * each creat call.
 */
package com.oblaren.reseller.share.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class ShareMemberLinkEntity extends BaseEntity {

    public String shareLink;
    public boolean needAddShop;


    public static class FactoryImpl implements Factory<ShareMemberLinkEntity> {
        @Override
        public ShareMemberLinkEntity creat() {
            return new ShareMemberLinkEntity();
        }
    }

}
