/*
 * Response type for the follow request: a BaseOutDo whose getData override returns the
 * MsgFollowModel stored through setData.
 */
package com.zalnotra.msg.component.message.follow.datasource;

import com.zalnotra.msg.component.messageflow.message.follow.datasource.MsgFollowModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class MsgFollowResponse extends BaseOutDo {

    private MsgFollowModel data;

    @Override
    public MsgFollowModel getData() {
        return data;
    }

    public void setData(MsgFollowModel data) {
        this.data = data;
    }
}
