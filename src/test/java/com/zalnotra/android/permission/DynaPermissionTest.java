package com.zalnotra.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalnotra.android.permission.activity.PermitActivity;
import com.zalnotra.android.permission.listener.IDynaPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DynaPermissionTest {

    private final List<String> reports = new ArrayList<>();

    private final IDynaPermissionListener listener = new IDynaPermissionListener() {
        @Override
        public void onGranted(String permission) {
            reports.add("granted " + permission);
        }

        @Override
        public void onDenied(String permission, boolean impossible) {
            reports.add((impossible ? "impossible " : "denied ") + permission);
        }

        @Override
        public void onRationale(String[] permissions) {
            reports.add("rationale");
        }
    };

    @Test
    public void grantedPermissionIsReportedAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        DynaPermission.withActivity(activity).withPermissions(Manifest.permission.CAMERA).setListener(listener).check();

        assertEquals(1, reports.size());
        assertEquals("granted " + Manifest.permission.CAMERA, reports.get(0));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionIsAskedThroughThePermitScreenAndTheAnswerReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        DynaPermission.withActivity(activity).withPermissions(Manifest.permission.CAMERA).setListener(listener).check();

        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermitActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getStringArrayListExtra("intent_permission_denied").contains(Manifest.permission.CAMERA));
        assertTrue(reports.isEmpty());

        PermitActivity permit = Robolectric.buildActivity(PermitActivity.class, ask).create().get();
        String[] asked = shadowOf(permit).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        permit.onRequestPermissionsResult(1029, asked, new int[]{PackageManager.PERMISSION_DENIED});

        // denied without a rationale to show: the user chose "don't ask again"
        assertEquals(1, reports.size());
        assertEquals("impossible " + Manifest.permission.CAMERA, reports.get(0));
        assertTrue(permit.isFinishing());
    }
}
