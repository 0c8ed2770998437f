/*
 * Intermediate screen opened from a push notification. onCreate reports the click using the "exts"
 * fields of the push body and then starts the target page. onResume finishes the activity right
 * away. The target URL and a new_app flag come from the intent, and an empty URL falls back to a
 * fixed default for each mode. All incoming extras are copied to the next screen, and page appear
 * and disappear tracking brackets the screen's short life.
 */
package com.zalnotra.msg.module.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.usertrack.ILazPageUserTrack;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.nav.Dragon;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushDelegateActivity extends Activity implements ILazPageUserTrack {

    private static final String TAG = "PushDelegateActivity";
    public static final String KEY_FROM_PUSH_DELEGATE_BOOL = "key_from_push_delegate";
    private static final String PAGE_NAME = "push_transit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked to portrait on every API level except 26 (Android O).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        Log.i("libDragon.so", "PushDelegateActivity onCreate");

        String targetUrl = getIntent().getStringExtra("push_target_url");
        boolean isNewApp = getIntent().getBooleanExtra("new_app", false);

        report();

        goToTargetPage(targetUrl, isNewApp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LazUTTrackUtil.pageAppear(this, getPageSpmB());
        Log.e("libDragon.so", "PushDelegateActivity onResume");
        // Finishing as soon as the activity resumes keeps this screen off the back stack once the
        // target has been started.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LazUTTrackUtil.pageDisappear(this, getPageSpmB(), null);
        Log.e("libDragon.so", "PushDelegateActivity onPause");
        // Passes the same push-click spm string used in report() as properties for the next page.
        LazUTTrackUtil.updateNextPageProperties("a2a0e.push_transit.pushclick.1", this, null);
    }

    private void report() {
        try {
            // A null extras bundle or a missing body throws here; the exception is caught and
            // logged, and no click event is sent.
            JSONObject jsonObject = JSON.parseObject(getIntent().getExtras().getString("body"), JSONObject.class);
            JSONObject exts = jsonObject.getObject("exts", JSONObject.class);
            if (exts != null) {
                Map<String, String> args = new HashMap<>();
                Set<String> keys = exts.keySet();
                // Every exts value is read as a string, so the track arguments are a flat string
                // map.
                for (String key : keys) {
                    args.put(key, exts.getString(key));
                }
                MsgTrackUtil.sendOnClickEvent(getPageSpmB(), "pushclick", args, "a2a0e.push_transit.pushclick.1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.e(TAG, "report error " + e.getMessage());
        }
    }

    private void goToTargetPage(String targetUrl, boolean isNewApp) {
        // The fallback URL depends on the mode: an app scheme for new_app, otherwise an http
        // category URL.
        if (TextUtils.isEmpty(targetUrl)) {
            if (isNewApp) {
                targetUrl = "appscheme://messages.example";
            } else {
                targetUrl = "http://native.m.example/msg_category";
            }
        }

        // In new-app mode the URL becomes the data of an intent with no component or action, and
        // the system resolves it. Otherwise Dragon navigation resolves it. Both paths start a new
        // task and clear the top.
        if (isNewApp) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(targetUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            // This flag lets the receiving screen detect that it was opened through this delegate.
            intent.putExtra(KEY_FROM_PUSH_DELEGATE_BOOL, true);
            startActivity(intent);
        } else {
            Dragon.navigation(this, targetUrl)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .thenExtra()
                    .putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle())
                    .start();
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getPageSpmB() {
        return PAGE_NAME;
    }
}
