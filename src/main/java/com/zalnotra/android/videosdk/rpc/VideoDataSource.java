/*
 * Issues the video SDK's remote queries. Each public method packs its arguments into a fastjson
 * JSONObject and hands it to sendRequest with an API name, version "1.0" and isHttpGet true.
 * sendRequest then builds a VideoMTopRequest and starts it. Results come back through Listener,
 * either as the parsed response object or as a ServiceError.
 */
package com.zalnotra.android.videosdk.rpc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.videosdk.rpc.response.GetIncreaseInfoResponse;
import com.zalnotra.android.videosdk.rpc.response.GetInteractionInfoResponse;
import com.zalnotra.android.videosdk.rpc.response.GetVideoInfoListResponse;
import com.zalnotra.android.videosdk.rpc.response.GetVideoInfoResponse;
import com.zalnotra.android.videosdk.rpc.response.GetVideoUrlResponse;

import mtopsdk.mtop.domain.BaseOutDo;

public class VideoDataSource {

    public void getVideoUrl(Context context, String videoId, @NonNull Listener<GetVideoUrlResponse> callback) {

        JSONObject params = new JSONObject();
        params.put("videoId", videoId);
        sendRequest(context, "mtop.lazada.cloudvideo.video.query", "1.0",
                params, GetVideoUrlResponse.class, callback, true);
    }

    /**
     * The three flags are sent unchanged, while getVideoListInfo always sends all three as true.
     */
    public void getVideoInfo(Context context, String videoId, boolean includeUserAvatar, boolean includeProducts,
                             boolean includeInteractive, @NonNull Listener<GetVideoInfoResponse> callback) {

        JSONObject params = new JSONObject();
        params.put("videoId", videoId);
        params.put("includeUserAvatar", includeUserAvatar);
        params.put("includeProducts", includeProducts);
        params.put("includeInteractive", includeInteractive);

        sendRequest(context, "mtop.lazada.peacock.video.query", "1.0",
                params, GetVideoInfoResponse.class, callback, true);
    }

    public void getInteractionInfo(Context context, String videoId, @NonNull Listener<GetInteractionInfoResponse> callback) {

        JSONObject params = new JSONObject();
        params.put("videoId", videoId);

        sendRequest(context, "mtop.lazada.video.interactive.total.query", "1.0",
                params, GetInteractionInfoResponse.class, callback, true);
    }

    public void increaseShare(Context context, String videoId, @NonNull Listener<GetIncreaseInfoResponse> callback) {

        JSONObject params = new JSONObject();
        params.put("videoId", videoId);

        sendRequest(context, "mtop.lazada.video.share.total.increase", "1.0",
                params, GetIncreaseInfoResponse.class, callback, true);
    }

    /**
     * videoIds goes out as a single string value. With a null callback no listener is registered,
     * so the request still runs but its result is dropped.
     */
    public void getVideoListInfo(Context context, String videoIds, Listener<GetVideoInfoListResponse> callback) {
        JSONObject params = new JSONObject();
        params.put("videoIds", videoIds);
        params.put("includeUserAvatar", true);
        params.put("includeProducts", true);
        params.put("includeInteractive", true);

        sendRequest(context, "mtop.lazada.peacock.video.querylist", "1.0",
                params, GetVideoInfoListResponse.class, callback, true);
    }


    /**
     * clazz is the type the response is parsed into, and nothing checks it against T. The parsed
     * object reaches listener through an unchecked call, so pass the class that matches the
     * listener, e.g. GetVideoInfoResponse.class with Listener<GetVideoInfoResponse>. If apiName or
     * apiVersion is empty, nothing is sent and listener is never called.
     */
    private <T extends BaseOutDo> void sendRequest(@NonNull Context context,
                                                   @NonNull String apiName, @NonNull String apiVersion,
                                                   @NonNull JSONObject params, @NonNull Class<?> clazz,
                                                   @NonNull Listener<T> listener, boolean isHttpGet) {
        VideoMTopRequest request = new VideoMTopRequest(apiName, apiVersion);
        request.setRequestParams(params);
        request.startRequest(context, clazz, listener, isHttpGet);
    }


    /**
     * onSuccess receives the parsed response. error receives a ServiceError for both system
     * failures and ordinary failures.
     */
    public interface Listener<T> {
        void onSuccess(T response);

        void error(ServiceError e);

    }

    /**
     * Holds the return code and message of a failed response; note that the constructor takes the
     * code first, then the message.
     */
    public static class ServiceError {
        private String message;
        private String errorCode;

        public ServiceError(String errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }


        public String getMessage() {
            return message;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
