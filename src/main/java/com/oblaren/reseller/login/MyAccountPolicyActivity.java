/*
 * Shows the account terms page in a DrzWebViewFragment, picking the staging or production address
 * from the app environment stored in MMKV.
 */
package com.oblaren.reseller.login;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.webview.DrzWebViewFragment;
import com.tencent.mmkv.MMKV;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MyAccountPolicyActivity extends ResellerBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_policy);

        Bundle bundle = new Bundle();
        MMKV mkv = MMKV.defaultMMKV();
        // The stored value is compared as an EnvModeEnum ordinal. A missing key counts as ONLINE,
        // and any value other than PREPARE's ordinal loads the production page.
        int env = mkv.getInt("app_env", EnvModeEnum.ONLINE.ordinal());
        if (env == EnvModeEnum.PREPARE.ordinal()) {
            bundle.putString("url", "https://pre-pages.shop.example/wow/i/bd/help"
                    + "-pages/terms-and-conditions-mybiz?spm=a2o9e.11151513.0.0.7725iUwtiUwt0E&hybrid"
                    + "=1&wh_showError=true");
        } else {
            bundle.putString("url", "https://pages.shop.example/wow/i/bd/help"
                    + "-pages/terms-and-conditions-mybiz?spm=a2o9e.11151513.0.0.7725iUwtiUwt0E&hybrid"
                    + "=1&wh_showError=true");
        }
        // The web container is switched to software rendering before the fragment is attached.
        findViewById(R.id.web_container).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Fragment webFragment = new DrzWebViewFragment();
        webFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, at the cost of the change possibly being lost if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_container, webFragment).commitAllowingStateLoss();
    }



}
