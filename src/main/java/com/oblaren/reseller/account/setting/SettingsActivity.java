/*
 * Settings screen that lists actions from a factory according to login state and shows a fixed app
 * version string. onCreate reads the initial login flag from the intent, builds the views and
 * adapter, fills the list, and then registers a local broadcast receiver. Sign-out and
 * auth-success broadcasts flip the flag and rebuild the list. The receiver is unregistered in
 * onDestroy.
 */
package com.oblaren.reseller.account.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.setting.adapter.SettingsAdapter;
import com.oblaren.reseller.account.setting.model.SettingsActionModel;
import com.oblaren.reseller.account.setting.provider.SettingsFieldsFactory;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.view.decoration.NoLastDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends ResellerBaseActivity {
    private DrzTopNavBar topNavBar;
    private RecyclerView settingsRecyclerView;
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SettingsActionModel> modelList = new ArrayList<>();
    private SettingsAdapter settingsAdapter;
    private TextView appVersionInfo;

    private boolean hasLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Defaults to logged out when the extra is absent.
        hasLogin = getIntent().getBooleanExtra("hasLogin",false);
        // initViews must run before configActionFieldList, which calls notifyDataSetChanged on the
        // adapter created there.
        initViews();
        configActionFieldList(hasLogin);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
        filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
        // The language-change action is registered, but the receiver reacts only to the two auth
        // actions.
        filter.addAction("com.zalnotra.anroid.action.I18N_CHANGED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,filter);
    }

    private void onRefresh(){
        configActionFieldList(hasLogin);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each auth action sets the login flag to match and rebuilds the list; other actions
            // fall through with no effect.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SIGN_OUT")) {
                hasLogin = false;
                onRefresh();
            } else if(intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SUCCESS")){
                hasLogin = true;
                onRefresh();
            }
        }
    };

    private void configActionFieldList(boolean hasLogin) {
        // Cleared first so that repeated calls replace the rows instead of appending duplicates.
        modelList.clear();
        modelList.addAll(SettingsFieldsFactory.getInstance().createFieldList(hasLogin,this));
        settingsAdapter.notifyDataSetChanged();
    }

    private void initViews(){
        topNavBar = findViewById(R.id.drz_top_bar);
        topNavBar.hideRightIcon();
        topNavBar.setTitle(getString(R.string.account_settings));
        topNavBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                // The back arrow closes the screen; the right icon is hidden and its click does
                // nothing.
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        settingsRecyclerView = findViewById(R.id.settings_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        settingsRecyclerView.setLayoutManager(linearLayoutManager);
        settingsAdapter = new SettingsAdapter(modelList);
        settingsRecyclerView.setAdapter(settingsAdapter);
        // Vertical divider drawn with the app's divider drawable.
        NoLastDividerItemDecoration decoration = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(LazResHelper.getDrawable(R.drawable.drz_list_divider_layer));
        settingsRecyclerView.addItemDecoration(decoration);
        appVersionInfo = findViewById(R.id.app_version_info);
        // Shows the fixed literals as 1.11.4(101259746) rather than a value read from the
        // installed package.
        appVersionInfo.setText(new StringBuilder().append("1.11.4").append("(").append("101259746").append(")").toString());
    }

    @Override
    public String utPageName() {
        return AccountConstant.PAGE_NAME_SETTINGS;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so no broadcast reaches the
        // receiver after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }
}
