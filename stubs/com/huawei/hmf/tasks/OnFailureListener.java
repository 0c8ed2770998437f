// Stand-in for HMS tasks (com.huawei.hmf): failure listener.
package com.huawei.hmf.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
