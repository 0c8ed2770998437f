/*
 * Carries an mtop response payload as InteractionData. getData overrides the BaseOutDo accessor
 * with that narrower return type, so callers need no cast.
 */
package com.zalnotra.android.videosdk.rpc.response;

import com.zalnotra.android.videosdk.rpc.model.InteractionData;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetInteractionInfoResponse extends BaseOutDo implements Serializable {
    private static final long serialVersionUID = -736162265403097463L;

    private InteractionData data;

    public void setData(InteractionData data) {
        this.data = data;
    }

    @Override
    public InteractionData getData() {
        return data;
    }
}
