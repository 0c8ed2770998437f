package com.oblaren.reseller.account.presenter;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.AccountPageFragment;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.GetUserCallback;
import com.oblaren.reseller.login.model.entity.UserInfo;
import com.taobao.android.pissarro.album.AlbumActivity;
import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.StandInBackend;

/**
 * The avatar from the Account tab: the picker (album, 1:1 crop), the file broker's upload, the profile update;
 * the header, the account info and the user's profile then show the uploaded image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUpdateTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        AccountPageFragment account = tab(mainTabs(R.id.tab_account_container), AccountPageFragment.class);
        RecyclerView list = account.getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.findViewById(R.id.drz_account_img) != null));
        TUrlImageView avatar = list.findViewById(R.id.drz_account_img);
        String before = avatar.getImageUrl();

        // The avatar opens the album; a photo is picked and cropped square.
        avatar.performClick();
        Intent albumIntent = started(AlbumActivity.class.getName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UnityGalleryFragment gallery = (UnityGalleryFragment) album.getSupportFragmentManager().getFragments().get(0);
        MediaImage picked = new MediaImage();
        picked.setId(1);
        picked.setPath(photo.getAbsolutePath());
        gallery.onLoadFinished(new ArrayList<>(Collections.singletonList(picked)));
        gallery.onItemClick(null, null, 0, 0);
        Intent clipIntent = started(ImageClipActivity.class.getName());
        assertEquals(ImageClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, clipIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(com.taobao.android.pissarro.R.id.confirm).performClick();

        // Uploaded through the file broker, then set as the profile's avatar: the header shows it.
        String uploads = backend.getBaseUrl() + "/uploads/";
        assertTrue(waitFor(() -> String.valueOf(avatar.getImageUrl()).startsWith(uploads)));
        String uploaded = avatar.getImageUrl();
        assertNotEquals(before, uploaded);

        // The profile and the account info answer it too.
        AtomicReference<String> profileAvatar = new AtomicReference<>();
        new LoginModel().getUser(false, new GetUserCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                profileAvatar.set(userInfo.avatar);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                profileAvatar.set(errorCode);
            }
        });
        assertTrue(waitFor(() -> profileAvatar.get() != null));
        assertEquals(uploaded, profileAvatar.get());
        avatar.setImageUrl(before);
        ((SwipeRefreshLayout.OnRefreshListener) account).onRefresh();
        assertTrue(waitFor(() -> uploaded.equals(((TUrlImageView) list.findViewById(R.id.drz_account_img)).getImageUrl())));
    }
}
