package com.zalnotra.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DragonTest {

    public static class TargetActivity extends Activity {
    }

    @After
    public void tearDown() {
        Dragon.configuration().setTargetNotFoundObserver(null);
    }

    private void registerInternalPage(Activity activity, String host) {
        ComponentName component = new ComponentName(activity, TargetActivity.class);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter("com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION");
        filter.addCategory("com.zalnotra.wireless.category.navigator.INTERNAL_NAVIGATION");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataAuthority(host, null);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void urlOpensTheActivityThatAnswersIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        registerInternalPage(activity, "native.m.zalnotra.com");

        Dragon.navigation(activity, " http://native.m.zalnotra.com/photo/editor?from=chat ")
                .appendQueryParameter("spm", "a.b")
                .thenExtra()
                .putString("k_photo", "p1")
                .start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals("a.b", started.getData().getQueryParameter("spm"));
        assertEquals("chat", started.getData().getQueryParameter("from"));
        assertEquals("p1", started.getStringExtra("k_photo"));
        assertTrue(started.getBooleanExtra("__from_dragon__", false));
        assertEquals("http://native.m.zalnotra.com/photo/editor?from=chat", started.getStringExtra("__original_url__"));
        assertEquals("%2Fphoto%2Feditor", started.getStringExtra("origin_path"));
    }

    @Test
    public void unknownUrlGoesToTheNotFoundObserver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Uri> seen = new ArrayList<>();
        Dragon.configuration().setTargetNotFoundObserver(new TargetNotFoundObserver() {
            @Override
            public Intent onTargetNotFound(Context context, Uri uri) {
                seen.add(uri);
                return null;
            }
        });

        Dragon.navigation(activity, "http://native.m.zalnotra.com/nowhere?id=7").start();

        assertEquals(1, seen.size());
        assertEquals("/nowhere", seen.get(0).getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
