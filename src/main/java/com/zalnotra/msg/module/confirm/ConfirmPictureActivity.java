/*
 * Preview screen that shows an image from a path passed in the intent and lets the user accept or
 * reject it. Callers open it through startWithResult, which puts the path under KEY_PICTURE_PATH.
 * Confirm returns RESULT_OK with the same path, and back returns RESULT_CANCELED. An empty or
 * missing path closes the screen in onCreate before any view is bound.
 */
package com.zalnotra.msg.module.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.ILazPageUserTrack;
import com.zalnotra.msg.widget.chat.IMPhotoView;

public class ConfirmPictureActivity extends AppCompatActivity implements ILazPageUserTrack, View.OnClickListener {

    public static final String KEY_PICTURE_PATH = "PICTURE_PATH";

    public static void startWithResult(Activity from, String path, int requestCode) {
        Intent intent = new Intent(from, ConfirmPictureActivity.class);
        intent.putExtra(KEY_PICTURE_PATH, path);
        from.startActivityForResult(intent, requestCode);
        Log.d("ConfirmPicture", "startWithResult: ");
    }

    private IMPhotoView image;
    private TextView back;
    private TextView confirm;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_picture);
        imagePath = getIntent().getStringExtra(KEY_PICTURE_PATH);
        Log.d("ConfirmPicture", "onCreate: " + imagePath);
        // Finishing here sets no result, so the caller gets Android's default RESULT_CANCELED with
        // no data.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        image = findViewById(R.id.picture);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        // The placeholder colour is set before the image source so it can appear while the image
        // loads.
        image.setPlaceHoldImageResId(R.color.msg_image_placeholder);
        image.setImageUrl(imagePath);
        image.setFadeIn(true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getPageSpmB() {
        return null;
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.confirm) {
            // The path is echoed back under the same key so the caller can read which image was
            // confirmed.
            Intent intent = new Intent();
            intent.putExtra(KEY_PICTURE_PATH, imagePath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
