/*
 * Groups network constants into four nested holder classes: connection types, request map keys,
 * response map keys and result codes. The nested classes are inner rather than static, but their
 * fields are compile-time constants. They can therefore be read as, for example,
 * NetworkConstants.ResultCode.SUCCESS without any instance.
 */
package com.taobao.message.kit.constant;

public class NetworkConstants {

    /**
     * Two int connection kinds, 1 and 2. Zero is not assigned.
     */
    public class ConnectionType{
        public static final int TYPE_MTOP = 1;
        public static final int TYPE_ACCS = 2;
    }

    /**
     * String keys for request parameters. apiName and apiVersion match IMMonitorConstant's request
     * dimension names character for character.
     */
    public class RequestDataKey{
        public static final String API_NAME_KEY = "apiName";
        public static final String API_VERSION_KEY = "apiVersion";
        public static final String REQUEST_DATA_KEY = "requestData";
        public static final String NEED_ECODE_KEY = "needEcode";
        public static final String NEED_SESSION_KEY = "needSession";
        public static final String REQUEST_MODE_KEY = "requestMode";
        public static final String REQUEST_TIME_OUT = "requestTimeOut";
        public static final String REQUEST_CONTEXT_KEY = "requestContext";
    }


    /**
     * String keys for response and push data, including user, service, listener and code entries.
     */
    public class ResponseDataKey{
        public static final String DATA_ID_KEY = "dataId";
        public static final String DATA_KEY = "data";
        public static final String AGOO_INTENT_KEY = "agooIntent";
        public static final String AGOO_CONTEXT_KEY = "agooContext";
        public static final String USER_ID_KEY = "userId";
        public static final String SERVICE_ID_KEY = "serviceId";
        public static final String RESULT_LISTENER_KEY = "resultListener";
        public static final String EXTRA_INFO_KEY = "extraInfo";
        public static final String RET_CODE = "retCode";
        public static final String RESPONSE_DATA = "responseData";
        public static final String RESPONSE_CODE = "responseCode";
    }


    /**
     * Two int codes: 200 for success and 2000 for error.
     */
    public class ResultCode{
        public static final int SUCCESS = 200;
        public static final int ERROR = 2000;
    }


}
