package com.oblaren.reseller.webview;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.resolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.DrzLoginMobileActivity;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.zalnotra.android.base.LazToolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInBackend;

/** The in-app browser's bridges answer the page: navigation, the bar, login and logout, an unknown call, share params it can't read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewBridgesTest {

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
    public void theBridgesAnswerThePage() throws Exception {
        Activity browser = open(backend.getBaseUrl() + "/static/reseller-help.html?hybrid=1");
        WVWebView page = browser.findViewById(R.id.lazada_windvane_webview);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        WVWebView.Bridge bridge = (WVWebView.Bridge) shadowOf(page).getJavascriptInterface("__windvane__");
        LazToolbar toolbar = browser.findViewById(R.id.tool_bar);

        // A web product link that the page pushes opens the product page (NavPDPUrlProcessor).
        call(bridge, "LANavigator", "push", "{\"url\":\"https://www.shop.example/products/i1003-cotton-t-shirt.html\"}", 1);
        Intent product = shadowOf(browser).getNextStartedActivity();
        assertEquals(PDPPageActivity.class.getName(), resolve(product));
        assertEquals("1003", product.getData().getQueryParameter("itemId"));

        // An item with an icon of the toolbar's own (iconType enum by default) shows that item, before the titled one.
        call(bridge, "LANavigationBar", "setRightItem", "{\"items\":[{\"icon\":\"search\"},{\"title\":\"Help\",\"link\":\"https://my-m.shop.example/help\"}]}", 2);
        assertTrue(toolbar.getMenu().findItem(R.id.laz_ui_item_search) != null);
        assertEquals("Help", String.valueOf(toolbar.getMenu().getItem(toolbar.getMenu().size() - 1).getTitle()));
        call(bridge, "LANavigationBar", "setNaviBarHidden", "{\"hidden\":\"1\"}", 3);
        assertEquals(View.GONE, toolbar.getVisibility());

        // Login opens the login screen; once the user has signed in, the page's call gets the user.
        call(bridge, "LAWVUserInfo", "login", "{}", 4);
        assertEquals(DrzLoginMobileActivity.class.getName(), resolve(shadowOf(browser).getNextStartedActivity()));
        AppTestSupport.signIn("1811122233", "shop2024");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        ShadowLooper.idleMainLooper();
        JSONObject user = answer(shadowOf(page).getLastEvaluatedJavascript(), "onSuccess", 4);
        assertEquals("true", user.getString("isLogin"));
        assertEquals("300002", user.getString("userId"));

        // Logout answers once the user is signed out; the user is then signed out for the page too.
        call(bridge, "LAWVUserInfo", "logout", "{}", 5);
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().contains("onSuccess(\"5\"")));
        call(bridge, "LAWVUserInfo", "getUserInfo", "{}", 6);
        assertEquals("false", answer(shadowOf(page).getLastEvaluatedJavascript(), "onSuccess", 6).getString("isLogin"));

        // With keepAlive, the page hears a sign-out as a sign-out.
        AppTestSupport.signIn("1811122233", "shop2024");
        call(bridge, "LAWVUserInfo", "logout", "{\"keepAlive\":\"true\"}", 11);
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().contains("onSuccess(\"11\"")));
        assertEquals("AUTH_SIGN_OUT", answer(shadowOf(page).getLastEvaluatedJavascript(), "onSuccess", 11).getString("loginCallbackType"));

        // User info without a session is refused, and the page hears so.
        call(bridge, "LAWVUserInfo", "setUserInfo", "{\"userId\":\"300002\"}", 12);
        assertEquals("HY_FAILED", answer(shadowOf(page).getLastEvaluatedJavascript(), "onFailure", 12).getString("ret"));

        call(bridge, "LAWVUserInfo", "fly", "{}", 7);
        assertEquals("HY_NO_HANDLER", answer(shadowOf(page).getLastEvaluatedJavascript(), "onFailure", 7).getString("ret"));

        // Share params without a link answer the error, and nothing is shared.
        call(bridge, "LAWVShareModule", "shareWithParams", "{\"text\":\"Steel Water Bottle\"}", 8);
        assertEquals("The params are invalid!", answer(shadowOf(page).getLastEvaluatedJavascript(), "onFailure", 8).getString("ret"));
        assertNull(shadowOf(browser).getNextStartedActivity());

        call(bridge, "LANavigationBar", "removeActionBarEvent", "{}", 9);
        assertEquals("HY_SUCCESS", answer(shadowOf(page).getLastEvaluatedJavascript(), "onSuccess", 9).getString("ret"));

        call(bridge, "LANavigator", "pop", "{}", 10);
        assertTrue(browser.isFinishing());
    }

    /** A call as the page's script makes it: window.__windvane__.call(plugin, action, params, token). */
    private static void call(WVWebView.Bridge bridge, String plugin, String action, String params, int token) {
        bridge.call(plugin, action, params, String.valueOf(token));
        ShadowLooper.idleMainLooper();
    }

    /** The result that the script hands to the page's success or failure function of the call with this token (kept alive or not). */
    private static JSONObject answer(String script, String function, int token) {
        Matcher m = Pattern.compile("WindVane\\." + function + "\\(\"" + token + "\",(\".*\")(?:,true)?\\);").matcher(script);
        assertTrue(script, m.find());
        return JSON.parseObject(JSON.parseObject("[" + m.group(1) + "]", String[].class)[0]);
    }
}
