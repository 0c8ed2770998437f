package com.taobao.android.pissarro.album;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.android.pissarro.album.fragment.ImagePreviewFragment;

/**
 * Pages through the images given in the extras; back returns the checked and edited lists.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private ImagePreviewFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mFragment = (ImagePreviewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (mFragment == null) {
            mFragment = ImagePreviewFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        mFragment.onBackPressed();
    }
}
