/*
 * Extends MediaPlayViewProxy and, in its constructor, reads the superclass's private
 * mMediaPlayCenter field by reflection so that KkVideoView can set embed mode and a root-view
 * click listener on it. If the field is missing or inaccessible, the stack trace is printed and
 * mediaPlayCenter stays null, so both setters do nothing.
 */
package com.oblaren.reseller.video.videoview;

import android.content.Context;

import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.MediaPlayViewProxy;
import com.taobao.mediaplay.common.IRootViewClickListener;

import java.lang.reflect.Field;

/**
 * 视频播放委托类，通过反射取得父类私有的 MediaPlayCenter，
 * 以便设置 embed 效果和根视图点击监听
 */
public class MediaPlayerDelegate extends MediaPlayViewProxy {

    private MediaPlayCenter mediaPlayCenter;

    public MediaPlayerDelegate(Context context, boolean old, String businessId) {
        super(context, old, businessId);

        try {
            // Looked up on MediaPlayViewProxy.class because getDeclaredField only sees fields
            // declared by that exact class, not inherited ones.
            Field mplayCenter = MediaPlayViewProxy.class.getDeclaredField("mMediaPlayCenter");
            mplayCenter.setAccessible(true);
            // Read after super() has run, so it holds whatever the superclass constructor stored;
            // a null value there also leaves both setters inactive.
            mediaPlayCenter = (MediaPlayCenter)mplayCenter.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setEmbed(boolean embed) {
        if (mediaPlayCenter != null) {
            mediaPlayCenter.setEmbedLivePlay(embed);
        }
    }

    public void setRootViewClickListener(IRootViewClickListener rootViewClickListener) {
        if (mediaPlayCenter != null) {
            mediaPlayCenter.setRootViewClickListener(rootViewClickListener);
        }
    }
}
