/*
 * Carries an mtop response payload as a single VideoInfo. It is stored through setData and
 * returned by getData, which narrows the BaseOutDo accessor's return type to VideoInfo.
 */
package com.zalnotra.android.videosdk.rpc.response;

import com.zalnotra.android.videosdk.rpc.model.VideoInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetVideoInfoResponse  extends BaseOutDo implements Serializable {
    private static final long serialVersionUID = 7957550630036124243L;

    private VideoInfo data;

    public void setData(VideoInfo data) {
        this.data = data;
    }

    @Override
    public VideoInfo getData() {
        return data;
    }
}
