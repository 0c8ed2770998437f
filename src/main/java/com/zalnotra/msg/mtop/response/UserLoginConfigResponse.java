/*
 * Holds the public data field and returns it as UserLoginConfigModel, overriding BaseOutDo's
 * getData.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.model.UserLoginConfigModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class UserLoginConfigResponse extends BaseOutDo {

    public UserLoginConfigModel data;

    @Override
    public UserLoginConfigModel getData() {
        return data;
    }

}
