/*
 * Describes a page to open, either by Intent (type 0) or by Uri plus Bundle (type 1). It also
 * carries an optional request code, transition animations and a back-result listener.
 */
package com.taobao.message.uicommon.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.AnimRes;

import com.taobao.message.uicommon.listener.OnPageBackListener;

/**
 * Page info 要打开的页面需要用的信息
 *
 */
public class PageInfo {


    public static final int TYPE_INTENT = 0;
    public static final int TYPE_URI = 1;


    // 判断请求识别
    public boolean isRequest;
    public int requestCode;

    //页面打开、关闭动画
    public boolean isUseBaseAnim = true;

    @AnimRes
    public int enterAnimRes;
    @AnimRes
    public int exitAnimRes;

    //页面返回结果监听
    public OnPageBackListener backListener;

    public Bundle bundle;
    public boolean isUseDefaultBaseAnim = true;


    public int type;
    public Intent intent;
    public Uri uri;
    public Object object;
    /**
     * Leaves type at 0, TYPE_INTENT, with a null intent.
     */
    public PageInfo(){

    }

    public PageInfo(Intent intent) {
        this.type = TYPE_INTENT;
        this.intent = intent;
    }

    public PageInfo(Uri uri,Bundle bundle) {
        this.type = TYPE_URI;
        this.uri = uri;
        this.bundle = bundle;
    }

    /**
     * Switches from the default base animation to the given enter and exit resources while keeping
     * base animation on.
     */
    public void setAnim(@AnimRes int enterAnim, @AnimRes int exitAnim) {
        this.enterAnimRes = enterAnim;
        this.exitAnimRes = exitAnim;
        isUseBaseAnim = true;
        isUseDefaultBaseAnim = false;
    }

    /**
     * Sets isRequest along with the code; without this call they stay false and 0.
     */
    public void setRequest(int requestCode){
        this.requestCode = requestCode;
        isRequest = true;
    }


}
