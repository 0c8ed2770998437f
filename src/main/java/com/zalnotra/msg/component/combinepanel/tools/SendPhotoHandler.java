/*
 * Handles the chat plus panel's photo action: it checks storage and media permissions, lets the
 * user pick a picture and sends it as an image message. execute() logs a click event, then runs
 * PictureChooser once the permission task grants access. Two flows are possible. With
 * mToImageEditor set, the picked URIs go to the photo editor page, and an edited single image is
 * handed back to the chooser in onBack(). Otherwise the first picked image is stored in
 * selectedImageInfo, shown in ConfirmPictureActivity and sent when that screen returns RESULT_OK.
 * onBack() tells the two results apart by request code.
 */
package com.zalnotra.msg.component.combinepanel.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.utils.NavUri;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.msg.module.confirm.ConfirmPictureActivity;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.media.image.PictureChooser;
import com.taobao.message.opensdk.permission.PermissionUtil;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendPhotoHandler implements ActionHandler, OnPageBackListener {
    /**
     * The confirm and editor request codes differ, so onBack() can route each result. onBack()
     * compares against the literal 759, which equals this constant.
     */
    public static final int REQUEST_CODE_CONFIRM = 759;
    public static final int REQUEST_CODE_EDITOR = 760;
    /**
     * Chooses between the editor flow and the confirm-screen flow. The three-argument constructor
     * sets it to true.
     */
    private final boolean mToImageEditor;
    private Activity mContext;
    private SendMessageHandler sendMessageHandler;
    /**
     * Written in onChooseImageFinish() and read in onBack() when the confirm screen returns, so it
     * links the two steps.
     */
    private ImageInfo selectedImageInfo;
    private PictureChooser mPictureChooser;

    public SendPhotoHandler(Activity context, PictureChooser pictureChooser, SendMessageHandler sendMessageHandler) {
        this(context,true,pictureChooser,sendMessageHandler);
    }

    public SendPhotoHandler(Activity context,boolean toImageEditor, PictureChooser pictureChooser, SendMessageHandler sendMessageHandler) {
        this.mContext = context;
        mToImageEditor = toImageEditor;
        mPictureChooser = pictureChooser;
        this.sendMessageHandler = sendMessageHandler;
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent extendTool) {
        Map<String,String> utArgs =((UTtracer)mContext).getOutParam();
        if(utArgs==null){
            utArgs = new HashMap<>();
        }
        utArgs.put("spm", ((UTtracer)mContext).getSpmABValue() + ".plus.photos");
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "singlechat_plus.photos_click", utArgs);
        // If external storage is not mounted or no chooser was supplied, a toast is shown and
        // nothing is picked.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || mPictureChooser ==null) {
            LazToast.makeText(Env.getApplication(), "请插入SD卡",Toast.LENGTH_SHORT).show();
        } else {
            String[] permissionList;
            // Android 13 and later use the media-specific read permissions; older versions ask for
            // the external storage permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33
                permissionList = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            PermissionUtil.buildPermissionTask(Env.getApplication(), permissionList)
                    .setRationalStr("You need permission to access album")
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            mPictureChooser.doChoosePicture(null, new PictureChooser.OnChooseImageListener() {
                                @Override
                                public boolean onInterceptImage(List<Uri> list) {
                                    // Returning true when the editor is used takes over the picked
                                    // URIs and sends them to the editor page. Returning false lets
                                    // the chooser go on to onChooseImageFinish().
                                    if(mToImageEditor){
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("k_photo_uri_list",new ArrayList<>(list));
                                        Dragon.navigation(mContext, NavUri.get()
                                                .scheme("http")
                                                .host("native.m.zalnotra.com")
                                                .path("/message/photo/editor"))
                                                .thenExtra()
                                                .putExtras(bundle)
                                                .putBoolean("k_photo_addable",false)
                                                .startForResult(REQUEST_CODE_EDITOR);
                                        return true;
                                    }
                                    return false;
                                }

                                @Override
                                public void onChooseImageFinish(List<ImageInfo> info) {
                                    if (info != null && info.size() > 0) {
                                        // Only the first chosen image is used; the others are
                                        // ignored.
                                        selectedImageInfo = info.get(0);
                                        if(mToImageEditor){
                                            // With the editor flag set, the image is sent at once
                                            // without the confirm screen.
                                            onSendPictureMessage(selectedImageInfo);
                                        }else{
                                            ConfirmPictureActivity.startWithResult(mContext, selectedImageInfo.origPath, REQUEST_CODE_CONFIRM);
                                        }
                                    } else {
                                        // A null or empty result shows a load-failure toast and
                                        // sends nothing.
                                        Toast.makeText(mContext, R.string.lazada_im_imgfailedload, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).execute();
        }

        // Returns true whichever branch was taken, including the storage-unavailable case.
        return true;
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        Log.d("SendPhotoHandler","onBack() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // A successful confirm result sends the image stored in selectedImageInfo; the intent data
        // is not read.
        if (resultCode == Activity.RESULT_OK && 759 == requestCode) {
            onSendPictureMessage(selectedImageInfo);
        }else if (requestCode == REQUEST_CODE_EDITOR && resultCode == Activity.RESULT_OK && data!=null){
            List<Uri> uriList = data.getParcelableArrayListExtra("k_photo_uri_list");
            // Only a result holding exactly one URI is passed to the chooser's saveBitmap(); zero
            // or several URIs are ignored.
            if (uriList != null && uriList.size() == 1){
                Uri uri = uriList.get(0);
                mPictureChooser.saveBitmap(uri);
            }
        }
    }

    private void onSendPictureMessage(ImageInfo imageInfo) {
        // An image with an empty original path sends nothing. Otherwise it is sent as a
        // one-element batch with its original width and height.
        if (!TextUtils.isEmpty(imageInfo.origPath)) {
            MessageDO messageDO = SendMessageGenerator.generateImageMessage(imageInfo.origPath, imageInfo.origWidth,
                    imageInfo.origHeight, null, null);
            List<MessageDO> messageDOList = new ArrayList<>();
            messageDOList.add(messageDO);
            sendMessageHandler.onSendMessage(messageDOList);
        }
    }
}
