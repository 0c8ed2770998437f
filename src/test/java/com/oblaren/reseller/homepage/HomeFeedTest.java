package com.oblaren.reseller.homepage;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.scrollUntilText;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport.Told;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.page.HomePageFragment;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.search.LargerCatalogue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * The Home tab's "Just for you" feed, pages of ten over a catalogue of twenty: loading more at its end, going back
 * to the top from the tab bar, pulling to refresh, and a card opening its product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeFeedTest {

    /** Two headers and the footer around the cards. */
    private static final int FRAME = 3;

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LargerCatalogue.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void feedLoadsMoreGoesToTopRefreshesAndOpensACard() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        HomePageFragment home = tab(activity, HomePageFragment.class);
        RecyclerView feed = home.getView().findViewById(R.id.homepage_list);
        Told told = new Told(feed.getAdapter());
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 10 + FRAME));

        assertTrue("the second page at the end", scrollUntilText(feed, "Gift Box 12", 300));
        assertEquals(20 + FRAME, feed.getAdapter().getItemCount());
        assertEquals("the second page told to the list", 20 + FRAME, told.count);

        View toTop = activity.findViewById(R.id.tab_home_top_img);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        assertTrue(waitFor(() -> firstShown(feed) == 0));
        assertEquals(View.GONE, toTop.getVisibility());
        ((ViewPager) feed.findViewById(R.id.homepage_banner)).setCurrentItem(1);
        assertEquals("the banner's page change told once", 1, ShadowLog.getLogsForTag("UTTracker").stream()
                .filter(log -> log.msg.contains("slide_top_bar")).count());

        pullDown(home.getView().findViewById(R.id.homepage_list_refresh));
        assertTrue("the first page again", waitFor(() -> feed.getAdapter().getItemCount() == 10 + FRAME));
        assertEquals("the shorter list told to the list", 10 + FRAME, told.count);

        assertTrue(scrollUntilText(feed, "Denim Shirt", 300));
        View card = row(feed, "Denim Shirt");
        card.performClick();
        Intent pdp = started("com.oblaren.reseller.pdp.PDPPageActivity");
        assertEquals("com.oblaren.reseller.pdp.PDPPageActivity", resolve(pdp));
        assertEquals("1004", pdp.getData().getQueryParameter("itemId"));

        card.findViewById(R.id.jfy_item_share_button).performClick();
        assertTrue("the share panel", waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && "/share_pdp".equals(next.getData().getPath())
                    && "com.oblaren.reseller.share.SharePDPActivity".equals(resolve(next));
        }));
    }

    /** The next page comes in while a finger is still dragging the list. */
    @Test
    public void aPageThatComesWhileTheListMovesShowsToo() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        RecyclerView feed = tab(activity, HomePageFragment.class).getView().findViewById(R.id.homepage_list);
        Told told = new Told(feed.getAdapter());
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 10 + FRAME));

        // The footer's showing asks for the next page; a finger drags the list before the reply is let in.
        for (int i = 0; i < 300 && !(feed.getChildViewHolder(feed.getChildAt(feed.getChildCount() - 1))
                instanceof HomeLoadMoreViewHolder); i++) {
            feed.scrollBy(0, 150);
        }
        long t = SystemClock.uptimeMillis();
        float x = feed.getWidth() / 2f;
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 500, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, feed.getScrollState());
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 20 + FRAME));
        assertEquals("the page told to the list", 20 + FRAME, told.count);
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, 500, 0));
        assertTrue(scrollUntilText(feed, "Gift Box 12", 300));
    }

    /** The home opened and closed without scrolling leaves no exposure timer thread running. */
    @Test
    public void aClosedHomeLeavesNoTimerThreads() throws Exception {
        long before = timerThreads();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup().visible();
        RecyclerView feed = tab(main.get(), HomePageFragment.class).getView().findViewById(R.id.homepage_list);
        assertTrue(waitFor(() -> feed.getAdapter().getItemCount() == 10 + FRAME));
        main.pause().stop().destroy();
        assertTrue(waitFor(() -> timerThreads() <= before));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(th -> th.getName().startsWith("Timer-")).count();
    }

    /** A card with a badge, passed on as a Serializable (an extra, saved state) and read back. */
    @Test
    public void aCardWithABadgeSerializes() throws Exception {
        JustForYouCardEntity card = JustForYouCardEntity.fromJson(JSONObject.parseObject("{\"itemId\":\"1001\","
                + "\"icons\":[{\"alias\":\"sale\",\"mIconClassBean\":{\"text\":\"-20%\"}}]}"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(card);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals("-20%", ((JustForYouCardEntity) in.readObject()).icons.get(0).mIconClassBean.text);
        }
    }

    /** A product that nobody has rated yet: its card comes without an itemRatingScore. */
    @Test
    public void aProductWithNoRatingYetStillShowsInTheFeed() throws Exception {
        JSONObject noRating = new JSONObject();
        noRating.put("rateCount", 0);
        StandInBackend unrated = LargerCatalogue.startBackend(catalogue -> catalogue.getJSONObject(0).put("ratings", noRating));
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
            RecyclerView feed = tab(activity, HomePageFragment.class).getView().findViewById(R.id.homepage_list);
            assertTrue("the eight products", waitFor(() -> feed.getAdapter().getItemCount() == 8 + FRAME));
            assertTrue(scrollUntilText(feed, "Cotton T-Shirt", 300));
        } finally {
            unrated.stop();
            System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        }
    }

    private static int firstShown(RecyclerView feed) {
        int[] first = ((StaggeredGridLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPositions(null);
        return Math.min(first[0], first[1]);
    }

    /**
     * A finger dragged down from the top of the list, far enough to start a refresh. The spinner then settles with a
     * view animation whose end starts the refresh; Robolectric runs the animation but doesn't tell the view that it
     * ended (a device does, as it draws), so that call is made here.
     */
    private static void pullDown(SwipeRefreshLayout refresh) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, 420, 0));
        assertTrue(refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                ended.setAccessible(true);
                ended.invoke(refresh.getChildAt(i));
            }
        }
    }
}
