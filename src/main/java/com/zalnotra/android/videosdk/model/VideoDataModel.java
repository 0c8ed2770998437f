/*
 * Loads and exposes the metadata for one video. fetchVideoData first looks in the shared
 * CacheManager and calls VideoDataSource only when nothing is cached or no playable URL can be
 * chosen from the cached data. The asynchronous result is stored in mVideoInfo, written back to
 * the cache and reported to the MtopCallback. Identifiers that are already local files or http or
 * rtmp URLs skip the lookup. Until data is present, the getters return null, empty strings or
 * empty lists.
 */
package com.zalnotra.android.videosdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.videosdk.manager.CacheManager;
import com.zalnotra.android.videosdk.rpc.VideoDataSource;
import com.zalnotra.android.videosdk.rpc.callback.MtopCallback;
import com.zalnotra.android.videosdk.rpc.model.GoodsItem;
import com.zalnotra.android.videosdk.rpc.model.VideoInfo;
import com.zalnotra.android.videosdk.rpc.model.VideoInfoDetail;
import com.zalnotra.android.videosdk.rpc.model.VideoUrlItem;
import com.zalnotra.android.videosdk.rpc.response.GetVideoInfoResponse;
import com.zalnotra.android.videosdk.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class VideoDataModel {

    private static final String TAG = "VideoDataModel";
    private VideoDataSource mSource;
    private VideoInfo mVideoInfo;
    /**
     * The most recent error reported by the source, which getErrorMessage and hasErrorMessage
     * read.
     */
    private VideoDataSource.ServiceError mServiceError;
    private  final Object mLock = new Object();
    private MtopCallback mListener;
    private Context mContext;

    public VideoDataModel(Context context,MtopCallback listener) {
        this.mContext = context;
        this.mListener = listener;
        mSource = new VideoDataSource();
    }

    public boolean fetchVideoData(String videoId) {
        return fetchVideoData(videoId,false);
    }

    /**
     * Returns true only when a network request was started. It returns false for direct URLs and
     * for cache hits, and in those cases no callback fires. On a cache hit, mVideoInfo is already
     * usable when this returns. A true forceRefresh flips all three flags passed to the source,
     * but it does not skip the cache check.
     */
    public boolean fetchVideoData(final String videoId, boolean forceRefresh) {
        Log.i(TAG, this + "\tfetchVideoData");
        if (notPrefechData(videoId)) {
            return false;
        }

        // Assigned even when the result is null, so a cache miss drops the previous video's info
        // before the fetch.
        mVideoInfo = CacheManager.getInstance().getCacheVideoInfo(videoId);
        boolean needFetch = false;
        // getVideoUrl reads mVideoInfo, so it depends on the assignment just above. A cached entry
        // with no resources yields a null URL and forces a fetch.
        if (mVideoInfo == null ||TextUtils.isEmpty(getVideoUrl(videoId))){
            needFetch = true;
        }
        if (needFetch){
            mSource.getVideoInfo(mContext, videoId,!forceRefresh, !forceRefresh,!forceRefresh,new VideoDataSource.Listener<GetVideoInfoResponse>() {
                @Override
                public void onSuccess(GetVideoInfoResponse resultData) {
                    // Overwrites whatever the cache lookup left, then stores the new value so
                    // later calls for this id can skip the request.
                    mVideoInfo = resultData.getData();
                    CacheManager.getInstance().cacheVideoInfo(videoId,mVideoInfo);
                    if (mListener != null){
                        mListener.onSuccess();
                    }
                    Log.i(TAG, this + "\tmtop onSuccess");
                }

                @Override
                public void error(VideoDataSource.ServiceError error) {
                    // mVideoInfo is left as the cache lookup set it, which may be null or a cached
                    // entry without resources.
                    mServiceError = error;
                    if (mListener != null){
                        mListener.onError();
                    }
                    Log.i(TAG, this + "\tmtop error");
                }
            });
            return true;
        }
        return false;
    }

    public boolean notPrefechData(String url){
        return CommonUtils.isLocalFile(url) || CommonUtils.isHttp(url)||CommonUtils.isRtmp(url);
    }

    public String getVideoTitle() {
        if (mVideoInfo != null && mVideoInfo.videoDto != null) {
            return mVideoInfo.videoDto.getTitle();
        }
        return null;
    }

    public String getVideoDesc() {
        if (mVideoInfo != null && mVideoInfo.videoDto != null) {
            return mVideoInfo.videoDto.getDescription();
        }
        return null;
    }

    public String getCoverUrl() {
        if (mVideoInfo != null && mVideoInfo.videoDto != null) {
            return mVideoInfo.videoDto.getCover_url();
        }
        return null;
    }

    /**
     * The argument is either a playable location, which is returned as is, or a video id resolved
     * through the resources list. On Wi-Fi the last resource is picked, otherwise the first. For
     * example, with 3 resources Wi-Fi gets index 2 and other networks get index 0.
     */
    public String getVideoUrl(String videoUrl){
        //1. Local files and http or rtmp URLs are used as they are
        if (notPrefechData(videoUrl)){
            return videoUrl;
        }else {
            if (getVideoList().size() > 0){
                VideoUrlItem originVideoUrl;
                //2. Determine the network status
                if (CommonUtils.isWifi(mContext)) {
                    originVideoUrl = getVideoList().get(getVideoUrlCount() - 1);
                } else {
                    originVideoUrl = getVideoList().get(0);
                }
                videoUrl = originVideoUrl.getVideo_url();
            }else {
                return null;
            }
        }
        return videoUrl;
    }

    public int getGoodsCount() {
        return getGoodsList().size();
    }

    public int getVideoUrlCount() {
        return getVideoList().size();
    }

    /**
     * Never returns null. When products is set, callers get that list itself.
     */
    public List<GoodsItem> getGoodsList() {
        if (this.mVideoInfo == null) {
            return Collections.emptyList();
        }
        List<GoodsItem> list = this.mVideoInfo.products;
        if (list != null) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    public List<VideoUrlItem> getVideoList() {
        if (this.mVideoInfo == null) {
            return Collections.emptyList();
        }
        List<VideoUrlItem> list = this.mVideoInfo.resources;
        if (list != null) {
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    public String getAvatarUrl() {
        // Falls back to an empty string, unlike the title, description and cover getters, which
        // return null.
        return this.mVideoInfo != null ? this.mVideoInfo.avatarUrl : "";
    }

    public String getOwerType() {
        String owerType = "";
        if (this.mVideoInfo != null && this.mVideoInfo.videoDto != null) {
            owerType = this.mVideoInfo.videoDto.getOwner_type();
        }
        return owerType;
    }

    public String getOwerId() {
        String owerId = "";
        if (this.mVideoInfo != null && this.mVideoInfo.videoDto != null) {
            owerId = this.mVideoInfo.videoDto.getOwner_id();
        }
        return owerId;
    }

    public String getVideoId() {
        String videoId = "";
        if (this.mVideoInfo != null && this.mVideoInfo.videoDto != null) {
            videoId = this.mVideoInfo.videoDto.getId();
        }
        return videoId;
    }

    public String getShareUrl() {
        String shareUrl = "";
        if (this.mVideoInfo != null && this.mVideoInfo.videoDto != null) {
            shareUrl = this.mVideoInfo.videoDto.getJumpUrl();
        }
        return shareUrl;
    }

    public String getErrorMessage() {
        return this.mServiceError == null ? "" : mServiceError.getMessage();
    }

    /**
     * True only when an error has been recorded and its message is non-empty.
     */
    public boolean hasErrorMessage() {
        return this.mServiceError == null ? false : !TextUtils.isEmpty(mServiceError.getMessage());
    }

    /**
     * The count is returned as the string the server sent, and it is empty when no interaction
     * totals are present.
     */
    public String getShareCount() {
        String shareCount = "";
        if (this.mVideoInfo != null && this.mVideoInfo.interactiveTotalNumDTO != null) {
            shareCount = this.mVideoInfo.interactiveTotalNumDTO.getShareTotalNum();
        }
        return shareCount;
    }

    public String getCommentCount() {
        String commentCount = "";
        if (this.mVideoInfo != null && this.mVideoInfo.interactiveTotalNumDTO != null) {
            commentCount = this.mVideoInfo.interactiveTotalNumDTO.getCommentsTotalNum();
        }
        return commentCount;
    }


}
