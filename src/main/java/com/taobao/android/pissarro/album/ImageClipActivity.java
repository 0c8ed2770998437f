package com.taobao.android.pissarro.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.android.pissarro.album.fragment.ImageCropFragment;
import com.taobao.android.pissarro.disk.DiskLruCacheHelper;
import com.taobao.android.pissarro.util.Utils;

/**
 * Crops the image at IMAGE_PATH. Confirm stores the crop, hands its path to the caller through the
 * completion broadcast and finishes with OK; cancel finishes without a result.
 */
public class ImageClipActivity extends AppCompatActivity {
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
        ImageCropFragment fragment = restored instanceof ImageCropFragment
                ? (ImageCropFragment) restored : ImageCropFragment.newInstance();
        fragment.setSourceBitmap(source);
        fragment.setCallback(new ImageCropFragment.OnCropCallback() {
            @Override
            public void onCropComplete(Bitmap bitmap) {
                String path = DiskLruCacheHelper.syncStoreBitmap(ImageClipActivity.this, bitmap,
                        String.valueOf(System.currentTimeMillis()));
                Utils.sendCompleteBroadcast(ImageClipActivity.this, path);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isFinishing() && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (fragment != restored) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
