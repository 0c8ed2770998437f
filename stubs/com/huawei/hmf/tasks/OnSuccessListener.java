// Stand-in for HMS tasks (com.huawei.hmf): success listener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
