package com.oblaren.reseller.shop;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.tapMenuEntry;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import backend.StandInBackend;

/**
 * My shop tab, logged in: the shop header and products from the backend stand-in; a product removed through its
 * menu is gone on refresh; the more menu opens the shop address selection and edits the shop info; a new logo picked in the album, cropped,
 * uploaded through the file broker and saved as the shop's logo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorePageFragmentTest {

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
    public void myShopShowsRemovesEditsAndChangesTheLogo() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        MainTabActivity main = mainTabs(R.id.tab_store_container);
        StorePageFragment shop = tab(main, StorePageFragment.class);
        assertTrue(shop.isVisible());
        RecyclerView list = shop.getView().findViewById(R.id.recycler_view);
        assertTrue(texts(list).toString(), waitForText(list, "Steel Water Bottle"));
        assertTrue(texts(list).contains("My Reseller Shop"));
        assertTrue(texts(list).contains("Cotton T-Shirt"));

        // Long press on the first product, "remove" (the second entry), confirm: it is gone, also after a refresh.
        View firstProduct = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(firstProduct).contains("Cotton T-Shirt"));
        firstProduct.performLongClick();
        tapMenuEntry(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.ftvPositive).performClick();
        assertTrue(waitFor(() -> !texts(list).contains("Cotton T-Shirt")));
        refresh(shop);
        assertTrue(texts(list).contains("Steel Water Bottle"));
        assertFalse(texts(list).contains("Cotton T-Shirt"));

        // More icon: "edit your shop address" (the first entry) opens the address selection for the shop.
        ViewGroup topBar = shop.getView().findViewById(R.id.title_bar);
        View more = topBar.getChildAt(topBar.getChildCount() - 1);
        shadowOf(main).clearNextStartedActivities();
        more.performClick();
        tapMenuEntry(0);
        Intent address = AppTestSupport.started("com.oblaren.reseller.address.address_selection.AddressShippingSelectionActivity");
        assertEquals("com.oblaren.reseller.address.address_selection.AddressShippingSelectionActivity",
                AppTestSupport.resolve(address));
        assertEquals("shop", address.getData().getQueryParameter("source"));

        // "Edit your shop info" (the second entry): the new name and phone are kept by the backend.
        more.performClick();
        tapMenuEntry(1);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_shop_name)).setText("Rahim's Corner");
        ((EditText) edit.findViewById(R.id.drz_input_mobile)).setText("01799999999");
        edit.findViewById(R.id.save_shop_info_btn).performClick();
        assertTrue(waitForText(list, "Rahim's Corner"));
        refresh(shop);
        assertTrue(texts(list).contains("Rahim's Corner"));
        assertTrue(texts(list).contains("01799999999"));

        // The logo: the album opens, the picked image is cropped, uploaded and becomes the shop's logo.
        TUrlImageView logo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drz_account_img);
        String oldLogo = logo.getImageUrl();
        logo.performClick();
        Intent albumIntent = AppTestSupport.started(AlbumActivity.class.getName());
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        UnityGalleryFragment gallery = (UnityGalleryFragment) album.getSupportFragmentManager().getFragments().get(0);
        File picked = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaImage image = new MediaImage();
        image.setId(1);
        image.setPath(picked.getAbsolutePath());
        gallery.onLoadFinished(new ArrayList<>(Collections.singletonList(image)));
        gallery.onItemClick(null, null, 0, 0);
        Intent clipIntent = AppTestSupport.started(ImageClipActivity.class.getName());
        assertEquals(ImageClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, clipIntent).setup().get();
        ShadowLooper.idleMainLooper();
        clip.findViewById(com.taobao.android.pissarro.R.id.confirm).performClick();

        assertTrue(waitFor(() -> {
            String url = ((TUrlImageView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.drz_account_img)).getImageUrl();
            return url != null && !url.equals(oldLogo);
        }));
        String newLogo = ((TUrlImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.drz_account_img)).getImageUrl();
        assertTrue(newLogo, newLogo.startsWith(backend.getBaseUrl() + "/uploads/"));
        File uploaded = new File(System.getProperty("backend.uploads",
                new File(System.getProperty("java.io.tmpdir"), "standin-backend-uploads").getPath()),
                newLogo.substring(newLogo.lastIndexOf('/') + 1));
        assertTrue(uploaded.isFile());
        picked.delete();
    }

    /** Pulls to refresh and waits for the reload to end. */
    private static void refresh(StorePageFragment shop) throws Exception {
        SwipeRefreshLayout refresh = shop.getView().findViewById(R.id.refresh_layout);
        shop.onRefresh();
        assertTrue(refresh.isRefreshing());
        assertTrue(waitFor(() -> !refresh.isRefreshing()));
    }
}
