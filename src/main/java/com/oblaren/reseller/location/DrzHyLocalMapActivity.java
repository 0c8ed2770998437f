/*
 * Opens a map screen for picking or editing a hyperlocal delivery location, and hosts a
 * DrzHyLocalFragment that does the map work. The static start methods pack their arguments into a
 * Bundle and navigate to the hyperlocal_map route. The edit variant also asks for a result.
 * onCreate merges those extras with the launch URI's query parameters into the shared bundle
 * field, then reads the SPM, unique id, location id and result flag out of it. onResume builds and
 * attaches the fragment from that state and moves it to the parent location. Back presses and
 * activity results are routed through the fragment once it exists.
 */
package com.oblaren.reseller.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.main.DrzHyLocalFragment;
import com.oblaren.reseller.location.track.TrackUtil;
import com.oblaren.reseller.pdp.listener.AddressConfirmListener;
import com.oblaren.reseller.pdp.util.PDPMapAddressConfirmListenerHelper;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.utils.NavUtils;
import com.zalnotra.nav.Dragon;

import java.util.Set;

public class DrzHyLocalMapActivity extends LazActivity {

    private DrzHyLocalFragment drzHyLocalFragment;
    private AddressConfirmListener confirmListener;
    private Bundle bundle;

    /**
     * Starts empty so getPageName and getPageSpmB have a value before onCreate reads SPM from the
     * bundle.
     */
    private String spmB = "";
    private String uniqueId;
    private String locationId;
    private String locationDesc;
    /**
     * True only when launched through startForEditAddress, which sets LOCATION_NEED_RESULT.
     */
    private boolean needResult = false;

    public static void start(@NonNull Context ctx, LocalUserMapBean data, String key, String spmb) {
        // No rect and an empty uid, so neither LOCATION_RECT nor UNIQUE_ID is put in the extras.
        start(ctx, null, data, key, spmb, "");
    }

    public static void start(@NonNull Context ctx, LocalUserMapBean data, String key, String spmb, final String uid) {
        start(ctx, null, data, key, spmb, uid);
    }

    public static void start(@NonNull Context ctx, Rect rc, LocalUserMapBean data, String key, String spmb) {
        start(ctx, rc, data, key, spmb, "");
    }

    /**
     * Each argument is added only when present: null rect, data, key or spmb and an empty uid
     * leave their key out, and onCreate then falls back to its defaults.
     */
    public static void start(@NonNull Context ctx, Rect rc, LocalUserMapBean data, String key, String spmb, final String uid) {
        Bundle bundle = new Bundle();
        if (rc != null) {
            bundle.putParcelable("LOCATION_RECT", rc);
        }

        if (data != null) {
            bundle.putSerializable("LOCATION_DATA", data);
        }

        if (key != null) {
            bundle.putString("from", key);
        }

        if (spmb != null) {
            bundle.putString("SPM", spmb);
        }

        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("UNIQUE_ID", uid);
        }

