/*
 * Response wrapper whose getData narrows the inherited return type to MsgFollowModel, so callers
 * get the model without a cast.
 */
package com.zalnotra.msg.component.messageflow.message.follow.datasource;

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
