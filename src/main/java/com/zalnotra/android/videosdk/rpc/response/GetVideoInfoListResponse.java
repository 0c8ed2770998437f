/*
 * Models a list response: the public data field holds a DataResult, and its result list holds the
 * VideoInfo entries. getData returns that DataResult typed as Object.
 */
package com.zalnotra.android.videosdk.rpc.response;

import com.zalnotra.android.videosdk.rpc.model.VideoInfo;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetVideoInfoListResponse extends BaseOutDo implements Serializable {

    public DataResult data;

    @Override
    public Object getData() {
        return data;
    }

    public class DataResult implements Serializable{
        public List<VideoInfo> result;
    }
}
