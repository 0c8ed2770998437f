/*
 * Hosts the order-selection screen. The static launcher opens it through Nav with the target id as
 * an extra and a request code, so the caller can get a result back. onCreate reads that id back.
 * If the id is present it places a MsgSelectOrdersFragment built from it; if the id is missing or
 * empty the activity finishes at once.
 */
package com.zalnotra.msg.module.selectorders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.msg.module.selectorders.view.MsgSelectOrdersFragment;
import com.taobao.android.nav.Nav;

public class MsgSelectOrdersActivity extends LazActivity {
    private static final String KEY_TARGET_ID = "target_id";

    private String targetId;

    /**
     * The id is stored under the same key that initData reads. The screen's native URL is then
     * routed with forResult, which ties the result to requestCode.
     */
    public static void startWithResult(Context context, String targetId, int requestCode) {
        Bundle extras = new Bundle();
        extras.putString(KEY_TARGET_ID, targetId);
        String url = "http://native.m.oblaren.com/msgSelectOrders";

        Nav.from(context)
                .withExtras(extras)
                .forResult(requestCode)
                .toUri(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every API level except 26 (Build.VERSION_CODES.O), where the
        // orientation is left as declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_select_orders);

        // Without a non-empty target id the fragment has nothing to load, so the activity closes
        // instead of showing an empty container.
        if (initData()) {
            initFragment();
        } else {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "select_orders";
    }

    @Override
    public String getPageSpmB() {
        return "select_orders";
    }

    /**
     * Returns true only for a non-empty id. A null intent or an absent extra leaves targetId null,
     * which TextUtils.isEmpty counts as empty.
     */
    private boolean initData() {
        Intent intent = getIntent();
        targetId = intent == null ? null : intent.getStringExtra(KEY_TARGET_ID);

        return !TextUtils.isEmpty(targetId);
    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // replace swaps out whatever fragment already sits in the container rather than stacking a
        // second one on top.
        transaction.replace(R.id.msg_orders_main_container, MsgSelectOrdersFragment.newInstance(targetId));
        transaction.commit();
    }
}
