package com.taobao.android.pissarro.album;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.album.fragment.ImageGalleryFragment;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;
import com.taobao.android.pissarro.util.Utils;

/**
 * The album: the multi-select gallery or, for a single pick, the gallery that ends on a tap.
 * Leaving it with back tells the caller the pick was cancelled.
 */
public class AlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, Pissarro.instance().getConfig().isMultiple()
                            ? new ImageGalleryFragment() : new UnityGalleryFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Utils.sendCancelBroadcast(this);
        super.onBackPressed();
    }
}
