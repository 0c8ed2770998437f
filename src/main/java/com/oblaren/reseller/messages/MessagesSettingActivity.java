/*
 * Settings screen for message push switches. initView inflates the layout, creates both view
 * models and binds the promo and share switches to their values cached in MMKV. afterInitTopBar
 * then queries the server, and a successful result overwrites the switches with syncingFromServer
 * set, so those changes are not uploaded back. User toggles upload the new value, and a loading
 * overlay covers the screen from each request until its observer fires. A banner, shown only while
 * notifications are disabled, opens the system notification settings.
 */
package com.oblaren.reseller.messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTopBarActivity;
import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.messages.data.MessageSwitch;
import com.oblaren.reseller.messages.data.MessageSwitchEntity;
import com.oblaren.reseller.messages.data.MessageSwitchUploadEntity;
import com.oblaren.reseller.messages.util.MessageUtil;
import com.oblaren.reseller.messages.viewmodel.MessageSwitchUploadViewModel;
import com.oblaren.reseller.messages.viewmodel.MessageSwitchViewModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagesSettingActivity extends ResellerTopBarActivity {
    Switch promoMsgSwitch;
    TextView promoTitle;
    TextView promoDesc;
    private Switch shareRecommendSwitch;
    private TextView shareSwitchTitle;
    private TextView shareSwitchDesc;
    LinearLayout openTips;
    LinearLayout switchContainer;
    SwipeRefreshLayout refreshLayout;
    MessageSwitchViewModel messageSwitchViewModel;
    MessageSwitchUploadViewModel uploadViewModel;
    List<MessageSwitch> messageSwitchList;
    View loading;
    /**
     * True only around the setChecked calls in updateMsgSwitch, letting the change listeners tell
     * server updates from user taps.
     */
    private boolean syncingFromServer;

    @Override
    public String modifyPageTitle() {
        return getString(R.string.message_settings);
    }

    @Override
    public boolean needSearchIconView() {
        return false;
    }

    @Override
    public boolean needLoadingView() {
        return false;
    }

    @Override
    public String utPageName() {
        return MessageConstant.PAGE_NAME_MESSAGES_SETTING;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_message_settings);
        initMVVM();
        initMsgSwicth();
        initOpenPushTips();
    }

    @Override
    public void afterInitTopBar(@Nullable Bundle savedInstanceState) {
        super.afterInitTopBar(savedInstanceState);
        queryMessageSwitch();
        if (loading != null) {
            // A click listener makes the overlay consume taps, so the switches underneath cannot
            // be toggled while a request is running.
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NOOP
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openTips != null) {
            // Checked again on resume because the user may return from system settings with
            // notifications switched on or off.
            openTips.setVisibility(MessageUtil.getEnableNotification(this) ? View.GONE : View.VISIBLE);
        }
    }

    void initMVVM() {
        messageSwitchViewModel = new MessageSwitchViewModel();
        messageSwitchViewModel.addObserver(this, new Observer<MessageSwitchEntity>() {
            @Override
            public void onChanged(MessageSwitchEntity messageSwitchEntity) {
                // The overlay is hidden for any state, but switches change only on success, so
                // after a failure they keep their cached MMKV values.
                dismissLoading();
                if (messageSwitchEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    updateMsgSwitch(messageSwitchEntity);
                }
            }
        });
        uploadViewModel = new MessageSwitchUploadViewModel();
        uploadViewModel.addObserver(this, new Observer<MessageSwitchUploadEntity>() {
            @Override
            public void onChanged(MessageSwitchUploadEntity messageSwitchUploadEntity) {
                // The upload outcome is not inspected; the observer only hides the overlay.
                dismissLoading();
            }
        });
    }


    /**
     * The banner is shown only while notifications are disabled. This is checked when the view is
     * set up and again on every resume.
     */
    void initOpenPushTips() {
        openTips = findViewById(R.id.open_msg_push_container);
        boolean enable = MessageUtil.getEnableNotification(this);
        if (enable) {
            openTips.setVisibility(View.GONE);
        } else {
            openTips.setVisibility(View.VISIBLE);
        }
        openTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // Puts the package and uid under several extra keys that different system
                    // settings screens read. If starting this intent throws, the catch opens the
                    // generic app details screen instead.
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }


    void initMsgSwicth() {
        refreshLayout = findViewById(R.id.message_refresh);
        refreshLayout.setEnabled(false);
        loading = findViewById(R.id.loading_view);
        switchContainer = findViewById(R.id.msg_switch_container);
        promoMsgSwitch = findViewById(R.id.push_notification_switch);
        promoTitle = findViewById(R.id.promo_messages_title);
        promoDesc = findViewById(R.id.promo_messages_desc);
        shareRecommendSwitch = findViewById(R.id.share_recommend_switch);
        shareSwitchTitle = findViewById(R.id.share_switch_title);
        shareSwitchDesc = findViewById(R.id.share_switch_desc);
        // The share switch starts from this MMKV key, default false; its listener below uploads
        // changes but does not write the key.
        boolean isCloseShare = MMKV.defaultMMKV().getBoolean("key_close_share_pn",false);
        shareRecommendSwitch.setChecked(isCloseShare);
        shareRecommendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips uploads for changes made by updateMsgSwitch.
                if (syncingFromServer) {
                    return;
                }
                if (uploadViewModel != null) {
                    showLoading();
                    uploadViewModel.updateSharePnSwitch(isChecked);
                }
            }
        });
        // Promo pushes count as enabled when nothing has been stored yet.
        boolean isSwitch = MMKV.defaultMMKV().getBoolean("PROMO_MSG_PUSH_SWITCH", true);
        promoMsgSwitch.setChecked(isSwitch);
        promoMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MMKV.defaultMMKV().putBoolean("PROMO_MSG_PUSH_SWITCH", isChecked);
                if (syncingFromServer) {
                    return;
                }
                // Sends "1" for on and "0" for off, then logs an open or close click event with a
                // matching spm value.
                uploadMessageSwitch("promotion", isChecked ? "1" : "0");
                if (isChecked) {
                    Map<String, String> args = new HashMap<>();
                    args.put("spm", MessageConstant.SPM_AB_MESSAGES_SETTING_PRE + ".open_pn.0");
                    UTTracker.trackClickEvent(MessageConstant.PAGE_NAME_MESSAGES_SETTING, "click_to_open_pn", args);
                } else {
                    Map<String, String> args = new HashMap<>();
                    args.put("spm", MessageConstant.SPM_AB_MESSAGES_SETTING_PRE + ".close_pn.0");
                    UTTracker.trackClickEvent(MessageConstant.PAGE_NAME_MESSAGES_SETTING, "click_to_close_pn", args);

                }
            }
        });
    }

    /**
     * Handles only the "promotion" and "firstShare" switch types and ignores any others; a null
     * entity or an empty result leaves the screen unchanged. For example, {switchType:
     * "firstShare", pushStatus: "1"} checks the share switch without an upload. Any pushStatus
     * other than "1", including null, unchecks it.
     */
    void updateMsgSwitch(MessageSwitchEntity entity) {
        if (entity != null) {
            if (entity.result != null && entity.result.size() > 0) {
                for (MessageSwitch item : entity.result) {
                    if ("promotion".equals(item.switchType)) {
                        switchContainer.setVisibility(View.VISIBLE);
                        // setChecked fires the listeners attached earlier when the value changes.
                        // For the promo switch, that saves the value to MMKV without uploading it.
                        syncingFromServer = true;
                        promoMsgSwitch.setChecked("1".equals(item.pushStatus));
                        syncingFromServer = false;
                        promoTitle.setText(item.title);
                        promoDesc.setText(item.desc);
                    } else if ("firstShare".equals(item.switchType)) {
                        // The same guard keeps the server value from being sent straight back
                        // through updateSharePnSwitch.
                        syncingFromServer = true;
                        shareRecommendSwitch.setChecked("1".equals(item.pushStatus));
                        syncingFromServer = false;
                        shareSwitchTitle.setText(item.title);
                        shareSwitchDesc.setText(item.desc);
                    }
                }
            }
        }
    }

    void showLoading() {
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
        }
    }

    void dismissLoading() {
        if(loading!=null){
            loading.setVisibility(View.GONE);
        }
    }

    void queryMessageSwitch() {
        // Shows the overlay only when a request is actually sent; the query observer in initMVVM
        // hides it again.
        if (messageSwitchViewModel != null) {
            showLoading();
            messageSwitchViewModel.queryMessageSwitch();
        }
    }

    void uploadMessageSwitch(String messageType, String switchValue) {
        if (uploadViewModel != null) {
            showLoading();
            uploadViewModel.messageSwitchUpload(messageType, switchValue);
        }
    }

}
