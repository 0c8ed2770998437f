package com.oblaren.reseller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.location.DrzHyTutorialActivity;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.taobao.android.nav.Nav;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * What the app's job tests share: the backend stand-in and its log, routes opened as Nav opens them, the screens
 * started, the main tabs, texts and rows on screen, sign-in.
 */
public final class AppTestSupport {

    /** What the process printed since keepPrinted (the backend's log among it). */
    private static final StringBuffer printed = new StringBuffer();
    private static PrintStream out;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in on a free port and points the mtop client and the file broker at it. */
    public static StandInBackend startBackend() throws Exception {
        StandInBackend backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        System.setProperty("filebroker.host", "127.0.0.1:" + backend.getPort());
        System.setProperty("filebroker.scheme", "http");
        return backend;
    }

    /**
     * From now on keeps what the process prints while printing it as before: the backend's log, whose lines tell
     * the SMS codes that it sends. Call it before startBackend; stopKeepingPrinted undoes it.
     */
    public static void keepPrinted() {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                printed.append((char) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                printed.append(new String(b, off, len, StandardCharsets.UTF_8));
            }
        }, true));
    }

    /** Prints as before keepPrinted. */
    public static void stopKeepingPrinted() {
        System.setOut(out);
    }

    /** The code that the backend's log (kept by keepPrinted) shows as sent to the phone (the last one). */
    public static String codeSentTo(String phone) throws InterruptedException {
        Pattern sent = Pattern.compile("to " + phone + ": your verification code is (\\d{6})");
        AtomicReference<String> code = new AtomicReference<>();
        waitFor(() -> {
            Matcher m = sent.matcher(printed);
            while (m.find()) {
                code.set(m.group(1));
            }
            return code.get() != null;
        });
        assertNotNull("no code was sent to " + phone, code.get());
        return code.get();
    }

    /** Another code of the same length: its first digit changed. */
    public static String otherCode(String code) {
        return (code.charAt(0) == '9' ? "0" : String.valueOf((char) (code.charAt(0) + 1))) + code.substring(1);
    }

    /** Opens a route the way Nav does and builds the activity that the manifest resolves. */
    public static Activity open(String url) throws Exception {
        return openController(url).get();
    }

    /** Opens a route as open does and keeps the controller, to pause and resume the page as the app does on return. */
    public static ActivityController<? extends Activity> openController(String url) throws Exception {
        assertTrue(url, Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        return controller(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds (create, start, resume) the activity that the manifest resolves for the intent. */
    public static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    private static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        assertNotNull("no activity was started", intent);
        return Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent).setup();
    }

    /** The activity that the manifest resolves for the intent. */
    public static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }

    /**
     * The next activity that the app starts (waiting for it about ten seconds: the backend answers on other threads),
     * the location tutorial passed over as nextStarted does.
     */
    public static Intent nextActivity() throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(nextStarted());
            return next.get() != null;
        });
        assertNotNull("no activity started", next.get());
        return next.get();
    }

    /**
     * The next started activity (the newest not yet read), without waiting; null if there is none. The location
     * tutorial, which the app's first start (the main tabs' Home) opens in its own time, is passed over.
     */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && isScreen(next, DrzHyTutorialActivity.class.getName()));
        return next;
    }

    /**
     * The next started activity that resolves to this screen. Another screen may come first (the location
     * tutorial that the app's first start opens in its own time): it is passed over. For a start for a result too:
     * its intent is the one that receiveResult takes.
     */
    public static Intent started(String screen) throws InterruptedException {
        return startedWhere("not started: " + screen, next -> isScreen(next, screen));
    }

    /** The next started intent that matches (waiting for it as started does); the others are passed over. */
    public static Intent startedWhere(String notStarted, Predicate<Intent> match) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        assertTrue(notStarted, waitFor(() -> {
            for (Intent next; found.get() == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (match.test(next)) {
                    found.set(next);
                }
            }
            return found.get() != null;
        }));
        return found.get();
    }

    private static boolean isScreen(Intent intent, String screen) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info != null && screen.equals(info.activityInfo.name);
    }

    /** Starts the main tabs (shown) and taps the tab's button. */
    public static MainTabActivity mainTabs(int tabButton) throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        tapTab(main, tabButton);
        return main;
    }

    /**
     * Taps a tab button. The tab bar drops taps that come within 500 ms of the last one (wall clock), so each
     * tap waits that long first.
     */
    public static void tapTab(MainTabActivity main, int tabButton) throws InterruptedException {
        Thread.sleep(550);
        main.findViewById(tabButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The main tabs' fragment of this class (they tag each with its class name), or null. */
    public static <T extends Fragment> T tab(MainTabActivity main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Runs the main looper until the condition holds (at most about ten seconds); whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    public static boolean waitForText(View root, String text) throws InterruptedException {
        return waitFor(() -> texts(root).contains(text));
    }

    /** Waits until the text is on screen, moving the clock on a little each time so that lists lay out new rows. */
    public static boolean waitForShown(View root, String text) throws InterruptedException {
        return waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return texts(root).contains(text);
        });
    }

    /** The texts of the shown TextViews below the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of all TextViews below the view, hidden ones too. */
    public static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The TextView at or below the view whose text is this one, shown or not; null if there is none. */
    public static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type at or below the view (depth first); null if there is none. */
    public static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's child (a row, a card, an entry) that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The settings screen's row with this title, its list scrolled to the end (where the later rows are). */
    public static View settingsRow(Activity settings, String title) throws InterruptedException {
        RecyclerView list = settings.findViewById(R.id.settings_recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitForText(list, title));
        return row(list, title);
    }

    /** Scrolls the list down bit by bit until the text is on screen; whether it is. */
    public static boolean scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < 50 && !texts(list).contains(text); i++) {
            list.scrollBy(0, 100);
            ShadowLooper.idleMainLooper();
        }
        return texts(list).contains(text);
    }

    /**
     * Lets the backend's replies in and scrolls the list down bit by bit, at most this many times, until the text is
     * on screen (a list that loads its next page at the end); whether it is.
     */
    public static boolean scrollUntilText(RecyclerView list, String text, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(list).contains(text)) {
                return true;
            }
            list.scrollBy(0, 150);
            Thread.sleep(50);
        }
        return false;
    }

    /** Taps the entry at the position of the popup menu that is showing. */
    public static void tapMenuEntry(int position) {
        ShadowLooper.idleMainLooper();
        ListView menu = firstOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Signs in by phone and password through the app's login model, as the password screen does. */
    public static void signIn(String phone, String password) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginModel().loginByPassword("+880", phone, password, RuntimeEnvironment.getApplication(),
                new SimpleResponseCallback() {
                    @Override
                    public void onSuccess() {
                        result.set("ok");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        result.set(errorCode + " " + errorMessage);
                    }
                });
        assertTrue("no login reply", waitFor(() -> result.get() != null));
        assertTrue(result.get(), "ok".equals(result.get()));
    }

    /** The item count that the adapter's notices add up to, as the list keeps it. */
    public static final class Told extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        public int count;

        public Told(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            count += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            count -= itemCount;
        }
    }
}
