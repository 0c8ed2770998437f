/*
 * Contract that a share page or share dialog implements to supply its own images and actions: it
 * hands out image URLs and bitmaps, hears per-image load and unload events, and receives the final
 * call that sends content and bitmaps to a chosen channel.
 */
package com.oblaren.reseller.share.listener;

import android.graphics.Bitmap;

import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.share.data.ShareChannelEntity;

import java.util.List;

/**
 * 分享页面/弹窗 的接口，允许分享页面和分享弹窗自己定制图片展示和动作行为
 */
public interface IShareImageAction {
    /**
     * 提供需要分享的图片列表，需要后台上传到分享中心的话，这个list最好是链接，否则最后没用
     */
    List<String> getShareImage();

    // 得到实际的分享到微信或其他渠道的bitmap列表
    List<Bitmap> getShareImageBitmap();

    void needContinueSharePDPDesc(String share_desc);

    void shareUpload();

    void onImageDownFinish();

    // 一个图片已经加载完毕
    void shareImageLoaded(int finishCount, String orgUrl, Bitmap bitmap);

    // 一个图片已经卸载了
    void unshareImageLoaded(int currentItem, String orgUrl, Bitmap bitmap);

    // 去实际的渠道进行分享的回调
    void shareTo(ShareChannelEntity shareChannelEntity, ShareContentEntity shareItemEntity, List<Bitmap> shareBitmaps);
}
