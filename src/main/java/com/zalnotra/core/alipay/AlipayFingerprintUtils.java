/*
 * Fetches and caches the Alipay device fingerprint (apdid token) and publishes it as an MTOP
 * request header. init sets the environment mode, updates the client's country config, then
 * requests a token on a background task with this object as listener. onResult stores the result
 * and pushes the header. Readers go through getAliRiskFingerprint, which re-reads the token from
 * the client and restarts init when it is empty, unless a request is still pending.
 */
package com.zalnotra.core.alipay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.alipay.alipaysecuritysdk.apdid.face.DeviceTokenClient;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.EnvUtils;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.AliPayCountriesUtils;
import com.zalnotra.core.utils.LogTagHelper;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.MtopSetting;

public class AlipayFingerprintUtils implements DeviceTokenClient.InitResultListener {

    @VisibleForTesting
    static final String APP_NAME = "innertest";
    @VisibleForTesting
    static final String APP_KEY_CLIENT = "ALIPAY_APP_KEY_PLACEHOLDER";

    private static final String TAG = LogTagHelper.create(AlipayFingerprintUtils.class);

    private static final String POST_ALIPAY_APDID = "post_alipay_apdid";

    @VisibleForTesting
    static final int SUCCESS_CODE = 0;

    @VisibleForTesting
    String aliRiskFingerprint = "";
    @VisibleForTesting
    boolean initializationInProgress;

    private static final String MTOP_HEADER_KEY = "x-apdid-token";

    private final DeviceTokenClient client;

    @VisibleForTesting int mEnvMode = 0;

    public AlipayFingerprintUtils(Context context) {
        client = DeviceTokenClient.getInstance(context);
    }

    public void init(){
        initEnv();
        AliPayCountriesUtils.updateContryConfig(client,mEnvMode);

        TaskExecutor.post(POST_ALIPAY_APDID, new Runnable() {

            @Override
            public void run() {
                // The flag is set inside the posted task and cleared in onResult, so token
                // re-reads are skipped only while a request is running.
                initializationInProgress = true;
                client.initToken(APP_NAME, APP_KEY_CLIENT, AlipayFingerprintUtils.this);
            }
        });
    }

    private void initEnv() {
        EnvModeEnum currentEnv = EnvUtils.getConfigedEnvMode();
        // Both branches set mode 0, so every environment gets the same mode value.
        switch (currentEnv){
            case ONLINE:
            case PREPARE:
                mEnvMode = 0;
                break;
            default:
                mEnvMode = 0;
                break;
        }
    }

    private void updateApdidToken() {
        // While a request is pending, the cached value is returned unchanged. Otherwise an empty
        // client token triggers a fresh init instead of clearing the cache.
        if (!isInitializationInProgress()) {
            @Nullable String apdidToken = client.getApdidToken(APP_NAME, APP_KEY_CLIENT);
            if (isInitiated(apdidToken)) {
                updateAliRishFignerprint(apdidToken);
            } else {
                init();
            }
        }
    }

    private boolean isInitiated(@Nullable String apdidToken) {
        return !TextUtils.isEmpty(apdidToken);
    }

    private void updateAliRishFignerprint(@NonNull String apdidToken) {
        aliRiskFingerprint = apdidToken;
    }

    private boolean isInitializationInProgress() {
        return initializationInProgress;
    }

    public String getAliRiskFingerprint() {
        updateApdidToken();
        return aliRiskFingerprint;
    }

    @Override
    public void onResult(String fingerprint, int resultCode) {
        // Any non-zero code resets the cache to an empty string, so callers never see a token from
        // an earlier success.
        initializationInProgress = false;
        if (resultCode != SUCCESS_CODE) {
            LLog.e(TAG, "error while getting fingerprint, error code = " + resultCode);
            aliRiskFingerprint = "";
        } else {
            aliRiskFingerprint = fingerprint;
            updateXApdTokenHeader();
        }
    }

    public void updateXApdTokenHeader() {
        // Each getAliRiskFingerprint call here re-reads the client token, so the header gets the
        // client's current token. An empty result leaves the header unset and may restart init.
        if(!TextUtils.isEmpty(getAliRiskFingerprint())){
            MtopSetting.setParam("INNER", "HEADER", MTOP_HEADER_KEY, getAliRiskFingerprint());
        }
    }

    public void updateCountryWhenNotify() {
        AliPayCountriesUtils.updateCountryInfoWhenNotify(client, APP_NAME, APP_KEY_CLIENT,mEnvMode,this);
    }
}
