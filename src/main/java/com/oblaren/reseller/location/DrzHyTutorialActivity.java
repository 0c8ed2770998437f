/*
 * Shows a hyperlocal map tutorial hosted in a DrzTutorialFragment. start packs an optional rect
 * and location data into extras and navigates to the tutorial route without animation. onCreate
 * either reuses a fragment the fragment manager restored or builds a new one from the merged
 * intent extras and URI query parameters. Back presses and activity results go through the
 * fragment, and the page reports fixed tracking names.
 */
package com.oblaren.reseller.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.utils.NavUtils;
import com.zalnotra.nav.Dragon;
import com.ut.mini.internal.UTTeamWork;

import java.util.Set;

public class DrzHyTutorialActivity extends LazActivity {

    private DrzTutorialFragment drzTutorialFragment;

    public static void start(@NonNull Context ctx, LocalUserMapBean data) {
        start(ctx, null, data);
    }

    /**
     * ctx must be an Activity, since it is cast to one to suppress the transition right after
     * navigation.
     */
    public static void start(@NonNull Context ctx, final Rect rc, LocalUserMapBean data) {
        Bundle bundle = new Bundle();
        if (rc != null) {
            bundle.putParcelable("LOCATION_RECT", rc);
        }

        if (data != null) {
            bundle.putSerializable("LOCATION_DATA", data);
        }

        Dragon.navigation(ctx, "http://native.m.zalnotra.com/hyperlocal_map_tutorial")
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .thenExtra()
                .putExtras(bundle)
                .start();
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.drz_activity_hyper_local);
        // Exposure tracking is started for this page before the fragment is attached.
        UTTeamWork.getInstance().startExpoTrack(this);
        // The existing fragment is reused only on recreation with saved state and when the
        // container already holds a tutorial fragment. In every other case a fresh one is built,
        // so none is added twice.
        if (savedInstanceState != null && getSupportFragmentManager()
                .findFragmentById(R.id.drz_hyper_fragment_container) instanceof DrzTutorialFragment) {
            drzTutorialFragment = (DrzTutorialFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.drz_hyper_fragment_container);
        } else {
            // Launch extras and URI query parameters reach the fragment as its arguments.
            initFragment(extraParams());
        }
        overridePendingTransition(0, 0);

        setSkipActivity(true);
    }

    // Merges intent extras with the query parameters of the (possibly wrapped) data URI
    private Bundle extraParams() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            bundle = new Bundle();
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String encodedRealUrl = uri.getQueryParameter("__original_url__");
            // A wrapped URL here means that only the decoded inner URL's parameters are copied. If
            // decoding fails, the extras are returned unchanged.
            if (encodedRealUrl != null) {
                try {
                    Uri realUri = Uri.parse(NavUtils.utf8Decode(encodedRealUrl));
                    Set<String> params = realUri.getQueryParameterNames();
                    for (String param : params) {
                        bundle.putString(param, realUri.getQueryParameter(param));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Set<String> params = getIntent().getData().getQueryParameterNames();
                for (String param : params) {
                    // Query values overwrite intent extras that share a key.
                    bundle.putString(param, uri.getQueryParameter(param));
                }
            }
        }
        return bundle;
    }


    private void initFragment(Bundle bundle) {
        drzTutorialFragment = DrzTutorialFragment.newInstance();
        drzTutorialFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.drz_hyper_fragment_container, drzTutorialFragment);
        // The commit is asynchronous, so the fragment may not be attached yet when onCreate
        // returns.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without an exit animation once a fragment exists, and the
        // event still reaches the superclass.
        if (drzTutorialFragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (drzTutorialFragment != null) {
            // Results are passed on to the fragment when it exists.
            drzTutorialFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getPageName() {
        // The tutorial always reports the home page name and SPM-B for tracking, whatever the
        // launch extras hold.
        return "Page_Home";
    }

    @Override
    public String getPageSpmB() {
        return "home";
    }
}
