/*
 * Base for models that issue Mtop network calls, parameterised by a BaseEntity subtype T. Three
 * mtopRequest overloads take a plain parameter map and copy recognised keys onto an MtopRequest
 * and its MtopBusiness wrapper. They differ only in whether a custom domain or an explicit HTTP
 * method is set, while a fourth overload sends a prebuilt IMTOPDataObject. Every overload
 * registers a listener that forwards success, error and system-error callbacks unchanged to the
 * caller's IModelDataProcess, and each request goes through the Mtop instance named INNER bound to
 * the AppContext application. decodeResponse is left to subclasses to turn an MtopResponse into T,
 * and the request methods here never call it.
 */
package com.oblaren.reseller.middleware.mvvm.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * MVVM - Model层的基类
 * @param <T>
 */
public abstract class BaseModel<T extends BaseEntity> {

    /**
     * Cached I18NMgt, null until getI18NMgt() first runs. It is public, so callers or subclasses
     * may also assign it directly.
     */
    public I18NMgt i18NMgt;

    public BaseModel() {
    }

    public I18NMgt getI18NMgt() {
        // Lazily fetches the I18NMgt for the AppContext context on the first call and reuses that
        // instance afterwards.
        if (i18NMgt == null) {
            i18NMgt = I18NMgt.getInstance(AppContext.getContext());
        }
        return i18NMgt;
    }

    /**
     * 网络请求
     */
    public void mtopRequest(Map requestParam, final IModelDataProcess process, String customDomain) {
        // Keys apiName and version are cast to String, so a value of another type throws
        // ClassCastException before any request is built.
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName((String)requestParam.get("apiName"));
        mtopRequest.setVersion((String)requestParam.get("version"));
        // needSession and needEncode are applied only when present, so a missing key keeps the
        // MtopRequest default instead of forcing false.
        Boolean needSession = (Boolean)requestParam.get("needSession");
        if (needSession != null) {
            mtopRequest.setNeedSession(needSession);
        }
        Boolean needEncode = (Boolean)requestParam.get("needEncode");
        if (needEncode != null) {
            mtopRequest.setNeedEcode(needEncode);
        }
        // innerParams must be a HashMap because of the cast. An absent or empty map leaves the
        // request data unset; otherwise fastjson serialises it, e.g. {id=7} becomes {"id":7}.
        if (requestParam.get("innerParams") != null && ((HashMap)requestParam.get("innerParams")).size() > 0) {
            mtopRequest.setData(JSON.toJSONString(requestParam.get("innerParams")));
        }

        // Wraps the request for the shared INNER Mtop instance and tags it with ConfigEnv.TTID.
        // The options below are set on this wrapper, not on the MtopRequest.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", AppContext.getApplication()), mtopRequest, ConfigEnv.TTID);
        // Timeouts are read as Integer milliseconds from connectionTimeout and socketTimeout, and
        // absent keys keep the library defaults.
        Integer connectionTimeout = (Integer)requestParam.get("connectionTimeout");
        if (connectionTimeout != null) {
            mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeout);
        }
        Integer readTimeout = (Integer)requestParam.get("socketTimeout");
        if(readTimeout != null) {
            mtopBusiness.setSocketTimeoutMilliSecond(readTimeout);
        }
        // useWua() is called only when the value is true; null or false leave it off.
        Boolean useWua = (Boolean)requestParam.get("useWua");
        if (useWua != null && useWua) {
            mtopBusiness.useWua();
        }

