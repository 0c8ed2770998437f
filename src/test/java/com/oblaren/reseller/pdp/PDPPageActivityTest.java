package com.oblaren.reseller.pdp;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StandInBackend;

/** The product page of a /pdp link: what it shows, the SKU sheets and what their confirm starts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PDPPageActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Opens the product page of the item and waits until it shows the item's name. */
    private static PDPPageActivity openPdp(String itemId, String name) throws Exception {
        PDPPageActivity pdp = (PDPPageActivity) open("http://native.m.oblaren.com/pdp?itemId=" + itemId);
        assertTrue(texts(pdp.pdpContent).toString(), waitForText(pdp.pdpContent, name));
        return pdp;
    }

    /** The sheet (dialog fragment) with this tag, once it is shown. */
    private static DialogFragment sheet(PDPPageActivity pdp, String tag) throws InterruptedException {
        assertTrue(tag, waitFor(() -> pdp.getSupportFragmentManager().findFragmentByTag(tag) != null
                && pdp.getSupportFragmentManager().findFragmentByTag(tag).getView() != null));
        return (DialogFragment) pdp.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the list cell below root that shows this text. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " in " + texts(root), view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the value at this index of the SKU property row with this title. */
    private static void tapValue(View panel, String property, int index) {
        View row = find(panel, property);
        assertNotNull(property + " in " + texts(panel), row);
        while (!(row instanceof com.oblaren.reseller.pdp.view.SkuPropertyView)) {
            row = (View) row.getParent();
        }
        RecyclerView values = row.findViewById(R.id.property_group_info);
        values.getChildAt(index).performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
    }

    @Test
    public void showsTheAskedItemWithItsPriceRatingDeliveryAndSpecifications() throws Exception {
        PDPPageActivity pdp = openPdp("1002", "Steel Water Bottle");
        List<String> shown = texts(pdp.pdpContent);
        assertTrue(shown.toString(), shown.contains("৳ 520"));
        // The original price, struck, beside the special one.
        assertTrue(shown.toString(), shown.contains("৳ 650"));
        assertTrue(shown.toString(), shown.contains("85 sold"));
        assertTrue(shown.toString(), shown.contains("Standard Delivery"));
        assertTrue(shown.toString(), shown.contains("7 Days Returns"));
        assertEquals(View.VISIBLE, pdp.findViewById(R.id.pdp_single_buy).getVisibility());
        assertEquals(View.GONE, pdp.findViewById(R.id.pdp_out_of_stock).getVisibility());

        pdp.pdpContent.scrollToPosition(4);
        assertTrue(texts(pdp.pdpContent).toString(), waitForText(pdp.pdpContent, "4.5"));
        pdp.findViewById(R.id.pdp_spec_module).performClick();
        DialogFragment spec = sheet(pdp, "SPEC");
        assertTrue(texts(spec.getView()).toString(), texts(spec.getView()).contains("Capacity"));
        assertTrue(texts(spec.getView()).toString(), texts(spec.getView()).contains("  ·  750 ml"));
    }

    @Test
    public void anItemWithoutStockOffersNoBuying() throws Exception {
        PDPPageActivity pdp = openPdp("1006", "Running Shoes");
        assertEquals(View.GONE, pdp.findViewById(R.id.pdp_single_buy).getVisibility());
        assertEquals(View.GONE, pdp.findViewById(R.id.pdp_bulk_buy).getVisibility());
        assertEquals(View.VISIBLE, pdp.findViewById(R.id.pdp_out_of_stock).getVisibility());
    }

    @Test
    public void theSkuSheetUpdatesPriceAndStockRefusesAnOutOfStockChoiceAndBuysWhatItShows() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity pdp = openPdp("1001", "Cotton T-Shirt");
        pdp.findViewById(R.id.pdp_single_buy).performClick();
        DialogFragment sku = sheet(pdp, "SKU");
        View panel = sku.getView();
        assertTrue(texts(panel).toString(), waitForText(panel, "৳ 399"));

        tapText(panel, "L");
        assertTrue(texts(panel).toString(), waitForText(panel, "৳ 429"));
        assertTrue(texts(panel).toString(), texts(panel).contains(
                pdp.getString(R.string.only_count_left).replace("#count", "8")));

        tapValue(panel, "Color Family", 1);
        waitFor(() -> false);
        assertEquals(pdp.getString(R.string.sku_out_of_stock), lastToast());
        assertTrue(texts(panel).toString(), texts(panel).contains("৳ 429"));

        panel.findViewById(R.id.quantity_up).performClick();
        assertTrue(texts(panel).toString(), waitForText(panel, "৳ 858"));

        panel.findViewById(R.id.pdp_sku_pay_now).performClick();
        Intent order = shadowOf(pdp).getNextStartedActivity();
        assertNotNull(order);
        assertEquals("/checkout/place_order", order.getData().getPath());
        assertEquals("com.oblaren.reseller.checkout.PlaceOrderActivity", resolve(order));
        assertEquals("1001", order.getStringExtra("itemId"));
        JSONObject buy = JSON.parseObject(order.getStringExtra("buyParams"));
        assertEquals("BUY_NOW", buy.getString("orderFrom"));
        JSONObject line = buy.getJSONArray("items").getJSONObject(0);
        assertEquals("2011", line.getString("skuId"));
        assertEquals("2", line.getString("quantity"));
    }

    @Test
    public void bulkBuyOfAnItemWithoutVariationsOrdersItsBatch() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity pdp = openPdp("1002", "Steel Water Bottle");
        pdp.findViewById(R.id.pdp_bulk_buy).performClick();
        View panel = sheet(pdp, "NOSKU").getView();
        assertEquals("3", ((TextView) panel.findViewById(R.id.quantity_count)).getText().toString());
        assertTrue(texts(panel).toString(), waitForText(panel, "৳ 1560"));

        panel.findViewById(R.id.pdp_no_sku_pay_now).performClick();
        Intent order = shadowOf(pdp).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.checkout.PlaceOrderActivity", resolve(order));
        JSONObject line = JSON.parseObject(order.getStringExtra("buyParams")).getJSONArray("items").getJSONObject(0);
        assertEquals("2002", line.getString("skuId"));
        assertEquals(3, line.getIntValue("quantity"));
    }

    @Test
    public void addToShopStartsTheShopScreenForTheItemAndThePageThenShowsItInTheShop() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity inShop = openPdp("1001", "Cotton T-Shirt");
        assertEquals(inShop.getString(R.string.modify_product), ((TextView) inShop.findViewById(R.id.add_to_shop_text)).getText().toString());

        PDPPageActivity pdp = openPdp("1003", "Leather Wallet");
        TextView addToShop = pdp.findViewById(R.id.add_to_shop_text);
        assertEquals(pdp.getString(R.string.add_to_shop), addToShop.getText().toString());
        pdp.findViewById(R.id.pdp_add_shop_icon).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(pdp).getNextStartedActivityForResult();
        assertEquals("com.oblaren.reseller.shop.AddToStoreActivity", resolve(add.intent));
        assertEquals("1003", add.intent.getData().getQueryParameter("itemId"));
        assertEquals("false", add.intent.getData().getQueryParameter("inStore"));

        shadowOf(pdp).receiveResult(add.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("commissionText", "50"));
        assertEquals(pdp.getString(R.string.modify_product), addToShop.getText().toString());
    }

    @Test
    public void theHeartAddsTheItemToTheWishListAndRemovesItAgain() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity pdp = openPdp("1004", "Denim Shirt");
        pdp.findViewById(R.id.wish_lish_layout).performClick();
        assertTrue(waitFor(() -> "Added to your wish list".equals(lastToast())));
        assertTrue(wishList().contains("Denim Shirt"));

        pdp.findViewById(R.id.wish_lish_layout).performClick();
        assertTrue(waitFor(() -> "Removed from your wish list".equals(lastToast())));
        assertFalse(wishList().contains("Denim Shirt"));
    }

    /** The texts of the wish list screen, once it has loaded. */
    private static List<String> wishList() throws Exception {
        android.app.Activity list = open("http://native.m.oblaren.com/wishlist");
        RecyclerView items = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> items.getChildCount() > 0));
        return texts(items);
    }

    @Test
    public void chatOpensTheSellersChatAboutTheItemAndShareOpensTheSharePanel() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        PDPPageActivity pdp = openPdp("1002", "Steel Water Bottle");
        pdp.findViewById(R.id.pdp_chat_entry).performClick();
        Intent chat = shadowOf(pdp).getNextStartedActivity();
        assertEquals("com.zalnotra.msg.activity.MessageListActivity", resolve(chat));
        assertEquals("/chat_page", chat.getData().getPath());
        assertEquals("1002", chat.getData().getQueryParameter("itemId"));
        assertEquals("501", chat.getData().getQueryParameter("targetId"));

        pdp.findViewById(R.id.pdp_share_icon).performClick();
        Intent share = shadowOf(pdp).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.share.SharePDPActivity", resolve(share));
        String key = share.getData().getQueryParameter("uniqueKey");
        assertEquals("1002", com.oblaren.reseller.share.ShareDataHelper.getShareData(key).productInfo.itemId);
    }

    @Test
    public void theAddressRowOpensTheMapForThePageAndTheDeliveryFollowsThePlaceChosenThere() throws Exception {
        // As the main tab does when the app starts.
        com.oblaren.reseller.location.HyperLocalEntrance.initSDK(RuntimeEnvironment.getApplication());
        com.oblaren.reseller.location.HyperLocalEntrance.onStart();
        PDPPageActivity pdp = openPdp("1002", "Steel Water Bottle");
        assertTrue(texts(pdp.pdpContent).contains("Inside Dhaka"));
        pdp.findViewById(R.id.pdp_deliver_to_module).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.location.DrzHyLocalMapActivity", resolve(map));
        String page = map.getStringExtra("UNIQUE_ID");
        assertEquals("R1-R11-R112", map.getStringExtra("LOCATION_ID"));

        // As the map's confirm hands the chosen place back to the page that opened it.
        com.oblaren.reseller.pdp.util.PDPMapAddressConfirmListenerHelper.getInstance().getShareListener(page)
                .onConfirmAddressFromMap("Zindabazar, Sylhet City, Sylhet", "R3-R31-R311");
        assertTrue(texts(pdp.pdpContent).toString(), waitForText(pdp.pdpContent, "Outside Dhaka"));
        List<String> shown = texts(pdp.pdpContent);
        assertTrue(shown.toString(), shown.contains("4 - 6 days"));
        assertTrue(shown.toString(), shown.contains("৳ 120"));
        assertTrue(shown.toString(), shown.contains("Zindabazar, Sylhet City, Sylhet"));
    }

    @Test
    public void theItemsVideoPlaysInTheHeaderThroughTheVideoPlayer() throws Exception {
        PDPPageActivity pdp = openPdp("1002", "Steel Water Bottle");
        androidx.viewpager.widget.ViewPager header = pdp.pdpContent.findViewById(R.id.pdp_header_image);
        assertTrue(waitFor(() -> header.getChildCount() > 0
                && ((android.view.ViewGroup) header.getChildAt(0).findViewById(R.id.video_container)).getChildCount() > 0));
        assertEquals("1/2", ((TextView) pdp.pdpContent.findViewById(R.id.pdp_header_index)).getText().toString());
        com.oblaren.reseller.pdp.view.PDPVideoView video = (com.oblaren.reseller.pdp.view.PDPVideoView)
                ((android.view.ViewGroup) header.getChildAt(0).findViewById(R.id.video_container)).getChildAt(0);
        assertFalse(video.isPlaying());
        assertTrue(video.isMute());

        video.performClick();
        assertTrue(waitFor(video::isPlaying));
        video.findViewById(R.id.iv_icon_left_bottom).performClick();
        assertFalse(video.isMute());
    }
}
