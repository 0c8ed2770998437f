/*
 * Wraps an MTOP call: a Builder collects the API name, version, payload and transport settings,
 * and build() turns them into a LazMtopRequest. The constructor fixes the API name, version, ecode
 * flag and JSON payload into an MtopRequest straight away. Method, timeouts and retry count are
 * read from the Builder only when startRequest runs. Each startRequest call builds a new
 * MtopBusiness, and the listener registered at that moment receives the result.
 */
package com.zalnotra.android.updater.v2;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.network.LazMtop;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * MTOP请求
 */
public class LazMtopRequest {
  private MtopRequest mtopRequest;
  private IRemoteBaseListener mtopListener;
  /**
   * Kept after construction because startRequest reads method, timeouts and retry count from it,
   * so Builder changes made after build() still affect those settings, though not the payload.
   */
  private Builder mBuilder;

  public static Builder newBuilder() {
    return new Builder();
  }

  public LazMtopRequest(Builder builder) {
    mBuilder = builder;
    mtopRequest = new MtopRequest();
    mtopRequest.setApiName(mBuilder.apiName);
    mtopRequest.setVersion(mBuilder.apiVersion);
    mtopRequest.setNeedEcode(mBuilder.needEcode);
    // The payload is serialized once, here, so params added to the Builder after build() are not
    // sent; a null payload becomes an empty string.
    mtopRequest.setData(mBuilder.data != null ? mBuilder.data.toJSONString() : "");
  }

  /**
   * Must be called before startRequest, because the listener is handed to the MtopBusiness only at
   * start time; a later call does not reach a request already started.
   */
  public void registerListener(IRemoteBaseListener listener) {
    this.mtopListener = listener;
  }

  public void startRequest() {
    startRequest(null);
  }

  /**
   * clazz is passed through to MtopBusiness.startRequest, and the no-arg overload passes null.
   */
  public void startRequest(Class<?> clazz) {
    MtopBusiness business = MtopBusiness.build(LazMtop.getMtopInstance(), mtopRequest);
    business.reqMethod(mBuilder.method);
    business.setConnectionTimeoutMilliSecond(mBuilder.connTimeoutMillis);
    business.setSocketTimeoutMilliSecond(mBuilder.socketTimeoutMillis);
    business.retryTime(mBuilder.retryTime);
    business.registerListener(mtopListener);
    // 启动请求过程
    business.startRequest(clazz);
  }

  public static class Builder {
    String apiName;
    String apiVersion = "1.0";
    boolean needEcode = false;
    MethodEnum method = MethodEnum.GET;
    JSONObject data;
    /**
     * Both timeouts default to -1 and retries to 3; these are passed to MtopBusiness as they are.
     */
    int connTimeoutMillis = -1;
    int socketTimeoutMillis = -1;
    int retryTime = 3;

    /** The API name. */
    public Builder setApiName(String apiName) {
      this.apiName = apiName;
      return this;
    }

    /** The API version. Default 1.0 */
    public Builder setApiVersion(String apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    /** Whether ecode is needed. Default false. */
    public Builder setNeedEcode(boolean needEcode) {
      this.needEcode = needEcode;
      return this;
    }

    public Builder setMethod(MethodEnum methodEnum) {
      this.method = methodEnum;
      return this;
    }

    public Builder setData(JSONObject data) {
      this.data = data;
      return this;
    }

    /**
     * Creates the payload object on first use, so addParam works without setData, but a later
     * setData call replaces everything added here.
     */
    public Builder addParam(String key, Object value) {
      if (data == null) {
        data = new JSONObject();
      }
      data.put(key, value);
      return this;
    }

    public LazMtopRequest build() {
      return new LazMtopRequest(this);
    }
  }
}
