/*
 * Handles the chat panel's camera action: it logs a click, checks that external storage is
 * mounted, asks for camera permission and then takes a photo through the shared Camera. When the
 * editor flag is set, the captured path goes to a photo editor page started for a result, and
 * onBack hands the path of the single Uri it returns back to Camera.saveBitmap. Saved images
 * reported to onCaptureImageSaveFinish become one image message for the SendMessageHandler. The
 * hosting Activity must implement UTtracer, because execute casts it to read tracking values.
 */
package com.zalnotra.msg.component.combinepanel.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.utils.NavUri;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.media.image.Camera;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.permission.PermissionUtil;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakePhotoHandler  implements ActionHandler, OnPageBackListener{

    private static final String TAG = "TakePhotoHandler";
    private Activity mContext;
    private Camera mCamera;
    /**
     * Passed to startForResult when the editor page is opened.
     */
    private int requestCode;
    /**
     * When true, which the four-argument constructor uses, each captured photo is sent to the
     * editor page first.
     */
    private final boolean mToImageEditor;
    private SendMessageHandler sendMessageHandler;

    public TakePhotoHandler(Activity context, Camera camera, int requestCode, SendMessageHandler sendMessageHandler) {
        this(context, camera, true, requestCode, sendMessageHandler);
    }

    public TakePhotoHandler(Activity context, Camera camera, boolean toImageEditor, int requestCode, SendMessageHandler sendMessageHandler) {
        this.mContext = context;
        this.requestCode = requestCode;
        this.mCamera = camera;
        this.mToImageEditor = toImageEditor;
        this.sendMessageHandler = sendMessageHandler;
    }

    @Override
    public boolean execute(final ActionEventHelper.ActionEvent event) {
        // The Activity must implement UTtracer or this cast throws ClassCastException; a null
        // out-param map is replaced by an empty one so the spm entry can still be added.
        Map<String, String> utArgs = ((UTtracer)mContext).getOutParam();
        if (utArgs == null) {
            utArgs = new HashMap<String, String>();
        }
        // The page's AB value gets ".plus.camera" appended, so "a.b" becomes "a.b.plus.camera".
        utArgs.put("spm", ((UTtracer)mContext).getSpmABValue() + ".plus.camera");
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "singlechat_plus.camera_click", utArgs);

        // A photo is taken only when external storage is mounted; in any other state a fixed toast
        // is shown and no permission is requested.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PermissionUtil.buildPermissionTask(
                    com.taobao.message.kit.util.Env.getApplication(), new String[]{Manifest.permission.CAMERA})
                    .setRationalStr(mContext.getString(R.string.laz_msg_camera_permission_hit))
                    .setExplainLeft(mContext.getString(R.string.laz_msg_camera_permission_cancel))
                    .setExplainRight("OK")
                    .setExplainSetting(mContext.getString(R.string.laz_msg_camera_permission_settings))
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after CAMERA permission is granted; the denied task is
                            // empty, so a denial leaves the panel unchanged.
                            mCamera.doTakePhoto(null, new Camera.OnCaptureImageListener() {
                                @Override
                                public void onCaptureImageSaveError() {

                                }

                                @Override
                                public boolean onInterceptPhoto(String path) {
                                    // The return value reports whether the editor was started for
                                    // this path.
                                    if (mToImageEditor) {
                                        ArrayList<String> list =new ArrayList<String>();
                                        list.add(path);
                                        Bundle bundle = new Bundle();
                                        // The editor receives a one-element list holding only the
                                        // captured path.
                                        bundle.putStringArrayList("k_photo_list", list);
                                        Dragon.navigation(
                                                mContext,
                                                NavUri.get()
                                                        .scheme("http")
                                                        .host("native.m.zalnotra.com")
                                                        .path("/message/photo/editor"))
                                                .thenExtra()
                                                .putExtras(bundle)
                                                .putBoolean("k_photo_addable", false)
                                                .startForResult(requestCode);
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }

                                @Override
                                public void onCaptureImageSaveFinish(ImageInfo imageInfo) {
                                    // A null ImageInfo or an empty original path is dropped
                                    // without notice; otherwise the original width and height go
                                    // with the path.
                                    if (imageInfo != null && !TextUtils.isEmpty(imageInfo.origPath)) {
                                        onSendPictureMessage(imageInfo.origPath, imageInfo.origWidth, imageInfo.origHeight);
                                    }
                                }
                            });
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {

                        }
                    })
                    .execute();
        }
        else {
            LazToast.makeText(com.taobao.message.kit.util.Env.getApplication(), "请插入SD卡", Toast.LENGTH_SHORT).show();
        }

        // Returns true in every case, including missing storage and a permission denial.
        return true;
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data is used, and only when exactly one Uri came back;
        // with zero or several the result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Uri> path = data.getParcelableArrayListExtra("k_photo_uri_list");
            if (path != null && path.size() == 1) {
                Uri result = path.get(0);
                mCamera.saveBitmap(result.getPath());
            }
        }
    }

    private void onSendPictureMessage(String imgUri, int width, int height) {
        if (!TextUtils.isEmpty(imgUri)) {
            // Builds one image message from the path and size, with the two trailing arguments
            // null, and sends it as a single-item list.
            MessageDO imageMessage = SendMessageGenerator.generateImageMessage(imgUri, width, height, null, null);
            List<MessageDO> messages = new ArrayList<MessageDO>();
            messages.add(imageMessage);
            sendMessageHandler.onSendMessage(messages);
        }
    }


}
