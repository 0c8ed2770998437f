/*
 * Reports an operation outcome: success gets the result model, and failure also gets an error type
 * (0 meaning unknown) and a message.
 */
package com.taobao.message.uicommon;

import com.taobao.message.uicommon.model.OperationResultModel;

/**
 * 操作结果回调
 *
 */
public interface OperationResultListener<T, V> {

    public static final int UNKNOW_ERROR_CODE = 0;

    public void onOperationSuccess(OperationResultModel<T, V> resultModel);

    public void onOperationFailed(int errorType, String errorMsg, OperationResultModel<T, V> resultModel);

}