        // A null or empty unitStrategy is skipped.
        String unitStrategy = (String)requestParam.get("unitStrategy");
        if (!TextUtils.isEmpty(unitStrategy)) {
            mtopBusiness.setUnitStrategy(unitStrategy);
        }
        // customDomain replaces the default host only when non-empty, so passing null or "" sends
        // the request to the usual domain.
        if (!TextUtils.isEmpty(customDomain)) {
            mtopBusiness.setCustomDomain(customDomain);
        }
        // The listener is registered before startRequest() runs. Each callback hands its arguments
        // unchanged to process, and with a null process the outcome is dropped.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());
                if (process != null) {
                    process.onSystemError(requestType, mtopResponse, context);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                HashMap<String, String> data = new HashMap<>();
                data.put("cacheData", new String(mtopResponse.getBytedata()));
                if (process != null) {
                    process.onSuccess(requestType, mtopResponse, baseOutDo, context);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());

                if (process != null) {
                    process.onError(requestType, mtopResponse, context);
                }
            }
        }).startRequest();
    }

    /**
     * 网络请求2
     */
    public void mtopRequest(Map requestParam, final IModelDataProcess process, boolean isGet) {
        // Reads the map exactly like the customDomain overload, except that no custom domain is
        // set and the HTTP method is chosen explicitly.
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName((String)requestParam.get("apiName"));
        mtopRequest.setVersion((String)requestParam.get("version"));
        Boolean needSession = (Boolean)requestParam.get("needSession");
        if (needSession != null) {
            mtopRequest.setNeedSession(needSession);
        }
        Boolean needEncode = (Boolean)requestParam.get("needEncode");
        if (needEncode != null) {
            mtopRequest.setNeedEcode(needEncode);
        }
        if (requestParam.get("innerParams") != null && ((HashMap)requestParam.get("innerParams")).size() > 0) {
            mtopRequest.setData(JSON.toJSONString(requestParam.get("innerParams")));
        }

        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", AppContext.getApplication()), mtopRequest, ConfigEnv.TTID);
        // isGet true sends GET, and false sends POST rather than leaving the method to the
        // library.
        if (isGet) {
            mtopBusiness.reqMethod(MethodEnum.GET);
        } else  {
            mtopBusiness.reqMethod(MethodEnum.POST);
        }

        // The remaining options follow the same presence checks as the first overload.
        Integer connectionTimeout = (Integer)requestParam.get("connectionTimeout");
        if (connectionTimeout != null) {
            mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeout);
        }
        Integer readTimeout = (Integer)requestParam.get("socketTimeout");
        if(readTimeout != null) {
            mtopBusiness.setSocketTimeoutMilliSecond(readTimeout);
        }
        Boolean useWua = (Boolean)requestParam.get("useWua");
        if (useWua != null && useWua) {
            mtopBusiness.useWua();
        }

        String unitStrategy = (String)requestParam.get("unitStrategy");
        if (!TextUtils.isEmpty(unitStrategy)) {
            mtopBusiness.setUnitStrategy(unitStrategy);
        }
        // Callbacks are forwarded exactly as in the first overload.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());
                if (process != null) {
                    process.onSystemError(requestType, mtopResponse, context);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                HashMap<String, String> data = new HashMap<>();
                data.put("cacheData", new String(mtopResponse.getBytedata()));
                if (process != null) {
                    process.onSuccess(requestType, mtopResponse, baseOutDo, context);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());

                if (process != null) {
                    process.onError(requestType, mtopResponse, context);
                }
            }
        }).startRequest();
    }

    /**
     * 网络请求2
     */
    public void mtopRequest(Map requestParam, final IModelDataProcess process) {
        // Sets neither a method nor a custom domain, so both follow MtopBusiness defaults; all
        // other map keys are handled as in the overloads above.
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName((String)requestParam.get("apiName"));
        mtopRequest.setVersion((String)requestParam.get("version"));
        Boolean needSession = (Boolean)requestParam.get("needSession");
        if (needSession != null) {
            mtopRequest.setNeedSession(needSession);
        }
        Boolean needEncode = (Boolean)requestParam.get("needEncode");
        if (needEncode != null) {
            mtopRequest.setNeedEcode(needEncode);
        }
        if (requestParam.get("innerParams") != null && ((HashMap)requestParam.get("innerParams")).size() > 0) {
            mtopRequest.setData(JSON.toJSONString(requestParam.get("innerParams")));
        }

        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", AppContext.getApplication()), mtopRequest, ConfigEnv.TTID);

        Integer connectionTimeout = (Integer)requestParam.get("connectionTimeout");
        if (connectionTimeout != null) {
            mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeout);
        }
        Integer readTimeout = (Integer)requestParam.get("socketTimeout");
        if(readTimeout != null) {
            mtopBusiness.setSocketTimeoutMilliSecond(readTimeout);
        }
        Boolean useWua = (Boolean)requestParam.get("useWua");
        if (useWua != null && useWua) {
            mtopBusiness.useWua();
        }

        String unitStrategy = (String)requestParam.get("unitStrategy");
        if (!TextUtils.isEmpty(unitStrategy)) {
            mtopBusiness.setUnitStrategy(unitStrategy);
        }
        // Same forwarding listener; process may be null, in which case nothing is notified.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());
                if (process != null) {
                    process.onSystemError(requestType, mtopResponse, context);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                HashMap<String, String> data = new HashMap<>();
                data.put("cacheData", new String(mtopResponse.getBytedata()));
                if (process != null) {
                    process.onSuccess(requestType, mtopResponse, baseOutDo, context);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                JSONObject result = new JSONObject();
                result.put("errorMsg", mtopResponse.getRetMsg());

                if (process != null) {
                    process.onError(requestType, mtopResponse, context);
                }
            }
        }).startRequest();
    }

    /**
     * 网络请求3
     */
    public void mtopRequest(IMTOPDataObject request, final IModelDataProcess process, Class<?> clazz) {
        // Builds directly from an IMTOPDataObject, so no map option (session, encoding, timeouts,
        // useWua, unit strategy) and no TTID is applied. clazz is handed to startRequest as the
        // response output type.
        MtopBusiness.build(Mtop.instance("INNER", AppContext.getApplication()), request).
                registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                        JSONObject result = new JSONObject();
                        result.put("errorMsg", mtopResponse.getRetMsg());
                        if (process != null) {
                            process.onSystemError(requestType, mtopResponse, context);
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("cacheData", new String(mtopResponse.getBytedata()));
                        if (process != null) {
                            process.onSuccess(requestType, mtopResponse, baseOutDo, context);
                        }
                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                        JSONObject result = new JSONObject();
                        result.put("errorMsg", mtopResponse.getRetMsg());

                        if (process != null) {
                            process.onError(requestType, mtopResponse, context);
                        }
                    }
                }).startRequest(clazz);
    }

    /**
     * 解码
     */
    public abstract T decodeResponse(MtopResponse response);

    /**
     * 模型数据解析
     */
    public interface IModelDataProcess {

        /**
         * Receives the onSuccess arguments forwarded by every mtopRequest overload, including the
         * BaseOutDo the library produced.
         */
        void onSuccess(int reqType, MtopResponse response, BaseOutDo data, Object context);

        /**
         * Receives the listener's onError arguments unchanged.
         */
        void onError(int reqType, MtopResponse response, Object context);

        /**
         * Receives the listener's onSystemError arguments unchanged, as a call separate from
         * onError.
         */
        void onSystemError(int reqType, MtopResponse response, Object context);
    }

}
