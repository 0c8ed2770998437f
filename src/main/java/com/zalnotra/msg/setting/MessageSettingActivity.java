/*
 * Hosts the message-setting screen. onCreate builds the view over the inflated layout and wires a
 * presenter to it: the view serves as both the display and the change-status listener, and it
 * forwards checkbox clicks back to the presenter. The presenter then looks up widgets, and the
 * toolbar is set last. onResume asks the presenter to refresh, so the notification banner and the
 * switch list reload each time the screen comes back to the front.
 */
package com.zalnotra.msg.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazActivity;

public class MessageSettingActivity extends LazActivity {
    private MessageSettingPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messaeg_setting_activity);
        MessageSettingView settingView = new MessageSettingView(this);
        mPresenter = new MessageSettingPresenter(settingView, getApplicationContext(), settingView);
        settingView.setEventListener(mPresenter);

        // Must follow setContentView and setEventListener, since the view's onCreate finds its
        // widgets in the activity layout.
        mPresenter.onCreate();

        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refresh();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only closes this screen.
        finish();
        return true;
    }

    @Override
    public boolean useDefaultToolBar() {
        return true;
    }


    private void initToolbar() {
        toolbar.updateNavStyle();
        toolbar.setTitle(R.string.lam_message_settings_title);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public String getPageName() {
        return "msgsetting";
    }

    @Override
    public String getPageSpmB() {
        return "msgsetting";
    }
}
