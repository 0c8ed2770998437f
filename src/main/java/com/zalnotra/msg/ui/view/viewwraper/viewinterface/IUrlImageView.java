/*
 * Declares the operations a replacement for a URL-backed image view must offer. It can load an
 * image from a URL either directly or asynchronously, skip automatic sizing, release bitmaps
 * automatically, handle a scale type, and set placeholder, foreground placeholder and error
 * images. It also keeps the plain ImageView calls for setting a resource or a drawable.
 */
package com.zalnotra.msg.ui.view.viewwraper.viewinterface;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 功能描述：
 * 描述扩展: 支持setImageUrl
 * UrlImageView的替换接口
 */
public interface IUrlImageView {

    //-----------UrlImageView的共有操作------------------------
    public void setImageUrl(String url);

    /**
     * 异步下载图片
     */
    public void asyncSetImageUrl(String url);

    /**
     * 跳过自动设置图片宽高等操作
     */
    public void setSkipAutoSize(boolean skip);

    /**
     * 是否自动释放相关bitmap
     */
    public void setAutoRelease(boolean autoRelease);

    public void handleScaleType(ImageView.ScaleType scaleType);

    /**
     * 设置占位图
     */
    public void setPlaceHoldImageResId(int resId);

    /**
     * 设置占位前景图
     */
    public void setPlaceHoldForeground(Drawable drawable);

    /**
     * 设置错误图片
     */
    public void setErrorImageResId(int errorResId);



    //----------ImageView的操作------------------------------------
    public void setImageResource(@DrawableRes int resId);

    public void setImageDrawable(Drawable drawable);




}