        // The no-animation flag plus the explicit anim_in/anim_out pair gives the screen its own
        // enter transition instead of the system one.
        Dragon.navigation(ctx, "http://native.m.zalnotra.com/hyperlocal_map")
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .transitionAnim(R.anim.anim_in, R.anim.anim_out)
                .thenExtra()
                .putExtras(bundle)
                .start();
    }

    public static void startWithAddress(@NonNull Context ctx,
                                        Rect rc,
                                        LocalUserMapBean data,
                                        String key,
                                        String spmb,
                                        final String uid,
                                        String idLoc,
                                        String locDesc) {
        Bundle bundle = new Bundle();
        if (rc != null) {
            bundle.putParcelable("LOCATION_RECT", rc);
        }

        if (data != null) {
            bundle.putSerializable("LOCATION_DATA", data);
        }

        if (key != null) {
            bundle.putString("from", key);
        }

        if (spmb != null) {
            bundle.putString("SPM", spmb);
        }

        if (!TextUtils.isEmpty(uid)) {
            bundle.putString("UNIQUE_ID", uid);
        }

        // An empty idLoc is never stored, so onCreate reads LOCATION_ID as "" and
        // modifyCurrentLocation does nothing.
        if (!TextUtils.isEmpty(idLoc)) {
            bundle.putString("LOCATION_ID", idLoc);
        }

        if (!TextUtils.isEmpty(idLoc)) {
            bundle.putString("LOCATION_DESC", locDesc);
        }

        Dragon.navigation(ctx, "http://native.m.zalnotra.com/hyperlocal_map")
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .transitionAnim(R.anim.anim_in, R.anim.anim_out)
                .thenExtra()
                .putExtras(bundle)
                .start();
    }

    /**
     * Edit flow without a unique id, so no shared confirm listener is looked up. Unlike the other
     * starters, it sets the result flag and launches for a result with request code 200.
     */
    public static void startForEditAddress(@NonNull Context ctx,
                                           Rect rc,
                                           LocalUserMapBean data,
                                           String key,
                                           String spmb,
                                           String idLoc,
                                           String locDesc) {
        Bundle bundle = new Bundle();
        if (rc != null) {
            bundle.putParcelable("LOCATION_RECT", rc);
        }

        if (data != null) {
            bundle.putSerializable("LOCATION_DATA", data);
        }

        if (key != null) {
            bundle.putString("from", key);
        }

        if (spmb != null) {
            bundle.putString("SPM", spmb);
        }

        if (!TextUtils.isEmpty(idLoc)) {
            bundle.putString("LOCATION_ID", idLoc);
        }

        if (!TextUtils.isEmpty(idLoc)) {
            bundle.putString("LOCATION_DESC", locDesc);
        }

        bundle.putBoolean("LOCATION_NEED_RESULT", true);

        Dragon.navigation(ctx, "http://native.m.zalnotra.com/hyperlocal_map")
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .transitionAnim(R.anim.anim_in, R.anim.anim_out)
                .thenExtra()
                .putExtras(bundle)
                .startForResult(200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 only, the requested orientation is left untouched. Every other level resets it
        // to unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.drz_activity_hyper_local);
        overridePendingTransition(0, 0);

        // The bundle must be built before the three setters below, because each of them reads this
        // field.
        bundle = extraParams();
        setSpm();
        setUniqueId();
        setLocationId();

        // When the fragment manager has restored the fragment after recreation, it is reused and
        // given the current listener, result flag and parent location again. That keeps onResume
        // from adding a second instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.drz_hyper_fragment_container);
        if (restored instanceof DrzHyLocalFragment) {
            drzHyLocalFragment = (DrzHyLocalFragment) restored;
            drzHyLocalFragment.setConfirmListener(confirmListener);
            drzHyLocalFragment.setNeedResult(needResult);
            drzHyLocalFragment.setIdLocationParent(locationId);
            drzHyLocalFragment.setLocationDescParent(locationDesc);
        }
    }

    @Override
    public String getPageSpmB() {
        // The stored SPM value goes through TrackUtil before being reported, while getPageName
        // returns it unchanged.
        return TrackUtil.spmBPageRemoved(spmB);
    }

    @Override
    public String getPageName() {
        return spmB;
    }

    // Merges intent extras with the query parameters of the (possibly wrapped) data URI
    private Bundle extraParams() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            bundle = new Bundle();
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // When the URI wraps another URL in this parameter, only the decoded inner URL's
            // parameters are copied, and the outer URI's other parameters are ignored. A decode or
            // parse failure is logged, and the intent extras are kept as they are.
            String encodedRealUrl = uri.getQueryParameter("__original_url__");
            if (encodedRealUrl != null) {
                try {
                    Uri realUri = Uri.parse(NavUtils.utf8Decode(encodedRealUrl));
                    Set<String> params = realUri.getQueryParameterNames();
                    for (String param : params) {
                        // Query values overwrite extras with the same key. An extra SPM="a" with a
                        // query of ?SPM=b yields "b".
                        bundle.putString(param, realUri.getQueryParameter(param));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Set<String> params = getIntent().getData().getQueryParameterNames();
                for (String param : params) {
                    bundle.putString(param, uri.getQueryParameter(param));
                }
            }
        }
        return bundle;
    }

    private void setSpm() {
        spmB = bundle.getString("SPM", "");
    }

    private void setUniqueId() {
        // Defaults to "" when absent, in which case confirmListener stays null.
        uniqueId = bundle.getString("UNIQUE_ID", "");

        if (!TextUtils.isEmpty(uniqueId)) {
            // The listener is fetched from the shared helper by uniqueId, so the caller must have
            // registered it there under the same id before starting this screen.
            confirmListener = PDPMapAddressConfirmListenerHelper.getInstance().getShareListener(uniqueId);
        }
    }

    private void setLocationId() {
        locationId = bundle.getString("LOCATION_ID", "");
        locationDesc = bundle.getString("LOCATION_DESC", "");
        // These default to "" and false, so a plain start call leaves the fragment without a
        // parent location and not in result mode.
        needResult = bundle.getBoolean("LOCATION_NEED_RESULT", false);
    }

    /**
     * Moves the fragment to the parent location only when both id and description are non-empty
     * and the id differs from the fragment's current one. For example, parent "L1" with fragment
     * "L2" triggers a move, while "L1" with "L1" does nothing.
     */
    void modifyCurrentLocation() {
        if (drzHyLocalFragment == null) {
            return;
        }

        if (!TextUtils.isEmpty(locationId)
            && !TextUtils.isEmpty(locationDesc)
            && !locationId.equals(drzHyLocalFragment.getIdLocation())) {
            // The flag is set before the move so the fragment performs a location request as part
            // of it.
            drzHyLocalFragment.setNeedRequestLocation(true);
            drzHyLocalFragment.modifyCurrentLocation(locationId, locationDesc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is built once, on the first resume, unless restored in onCreate, and later resumes reuse it. Its flags
        // and parent location are set before it is added.
        if (drzHyLocalFragment == null) {
            drzHyLocalFragment = DrzHyLocalFragment.newInstance();
            drzHyLocalFragment.setArguments(bundle);
            drzHyLocalFragment.setConfirmListener(confirmListener);
            drzHyLocalFragment.setNeedResult(needResult);
            drzHyLocalFragment.setIdLocationParent(locationId);
            drzHyLocalFragment.setLocationDescParent(locationDesc);
            getSupportFragmentManager().beginTransaction().add(R.id.drz_hyper_fragment_container, drzHyLocalFragment).commitAllowingStateLoss();
            // Runs the add immediately, so the fragment is attached before modifyCurrentLocation
            // calls into it.
            getSupportFragmentManager().executePendingTransactions();

            modifyCurrentLocation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity only once the fragment exists. The event is still passed to
        // the superclass either way.
        if (drzHyLocalFragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the exit transition so closing the screen is not animated.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (drzHyLocalFragment != null) {
            // Forwards results, including those for requests the fragment starts, to the fragment.
            drzHyLocalFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
