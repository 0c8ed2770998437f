/*
 * Builds a debug screen whose controls read and write flags in the default MMKV store and adjust
 * network and Mtop settings at runtime. Each toggle reads its stored value while the views are set
 * up, shows it, and writes it back on every change. The environment buttons store an ENV ordinal
 * and then restart the app through delayExit. The SSL switch changes SSL and SPDY together, and
 * the extra-header checkbox adds or removes one Mtop header while keeping its value in MMKV.
 * initViews has to run after setContentView, because it looks up every view by id.
 */
package com.oblaren.reseller.debug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import anet.channel.entity.ENV;

import anetwork.channel.config.NetworkConfigCenter;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.manager.ActivityCountManager;
import com.oblaren.reseller.middleware.msg.MiddlewareInitFactory;
import com.oblaren.reseller.middleware.scanqrcode.as.tool.ToolsCaptureActivity;
import com.oblaren.reseller.middleware.scanqrcode.util.Utils;
import com.oblaren.reseller.view.DrzTitleBar;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * Debug activity that keeps its settings in MMKV or the network config rather than in instance
 * fields, except for two toggle mirrors.
 */
public class DebugActivity extends ResellerBaseActivity {

    private DrzTitleBar mTitleBar;
    private TextView mOpenQRBtn;
    private TextView mOnlineBtn;
    private TextView mPrepareBtn;
    private TextView mOpenCache;
    private Switch mEnableResellerTagSwitch;
    private Switch mEnableJFYResellerTagSwitch;
    private TextView mOpenShareHistoryPrefetch;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch mOpenSslSwitch;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch mOpenSpdySwitch;
    private Switch mSkipLoginSwitch;
    private Switch mEnableOblarenAccountRequest;
    private TextView mBindUser;
    /**
     * Mirrors the stored CACHE_OPEN_SWICTH value so each tap can flip it without rereading MMKV.
     * It is true when the key is unset.
     */
    boolean openCacheState;
    /**
     * Mirrors PREFETCH_OPEN_SWICTH in the same way and also defaults to true.
     */
    boolean openShareHistoryPrefetchState;
    /**
     * Used both as the Mtop header name and as the MMKV key that holds the header's value, so the
     * value is restored on the next visit.
     */
    public static final String STAGE_HEADER_KEY = "eagleeye-userdata";
    private Switch mEnableOnBoardingGuide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, or every findViewById call in initViews would return
        // null.
        setContentView(R.layout.activity_debug);
        initViews();
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("Debug");
        mTitleBar.setActionListener(new DrzTitleBar.TitleBarActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        mOpenQRBtn = findViewById(R.id.debug_open_scan_btn);
        mBindUser = findViewById(R.id.debug_bind_user_btn);
        mOpenCache = findViewById(R.id.debug_open_home_cache_btn);
        mOpenShareHistoryPrefetch = findViewById(R.id.debug_open_share_history_prefetch_btn);
        mOnlineBtn = findViewById(R.id.debug_online_btn);
        mPrepareBtn = findViewById(R.id.debug_prepare_btn);
        TextView tv = findViewById(R.id.debug_current_env);
        // The environment is stored as an ENV ordinal and falls back to ONLINE when unset.
        // Reordering the ENV enum would change what a stored number means. Any value other than
        // ONLINE or PREPARE leaves the label text unchanged.
        int env = MMKV.defaultMMKV().getInt("app_env", ENV.ONLINE.ordinal());
        if (env == ENV.ONLINE.ordinal()) {
            tv.setText("Currently online environment");
        } else if (env == ENV.PREPARE.ordinal()) {
            tv.setText("Currently prepare environment");
        }
        openCacheState = MMKV.defaultMMKV().getBoolean("CACHE_OPEN_SWICTH", true);
        // The label names the action the next tap performs: while the cache is on, it reads "Close
        // HP Cache".
        if (openCacheState) {
            mOpenCache.setText("Close HP Cache");
        } else {
            mOpenCache.setText("open HP Cache");
        }

        mOpenCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is flip, persist, then relabel, so MMKV and the label always match the
                // field after a tap.
                openCacheState = !openCacheState;
                MMKV.defaultMMKV().putBoolean("CACHE_OPEN_SWICTH", openCacheState);
                if (openCacheState) {
                    mOpenCache.setText("Close HP Cache");
                } else {
                    mOpenCache.setText("open HP Cache");

                }

            }
        });

        // Same pattern as the cache toggle above, with its own key.
        openShareHistoryPrefetchState = MMKV.defaultMMKV().getBoolean("PREFETCH_OPEN_SWICTH", true);
        if (openShareHistoryPrefetchState) {
            mOpenShareHistoryPrefetch.setText("Close Share History Prefetch");
        } else {
            mOpenShareHistoryPrefetch.setText("Open Share History Prefetch");
        }
        mOpenShareHistoryPrefetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareHistoryPrefetchState = !openShareHistoryPrefetchState;
                MMKV.defaultMMKV().putBoolean("PREFETCH_OPEN_SWICTH", openShareHistoryPrefetchState);
                if (openShareHistoryPrefetchState) {
                    mOpenShareHistoryPrefetch.setText("Close Share History Prefetch");
                } else {
                    mOpenShareHistoryPrefetch.setText("Open Share History Prefetch");

                }
            }
        });

        findViewById(R.id.debug_msg_entry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Nav.from(DebugActivity.this).toUri("http://native.m.oblaren.com/msgContainer");
            }
        });

        // Each tap runs middleware initialization again, so repeated taps call it repeatedly.
        mBindUser.setOnClickListener(v -> {
            MiddlewareInitFactory.initMiddleware(DebugActivity.this);
        });
        mOpenQRBtn.setOnClickListener(v -> {
            // The permission request does not block, so the capture screen starts immediately
            // without waiting for the user's answer.
            Utils.requestPermission(this, Manifest.permission.CAMERA);
            Intent intent = new Intent();
            intent.setClass(DebugActivity.this, ToolsCaptureActivity.class);
            startActivity(intent);
        });

        mOnlineBtn.setOnClickListener(v -> {
            // The choice is persisted before the restart so the restarted process finds it, and
            // this screen's label reads it on its next open.
            MMKV.defaultMMKV().putInt("app_env", ENV.ONLINE.ordinal());
            delayExit();
        });
        mPrepareBtn.setOnClickListener(v -> {
            MMKV.defaultMMKV().putInt("app_env", ENV.PREPARE.ordinal());
            delayExit();
        });

        mOpenSslSwitch = findViewById(R.id.debug_open_ssl);
        // The initial state comes from the live network config, not from MMKV, while a change
        // writes both the live config and the "sslEnable" key.
        mOpenSslSwitch.setChecked(NetworkConfigCenter.isSSLEnabled());
        mOpenSslSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // SSL and SPDY are switched together; the separate SPDY switch below is hidden
                    // and has no listener.
                    NetworkConfigCenter.setSSLEnabled(true);
                    NetworkConfigCenter.setSpdyEnabled(true);
                    MMKV.defaultMMKV().putBoolean("sslEnable", true);
                } else {
                    NetworkConfigCenter.setSSLEnabled(false);
                    NetworkConfigCenter.setSpdyEnabled(false);
                    MMKV.defaultMMKV().putBoolean("sslEnable", false);
                }
            }
        });
        mOpenSpdySwitch = findViewById(R.id.debug_open_spdy);
        mOpenSpdySwitch.setChecked(NetworkConfigCenter.isSpdyEnabled());
        // The SPDY switch still reflects the current config but is never shown.
        mOpenSpdySwitch.setVisibility(View.GONE);

        mSkipLoginSwitch = findViewById(R.id.debug_skip_login);
        // Login skipping defaults to on when the key has never been written.
        boolean trueToken = MMKV.defaultMMKV().getBoolean("skip_login", true);
        mSkipLoginSwitch.setChecked(trueToken);
        mSkipLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MMKV.defaultMMKV().putBoolean("skip_login", isChecked);
            }
        });

        mEnableResellerTagSwitch = findViewById(R.id.debug_enable_reseller_tag);
        boolean enableResellerTag = MMKV.defaultMMKV().getBoolean("enable_reseller_tag", true);
        mEnableResellerTagSwitch.setChecked(enableResellerTag);
        // Both reseller-tag toggles default to on and store each change directly.
        mEnableResellerTagSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MMKV.defaultMMKV().putBoolean("enable_reseller_tag", isChecked);
        });

        mEnableJFYResellerTagSwitch = findViewById(R.id.debug_enable_jfy_reseller_tag);
        boolean enableJFYResellerTag = MMKV.defaultMMKV().getBoolean("enable_jfy_reseller_tag", true);
        mEnableJFYResellerTagSwitch.setChecked(enableJFYResellerTag);
        mEnableJFYResellerTagSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKV.defaultMMKV().putBoolean("enable_jfy_reseller_tag", isChecked);
        });

        mEnableOblarenAccountRequest = findViewById(R.id.debug_enable_oblaren_account_request);
        // Unlike the other toggles, the account-request flag defaults to off.
        boolean enableOblarenAccountRequest = MMKV.defaultMMKV().getBoolean("enable_drz_account_request", false);
        mEnableOblarenAccountRequest.setChecked(enableOblarenAccountRequest);
        mEnableOblarenAccountRequest.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MMKV.defaultMMKV().putBoolean("enable_drz_account_request", isChecked);
        });

        mEnableOnBoardingGuide = findViewById(R.id.debug_enable_onboarding_guide);
        boolean showOnboardGuide = MMKV.defaultMMKV().getBoolean("has_show_onboard_guide", false);
        // The switch shows checked while the guide has not been shown, meaning it is enabled to
        // appear.
        mEnableOnBoardingGuide.setChecked(!showOnboardGuide);
        // Any toggle resets the onboarding flags so the guide shows again
        mEnableOnBoardingGuide.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            MMKV.defaultMMKV().putInt("has_show_onboard_guide", 0);
            MMKV.defaultMMKV().putBoolean("onboarding_share_prompt", false);
        });

        findViewById(R.id.clean_app_cache).setOnClickListener(v -> {
            // This wipes every key in the default MMKV store, including the environment, toggles
            // and stored header value, but the on-screen controls keep showing their old state
            // until the screen is reopened.
            MMKV.defaultMMKV().clearAll();
            Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
        });

        EditText routerText = findViewById(R.id.input_router_text);
        findViewById(R.id.router_test_btn).setOnClickListener(v -> {
            // TextUtils.isEmpty treats both null and zero-length text as empty; text made only of
            // spaces is still passed to Nav.
            if (!TextUtils.isEmpty(routerText.getText())) {
                String url = routerText.getText().toString();
                Nav.from(DebugActivity.this).toUri(url);
            } else {
                Toast.makeText(DebugActivity.this, "跳转URL为空", Toast.LENGTH_SHORT).show();
            }
        });

        EditText mMTopExtraInput = findViewById(R.id.mtop_extra_input_et);
        TextView userDataKeyTV = findViewById(R.id.debug_userdata_key);
        userDataKeyTV.setText(STAGE_HEADER_KEY);

        CheckBox extraCheckbox = findViewById(R.id.mtop_extra_checkbox);
        String extraValue = MMKV.defaultMMKV().getString(STAGE_HEADER_KEY, "");
        // The checkbox is restored before its listener is attached, so this setChecked call does
        // not reach MtopSetting.
        if (!TextUtils.isEmpty(extraValue)) {
            extraCheckbox.setChecked(true);
            mMTopExtraInput.setText(extraValue);
        } else {
            extraCheckbox.setChecked(false);
        }
        extraCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box with empty input only shows a toast; the box stays checked but
                // no header is set or stored.
                if (isChecked) {
                    String text = mMTopExtraInput.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The header goes into the live Mtop settings and the same value is saved,
                        // so the next visit can prefill it.
                        MtopSetting.setParam("INNER", "HEADER", STAGE_HEADER_KEY, text);
                        MMKV.defaultMMKV().putString(STAGE_HEADER_KEY, text);
                    } else {
                        Toast.makeText(DebugActivity.this, "MTop Extra value is null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unchecking removes both the live header and its stored value, so the next
                    // visit starts unchecked with an empty input.
                    MtopSetting.removeParam("INNER", "HEADER", STAGE_HEADER_KEY);
                    MMKV.defaultMMKV().remove(STAGE_HEADER_KEY);
                }
            }
        });
    }

    // Closes all activities and kills the process so the new environment applies on restart
    private void delayExit() {
        // The exit is posted to the main looper and runs 500 ms after the click handler returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(() -> {
            // Activities tracked by ActivityCountManager are finished first, then the current
            // process is killed by its own pid.
            ActivityCountManager.getInstance().finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 500);

    }
}
