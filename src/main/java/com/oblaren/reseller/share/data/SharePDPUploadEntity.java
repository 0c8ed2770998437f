/*
 * Carries a success flag and a msg text; FactoryImpl returns a new empty instance on each creat
 * call, with success false and msg null until they are filled in.
 */
package com.oblaren.reseller.share.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class SharePDPUploadEntity extends BaseEntity {

    public String  msg;
    public boolean success;

    public static class FactoryImpl implements Factory<SharePDPUploadEntity> {
        @Override
        public SharePDPUploadEntity creat() {
            return new SharePDPUploadEntity();
        }
    }

}
