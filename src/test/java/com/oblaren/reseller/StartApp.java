package com.oblaren.reseller;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import com.taobao.android.nav.Nav;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not one of the tests): does the host's part as a device would. Robolectric creates the
 * Application that the manifest names, then the launcher activity is created, started, resumed and made visible;
 * given -Droute=URL, that URL is opened the way the Nav router opens it (an implicit VIEW intent resolved through
 * the manifest's intent filters). It prints the texts on screen and writes a PNG of it (-Dpng=FILE).
 * The backend stand-in (stubs/backend) serves the app's calls from stubs/backend-data on a loopback port.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.oblaren.reseller.StartApp [-Droute=URL]
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    static final String[] NEEDED = {"com.oblaren.reseller.ResellerApplication", "com.oblaren.reseller.MainTabActivity"};

    public static void main(String[] args) {
        List<String> missing = new ArrayList<>();
        for (String name : NEEDED) {
            try {
                Class.forName(name, false, StartApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            System.out.println("The start chain is not in the build yet; left out: " + missing);
            System.exit(1);
        }
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        backend.StandInBackend server = backend.StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty("mtop.gateway", server.getBaseUrl());
        System.setProperty("filebroker.host", "127.0.0.1:" + server.getPort());
        System.setProperty("filebroker.scheme", "http");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(NEEDED[1]).asSubclass(Activity.class)).setup().visible().get();
        String route = System.getProperty("route");
        if (route != null && !route.isEmpty()) {
            if (!Nav.from(activity).toUri(route)) {
                System.out.println("No screen answers " + route);
                return;
            }
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            String screen = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent)
                    .setup().visible().get();
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
