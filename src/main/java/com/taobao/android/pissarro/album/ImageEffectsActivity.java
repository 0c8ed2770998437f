package com.taobao.android.pissarro.album;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taobao.android.pissarro.album.fragment.ImageEffectsFragment;
import com.taobao.android.pissarro.util.Utils;

/**
 * Edits the image at IMAGE_PATH with the effects screen.
 */
public class ImageEffectsActivity extends AppCompatActivity {
    private static final int MAX_SIZE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = Utils.decodeBitmap(getIntent().getStringExtra("IMAGE_PATH"), MAX_SIZE);
        if (source == null) {
            finish();
            return;
        }
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof ImageEffectsFragment) {
            ((ImageEffectsFragment) restored).setSourceBitmap(source);
            return;
        }
        ImageEffectsFragment fragment = ImageEffectsFragment.newInstance(getIntent().getExtras());
        fragment.setSourceBitmap(source);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
