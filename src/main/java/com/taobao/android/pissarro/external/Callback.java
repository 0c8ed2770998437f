package com.taobao.android.pissarro.external;

import java.util.List;

/**
 * Result of PissarroService.openCameraOrAlbum: the picked (and edited) images, or a cancel.
 */
public interface Callback {
    void onComplete(List<Image> images);

    void onCancel();
}
