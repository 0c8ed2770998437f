package com.taobao.android.pissarro.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.AlbumActivity;
import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PissarroServiceTest {

    private final List<List<Image>> completed = new ArrayList<>();
    private int cancelled;

    private final Callback callback = new Callback() {
        @Override
        public void onComplete(List<Image> images) {
            completed.add(images);
        }

        @Override
        public void onCancel() {
            cancelled++;
        }
    };

    private static Config singleClipConfig() {
        return new Config.Builder()
                .setMultiple(false)
                .setMaxSelectCount(1)
                .setEnableClip(true)
                .setAspectRatio(new AspectRatio(1, 1))
                .setEnableFilter(false)
                .setEnableGraffiti(false)
                .setEnableMosaic(false)
                .build();
    }

    private AlbumActivity openAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        new PissarroService(app).openCameraOrAlbum(singleClipConfig(), callback);
        Intent albumIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        return Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
    }

    @Test
    public void pickedImageIsCroppedAndReturnedThroughCallback() throws Exception {
        File source = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumActivity album = openAlbum();
        UnityGalleryFragment gallery = (UnityGalleryFragment) album.getSupportFragmentManager().getFragments().get(0);
        MediaImage picked = new MediaImage();
        picked.setId(7);
        picked.setPath(source.getAbsolutePath());
        gallery.onLoadFinished(new ArrayList<>(Collections.singletonList(picked)));

        // A tap in a single pick with clipping goes to the clip screen.
        gallery.onItemClick(null, null, 0, 0);
        Intent clipIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(ImageClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        assertEquals(source.getAbsolutePath(), clipIntent.getStringExtra("IMAGE_PATH"));

        ActivityController<ImageClipActivity> clipScreen = Robolectric.buildActivity(ImageClipActivity.class, clipIntent).setup();
        // Turned while cropping: the screen stays open with one crop, which still confirms.
        ImageClipActivity turned = clipScreen.get();
        clipScreen.recreate();
        ImageClipActivity clip = clipScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(turned.isFinishing());
        assertEquals(1, clip.getSupportFragmentManager().getFragments().size());
        clip.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(clip.isFinishing());
        assertEquals(1, completed.size());
        String croppedPath = completed.get(0).get(0).getPath();
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(croppedPath)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertNotNull(cropped);
        // 1:1 ratio: the largest centred square of the 80x60 image.
        assertEquals(60, cropped.getWidth());
        assertEquals(60, cropped.getHeight());

        shadowOf(album).receiveResult(clipIntent, Activity.RESULT_OK, null);
        assertTrue(album.isFinishing());
        assertEquals(0, cancelled);
        source.delete();
    }

    @Test
    public void leavingThePreviewBeforeItsConfirmIsReadyDoesNotCrash() throws Exception {
        File source = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new PissarroService(RuntimeEnvironment.getApplication())
                .openCameraOrAlbum(new Config.Builder().setMultiple(true).setMaxSelectCount(9).build(), callback);
        MediaImage picked = new MediaImage();
        picked.setId(7);
        picked.setPath(source.getAbsolutePath());
        String images = JSON.toJSONString(Collections.singletonList(picked));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("PREVIEW_ALL", images).putExtra("PREVIEW_CHECKED", images).putExtra("PREVIEW_POSITION", 0);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();

        // Confirm, then back before the images are ready.
        preview.get().findViewById(R.id.ensure).performClick();
        preview.get().onBackPressed();
        preview.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(completed.isEmpty());
        background.shutdown();
        source.delete();
    }

    @Test
    public void backFromAlbumCancels() {
        AlbumActivity album = openAlbum();
        album.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, cancelled);
        assertTrue(completed.isEmpty());
    }
}
