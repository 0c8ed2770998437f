package com.oblaren.reseller.login;

import static com.oblaren.reseller.AppTestSupport.firstOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/** The policies, as a user reaches them: the settings' Policies row opens the policy screen with its web page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyAccountPolicyActivityTest {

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
    public void thePoliciesRowShowsThePolicyPage() throws Exception {
        Activity settings = AppTestSupport.open("http://native.m.oblaren.com/account_setting");
        RecyclerView list = settings.findViewById(R.id.settings_recyclerview);
        String title = settings.getString(R.string.policies);
        assertTrue(AppTestSupport.waitForText(list, title));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
            }
        }

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/account_policy", next.getData().getPath());
        Activity policy = AppTestSupport.start(next);
        assertEquals(MyAccountPolicyActivity.class, policy.getClass());
        WebView page = firstOf(policy.findViewById(R.id.web_container), WebView.class);
        assertTrue(page.isShown());
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().contains("/help-pages/terms-and-conditions-mybiz"));
    }
}
