package com.oblaren.reseller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.taobao.android.nav.Nav;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/** What the app's job tests share: the backend stand-in, routes opened as Nav opens them, texts on screen, sign-in. */
public final class AppTestSupport {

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

    /** Opens a route the way Nav does and builds the activity that the manifest resolves. */
    public static Activity open(String url) throws Exception {
        assertTrue(url, Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds (create, start, resume) the activity that the manifest resolves for the intent. */
    public static Activity start(Intent intent) throws Exception {
        assertNotNull("no activity was started", intent);
        return Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The activity that the manifest resolves for the intent. */
    public static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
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
}
