package com.taobao.android.pissarro.external;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.album.AlbumActivity;
import com.taobao.android.pissarro.util.Utils;

/**
 * Entry of the picker for the app: opens the album with a config and hands the finished images,
 * or the cancel, to the callback once.
 */
public class PissarroService {
    private final Context mContext;
    private BroadcastReceiver mReceiver;

    public PissarroService(Context context) {
        mContext = context;
    }

    public void openCameraOrAlbum(Config config, final Callback callback) {
        Pissarro.instance().setConfig(config);

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        if (mReceiver != null) {
            manager.unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                manager.unregisterReceiver(this);
                mReceiver = null;
                if (callback == null) {
                    return;
                }
                if (Utils.ACTION_COMPLETE.equals(intent.getAction())) {
                    callback.onComplete(JSON.parseArray(intent.getStringExtra(Utils.KEY_IMAGES), Image.class));
                } else {
                    callback.onCancel();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Utils.ACTION_COMPLETE);
        filter.addAction(Utils.ACTION_CANCEL);
        manager.registerReceiver(mReceiver, filter);

        Intent intent = new Intent(mContext, AlbumActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
