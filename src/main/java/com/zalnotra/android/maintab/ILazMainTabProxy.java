package com.zalnotra.android.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalnotra.android.base.LazActivity;

import java.util.Map;

/*
* mainTab fragment 的代理
* */
public interface ILazMainTabProxy {

    /**
     * 现在是否是在home app
     */
    boolean isCurrentInHomeApp();

    /**
     * 获取当前的tab
     */
    String getCurrentTabName();

    /**
     * 隐藏 bottomTab
     */
    void hideNavigation();

    /**
     * 显示bottomTab
     */
    void showNavigation();

    /**
     * 启用底部主页的点击事件
     *
     * @param enable true: 底部TAB点击事件可以为原来的点击事件 false: 底部TAB点击事件失效
     */
    void enableHomeTabClick(boolean enable);

    /**
     * 更新当前页面的properties
     */
    void updatePageProperties(Map<String, String> pageProperties);

    /**
     * 获取home  activity 的参数
     */
    Bundle getActivityArguments();

    /**
     * 获取lazActivity
     */
    LazActivity getLazActivity();

    /**
     * onNewIntent
     */
    void onNewIntent(Intent intent);

    /**
     * onkeydown
     */
    boolean onKeyDown(int keyCode, KeyEvent event);


    /**
     * onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
