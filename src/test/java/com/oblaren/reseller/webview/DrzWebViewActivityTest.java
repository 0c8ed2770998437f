package com.oblaren.reseller.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/** A web link marked hybrid=1 opens the in-app browser, which loads that page from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrzWebViewActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void aHybridLinkOpensTheBrowserOnThatPage() {
        String url = backend.getBaseUrl() + "/static/banner-orange.png?hybrid=1";
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DrzWebViewActivity.class.getName(), intent.getComponent().getClassName());

        DrzWebViewActivity browser = Robolectric.buildActivity(DrzWebViewActivity.class, intent).setup().get();

        assertNotNull(browser.getSupportFragmentManager().findFragmentByTag(DrzWebViewActivity.FRAGMENT_TAG));
        WebView page = browser.findViewById(R.id.lazada_windvane_webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
