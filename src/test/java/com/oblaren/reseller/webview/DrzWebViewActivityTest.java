package com.oblaren.reseller.webview;

import static com.oblaren.reseller.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.webview.WVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.zalnotra.android.base.LazToolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInBackend;

/**
 * The in-app browser: a web link marked hybrid=1 opens it on that page; the page's bridge calls (made here as its
 * script makes them, through window.__windvane__) set the title, read the signed-in user and share the product; its
 * product link opens the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrzWebViewActivityTest {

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
    public void thePageSetsTheTitleReadsTheUserSharesAndItsProductLinkOpensTheProductPage() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        String url = backend.getBaseUrl() + "/static/reseller-help.html?hybrid=1";
        Activity browser = open(url);
        assertTrue(browser instanceof DrzWebViewActivity);
        WVWebView page = browser.findViewById(R.id.lazada_windvane_webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        String html = fetch(url);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();

        WVWebView.Bridge bridge = (WVWebView.Bridge) shadowOf(page).getJavascriptInterface("__windvane__");
        Matcher call = Pattern.compile("WindVane\\.call\\('(\\w+)', '(\\w+)', (\\{[^}]*\\})").matcher(html);
        String title = null;
        JSONObject shared = null;
        StringBuilder answers = new StringBuilder();
        for (int token = 1; call.find(); token++) {
            bridge.call(call.group(1), call.group(2), call.group(3), String.valueOf(token));
            ShadowLooper.idleMainLooper();
            answers.append(shadowOf(page).getLastEvaluatedJavascript()).append('\n');
            if ("setTitle".equals(call.group(2))) {
                title = JSON.parseObject(call.group(3)).getString("title");
            }
            if ("shareWithParams".equals(call.group(2))) {
                shared = JSON.parseObject(call.group(3));
            }
        }
        assertEquals(title, String.valueOf(((LazToolbar) browser.findViewById(R.id.tool_bar)).getTitle()));
        JSONObject user = answer(answers.toString(), "2");
        assertEquals("true", user.getString("isLogin"));
        assertEquals("300001", user.getString("userId"));
        assertEquals("Rahim Uddin", user.getString("nick"));

        // The page's Share button opens the system share with the page's text and link, and the page hears success.
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shared.getString("text") + "\n" + shared.getString("link"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("HY_SUCCESS", answer(answers.toString(), "3").getString("ret"));

        Matcher link = Pattern.compile("href=\"(https://www\\.shop\\.example/products/[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals("1002", next.getData().getQueryParameter("itemId"));
        assertTrue(AppTestSupport.start(next) instanceof PDPPageActivity);
    }

    /** The page as the web view fetches it. */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The result that the script hands to the page's success function of the call with this token. */
    private static JSONObject answer(String script, String token) {
        Matcher m = Pattern.compile("WindVane\\.onSuccess\\(\"" + token + "\",(\".*\")\\);").matcher(script);
        assertTrue(script, m.find());
        return JSON.parseObject(JSON.parseObject("[" + m.group(1) + "]", String[].class)[0]);
    }
}
