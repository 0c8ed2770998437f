/*
 * Carries an mtop response payload as VideoUrlInfo. setData stores it and getData returns it under
 * the narrowed type, the same shape as the other single-object responses.
 */
package com.zalnotra.android.videosdk.rpc.response;

import com.zalnotra.android.videosdk.rpc.model.VideoUrlInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetVideoUrlResponse  extends BaseOutDo implements Serializable {
    private static final long serialVersionUID = -8539105711972172147L;

    private VideoUrlInfo data;

    public void setData(VideoUrlInfo data) {
        this.data = data;
    }

    @Override
    public VideoUrlInfo getData() {
        return data;
    }
}
