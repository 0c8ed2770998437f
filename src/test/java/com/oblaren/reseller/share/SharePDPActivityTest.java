package com.oblaren.reseller.share;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.tapTab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.shop.AddToStoreActivity;
import com.oblaren.reseller.shop.StorePageFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * Share a product, logged in: a My shop card's Share opens the panel with the product's texts, the channels
 * and the shop link that the backend makes; copying without the link leaves the link out; the share goes into the
 * share history that the Shared tab lists first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePDPActivityTest {

    private static final String ITEM = "1002";
    private static final String NAME = "Steel Water Bottle";

    /** The copy channel copies, and the guide's open button opens the app, 200 ms after the tap. */
    private static final long COPY_DELAY_MS = 250;

    /** The middle pixels of the catalogue's plain-coloured product images. */
    private static final int PURPLE = 0xFF7850AA;
    private static final int RED = 0xFFC83C3C;
    private static final int YELLOW = 0xFFDCBE32;

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Each case's tap on Share opens the page: the app drops an open that comes within half a second of the last. */
    @Before
    public void forgetTheLastShare() {
        ShareDataHelper.lastOpenSharePageTimestamp = -1;
    }

    @Test
    public void sharesTheProductAndListsItInTheHistory() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        // My shop: the product card's Share.
        MainTabActivity main = mainTabs(R.id.tab_store_container);
        RecyclerView shop = tab(main, StorePageFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(waitForText(shop, NAME));
        View card = null;
        for (int i = 0; i < shop.getChildCount(); i++) {
            if (texts(shop.getChildAt(i)).contains(NAME)) {
                card = shop.getChildAt(i);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        card.findViewById(R.id.store_item_share_button).performClick();
        Intent shareLink = started(SharePDPActivity.class.getName());
        assertEquals("/share_pdp", shareLink.getData().getPath());
        SharePDPActivity share = (SharePDPActivity) AppTestSupport.start(shareLink);

        assertEquals(NAME, ((TextView) share.findViewById(R.id.share_pdp_title)).getText().toString());
        RecyclerView channels = share.findViewById(R.id.share_pdp_channel);
        List<String> channelTitles = texts(channels);
        assertTrue(channelTitles.toString(), channelTitles.contains(share.getString(R.string.share_whatsapp)));
        assertTrue(channelTitles.contains(share.getString(R.string.share_copy)));
        TextView link = share.findViewById(R.id.share_url_content);
        assertTrue(waitFor(() -> link.getVisibility() == View.VISIBLE && link.getText().toString().contains("itemId=" + ITEM)));

        // Without the link: the copied text has the product's name but not the link.
        share.findViewById(R.id.share_without_url_header).performClick();
        assertTrue(((CheckBox) share.findViewById(R.id.ck_share_without_url)).isChecked());
        assertFalse(((CheckBox) share.findViewById(R.id.ck_share_with_url)).isChecked());
        channels.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(COPY_DELAY_MS, TimeUnit.MILLISECONDS);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(waitFor(clipboard::hasPrimaryClip));
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(NAME));
        assertFalse(copied, copied.contains(link.getText().toString()));

        // With the link again: the copied text starts with it.
        share.findViewById(R.id.share_with_url_header).performClick();
        channels.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(COPY_DELAY_MS, TimeUnit.MILLISECONDS);
        assertTrue(waitFor(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(link.getText())));

        // The Shared tab lists the product first.
        share.finish();
        tapTab(main, R.id.tab_share_container);
        RecyclerView history = tab(main, ShareHistoryPageFragment.class).getView().findViewById(R.id.share_list);
        assertTrue(waitFor(() -> history.findViewHolderForAdapterPosition(1) != null));
        assertTrue(texts(history.findViewHolderForAdapterPosition(1).itemView).toString(),
                waitForText(history.findViewHolderForAdapterPosition(1).itemView, NAME));
    }
    /**
     * Sharing with the link a product that is not in My shop yet: the product goes into the shop first (add to shop
     * opens from the share), then the share goes on with the link.
     */
    @Test
    public void aProductOutsideTheShopIsAddedBeforeItsLinkIsShared() throws Exception {
        AppTestSupport.signIn("1811122233", "shop2024");
        Activity pdp = AppTestSupport.open("https://native.m.shop.example/pdp?itemId=1005&pageFrom=test");
        assertTrue(waitForText(pdp.findViewById(R.id.pdp_content), "Ceramic Coffee Mug"));
        pdp.findViewById(R.id.pdp_share_icon).performClick();
        SharePDPActivity share = (SharePDPActivity) AppTestSupport.start(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView link = share.findViewById(R.id.share_url_content);
        assertTrue(waitFor(() -> link.getText().toString().contains("itemId=1005")));

        RecyclerView channels = share.findViewById(R.id.share_pdp_channel);
        channels.getChildAt(3).performClick();
        Intent addShop = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("/add_shop", addShop.getData().getPath());
        assertEquals("1005", addShop.getData().getQueryParameter("itemId"));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        AddToStoreActivity panel = (AddToStoreActivity) AppTestSupport.start(new Intent(addShop));
        panel.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(panel::isFinishing));
        shadowOf(share).receiveResult(addShop, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        ShadowLooper.idleMainLooper(COPY_DELAY_MS, TimeUnit.MILLISECONDS);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(link.getText()));
    }

    /**
     * The panel's images (Ceramic Coffee Mug has three): the first is selected and handed on without a tap, taps
     * select the second and the third and unselect the second, and WhatsApp receives the selected ones.
     */
    @Test
    public void sharesTheSelectedImagesToTheChannel() throws Exception {
        SharePDPActivity share = shareTheMugWithoutItsLink();

        RecyclerView images = share.findViewById(R.id.share_pdp_image);
        assertTrue(waitFor(() -> colours(share.getShareImageBitmap()).equals(List.of(PURPLE))));
        assertTrue(waitFor(() -> shownColour(images, 1) == RED && shownColour(images, 2) == YELLOW));
        tapImage(images, 1);
        assertTrue(waitFor(() -> colours(share.getShareImageBitmap()).equals(List.of(PURPLE, RED))));
        tapImage(images, 2);
        assertTrue(waitFor(() -> colours(share.getShareImageBitmap()).equals(List.of(PURPLE, RED, YELLOW))));
        tapImage(images, 1);
        assertTrue(waitFor(() -> colours(share.getShareImageBitmap()).equals(List.of(PURPLE, YELLOW))));
        assertEquals(View.GONE, images.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.share_image_select_top_icon).getVisibility());
        assertEquals(View.VISIBLE, images.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.share_image_select_top_icon).getVisibility());

        // WhatsApp: the guide counts the two images, and opening WhatsApp hands both on.
        ((RecyclerView) share.findViewById(R.id.share_pdp_channel)).getChildAt(0).performClick();
        assertEquals("2/2", ((TextView) share.findViewById(R.id.share_posting_step2_progress_text)).getText().toString());
        share.findViewById(R.id.open_to_share).performClick();
        ShadowLooper.idleMainLooper(COPY_DELAY_MS, TimeUnit.MILLISECONDS);
        Intent sent = AppTestSupport.startedWhere("nothing sent to com.whatsapp",
                next -> "com.whatsapp".equals(next.getPackage()));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
    }

    /** WhatsApp's guide gives its first tip, that the images are added for the user, in the first tip line. */
    @Test
    public void theGuideShowsItsFirstTipInTheFirstLine() throws Exception {
        SharePDPActivity share = shareTheMugWithoutItsLink();

        ((RecyclerView) share.findViewById(R.id.share_pdp_channel)).getChildAt(0).performClick();
        String tip = ((TextView) share.findViewById(R.id.share_postint_tip_text1)).getText().toString();
        assertTrue(tip, tip.startsWith(share.getString(R.string.image_auto_uploaded).split("\\$package")[0]));
    }

    /**
     * With WhatsApp installed and signed in as a seller, shares Ceramic Coffee Mug from its product page without
     * the link, so that the share does not go to add the product to the shop first.
     */
    private static SharePDPActivity shareTheMugWithoutItsLink() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        AppTestSupport.signIn("1811122233", "shop2024");
        Activity pdp = AppTestSupport.open("https://native.m.shop.example/pdp?itemId=1005&pageFrom=test");
        assertTrue(waitForText(pdp.findViewById(R.id.pdp_content), "Ceramic Coffee Mug"));
        pdp.findViewById(R.id.pdp_share_icon).performClick();
        SharePDPActivity share = (SharePDPActivity) AppTestSupport.start(started(SharePDPActivity.class.getName()));
        share.findViewById(R.id.share_without_url_header).performClick();
        return share;
    }

    /** Taps the image at this position once the list shows it. */
    private static void tapImage(RecyclerView images, int position) throws InterruptedException {
        assertTrue(waitFor(() -> images.findViewHolderForAdapterPosition(position) != null));
        images.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The colour of the image that the row at this position shows (0 while it shows none). */
    private static int shownColour(RecyclerView images, int position) {
        RecyclerView.ViewHolder row = images.findViewHolderForAdapterPosition(position);
        Drawable shown = row == null ? null : ((ImageView) row.itemView.findViewById(R.id.share_content_image)).getDrawable();
        return shown instanceof BitmapDrawable ? colour(((BitmapDrawable) shown).getBitmap()) : 0;
    }

    private static int colour(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static List<Integer> colours(List<Bitmap> bitmaps) {
        List<Integer> colours = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            colours.add(colour(bitmap));
        }
        return colours;
    }
}
