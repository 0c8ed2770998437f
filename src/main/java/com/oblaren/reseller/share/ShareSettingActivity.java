/*
 * Lets the user show or hide the share instructions, using one master switch and three per-channel
 * switches. Each hide flag is persisted in the default MMKV store. On load, the stored flags are
 * read and the master "hide all" flag is derived as true whenever any channel flag is true. That
 * derived value is written back, and every switch is shown checked when its instructions are
 * visible. Clicking the master switch forces all three channel flags to its new value, while
 * clicking a channel switch flips only that flag and recomputes the master. Each click persists
 * the changes and sends one tracking event that carries all four flags.
 */
package com.oblaren.reseller.share;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTopBarActivity;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class ShareSettingActivity extends ResellerTopBarActivity {
    LinearLayout switchContainer;

    Switch allSwitch;
    Switch fbSwitch;
    Switch waSwitch;
    Switch meSwitch;
    LinearLayout openTips;

    private boolean clickOtherSwicth = false;

    /**
     * In-memory copies of the persisted hide flags; they are kept in step with MMKV on every click
     * so the stored values match what the switches show.
     */
    private boolean hideAllInstruction = false;

    private boolean hideFBInstruction = false;

    private boolean hideWAInstruction = false;

    private boolean hideMEInstruction = false;

    /**
     * Open counters read from storage during setup; the click handlers reset the stored counters
     * directly rather than through these fields.
     */
    private int shareFBOpenCount = 0;

    private int shareWAOpenCount = 0;

    private int shareMEOpenCount = 0;

    @Override
    public String modifyPageTitle() {
        return getString(R.string.hide_instructions_share);
    }

    @Override
    public boolean needLoadingView() {
        return false;
    }

    @Override
    public boolean needSearchIconView() {
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_share_settings);

        initMsgSwicth();
    }

    @Override
    public void afterInitTopBar(@Nullable Bundle savedInstanceState) {
        super.afterInitTopBar(savedInstanceState);

    }

    /**
     * Loads the stored flags, syncs the switch states, and attaches the four click handlers, which
     * all share the hide* fields above.
     */
    void initMsgSwicth() {
        switchContainer = findViewById(R.id.msg_switch_container);
        allSwitch = findViewById(R.id.all_switch);
        fbSwitch = findViewById(R.id.fb_switch);
        waSwitch = findViewById(R.id.wa_switch);
        meSwitch = findViewById(R.id.me_switch);
        hideAllInstruction = MMKV.defaultMMKV().getBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", false);

        shareFBOpenCount = MMKV.defaultMMKV().getInt("OPEN_FB_APP_COUNT_OF_SHARE", 0);
        hideFBInstruction = MMKV.defaultMMKV().getBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", false);

        shareWAOpenCount = MMKV.defaultMMKV().getInt("OPEN_WA_APP_COUNT_OF_SHARE", 0);
        hideWAInstruction = MMKV.defaultMMKV().getBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", false);

        shareMEOpenCount = MMKV.defaultMMKV().getInt("OPEN_ME_APP_COUNT_OF_SHARE", 0);
        hideMEInstruction = MMKV.defaultMMKV().getBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", false);

        // The master flag means "at least one channel is hidden", so it is recomputed from the
        // channel flags instead of trusting the stored value. For example, if FB is hidden and WA
        // and ME are shown, hideAllInstruction becomes true.
        if (hideFBInstruction == true || hideMEInstruction == true || hideWAInstruction == true) {
            hideAllInstruction = true;
        } else {
            hideAllInstruction = false;
        }

        // Writes the recomputed master value back so the store agrees with the channel flags even
        // if an earlier write left them inconsistent.
        MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", hideAllInstruction);

        // A checked switch means the instructions are shown, so each switch takes the inverse of
        // its hide flag.
        allSwitch.setChecked(!hideAllInstruction);
        fbSwitch.setChecked(!hideFBInstruction);
        waSwitch.setChecked(!hideWAInstruction);
        meSwitch.setChecked(!hideMEInstruction);

        allSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new master value is the inverse of the derived aggregate. Starting from FB
                // hidden and the others shown (aggregate true), one click sets all four flags to
                // false, so every instruction is shown again.
                hideAllInstruction = !hideAllInstruction;
                hideFBInstruction = hideAllInstruction;
                hideMEInstruction = hideAllInstruction;
                hideWAInstruction = hideAllInstruction;

                // Only the channel switches are set here; a Switch toggles its own checked state
                // when clicked, so the master already shows the new value.
                fbSwitch.setChecked(!hideFBInstruction);
                waSwitch.setChecked(!hideWAInstruction);
                meSwitch.setChecked(!hideMEInstruction);

                MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", hideAllInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", hideFBInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", hideMEInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", hideWAInstruction);

                // Showing all instructions again also zeroes all three stored open counters;
                // hiding leaves the counters untouched.
                if (hideAllInstruction == false) {
                    MMKV.defaultMMKV().putInt("OPEN_FB_APP_COUNT_OF_SHARE", 0);
                    MMKV.defaultMMKV().putInt("OPEN_WA_APP_COUNT_OF_SHARE", 0);
                    MMKV.defaultMMKV().putInt("OPEN_ME_APP_COUNT_OF_SHARE", 0);
                }

                Map<String, String> params = new HashMap<>();
                // The spm is the shared prefix followed by the action and a fixed ".0", for
                // example the prefix plus ".HIDE_ALL_INSTRUCTIONS.0".
                String spm = ShareConstant.SPM_AB_SHARE_SETTING_PRE + "." + (hideAllInstruction ? "HIDE_ALL_INSTRUCTIONS" : "SHOW_ALL_INSTRUCTIONS") + "." + "0";
                params.put("spm", spm);
                params.put("hideAllInstruction", "" + hideAllInstruction);
                params.put("hideFBInstruction", "" + hideFBInstruction);
                params.put("hideMEInstruction", "" + hideMEInstruction);
                params.put("hideWAInstruction", "" + hideWAInstruction);
                // The event name follows the new master state, and params holds the state of all
                // four flags after this click.
                UTTracker.trackClickEvent(ShareConstant.PAGE_NAME_SHARE_SETTING, hideAllInstruction ? "hide_all_instructions" : "show_all_instructions", params);
            }
        });

        fbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this channel's flag. The master is then re-derived, so hiding any
                // single channel unchecks the master switch, and the master is checked again only
                // once all three channels are shown.
                hideFBInstruction = !hideFBInstruction;
                MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", hideFBInstruction);
                if (hideFBInstruction == true || hideMEInstruction == true || hideWAInstruction == true) {
                    hideAllInstruction = true;
                } else {
                    hideAllInstruction = false;
                }
                allSwitch.setChecked(!hideAllInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", hideAllInstruction);

                // Re-showing this channel's instructions zeroes only its own stored open counter.
                if (hideFBInstruction == false) {
                    MMKV.defaultMMKV().putInt("OPEN_FB_APP_COUNT_OF_SHARE", 0);
                }

                Map<String, String> params = new HashMap<>();
                String spm = ShareConstant.SPM_AB_SHARE_SETTING_PRE + "." + (hideFBInstruction ? "HIDE_FB_INSTRUCTIONS" : "SHOW_FB_INSTRUCTIONS") + "." + "0";
                params.put("spm", spm);
                params.put("hideAllInstruction", "" + hideAllInstruction);
                params.put("hideFBInstruction", "" + hideFBInstruction);
                params.put("hideMEInstruction", "" + hideMEInstruction);
                params.put("hideWAInstruction", "" + hideWAInstruction);
                UTTracker.trackClickEvent(ShareConstant.PAGE_NAME_SHARE_SETTING, hideFBInstruction ? "hide_fb_instructions" : "show_fb_instructions", params);
            }
        });

        meSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the FB handler, applied to the ME flag, its counter and its event
                // names.
                hideMEInstruction = !hideMEInstruction;
                MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", hideMEInstruction);
                if (hideFBInstruction == true || hideMEInstruction == true || hideWAInstruction == true) {
                    hideAllInstruction = true;
                } else {
                    hideAllInstruction = false;
                }
                allSwitch.setChecked(!hideAllInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", hideAllInstruction);

                if (hideMEInstruction == false) {
                    MMKV.defaultMMKV().putInt("OPEN_ME_APP_COUNT_OF_SHARE", 0);
                }

                Map<String, String> params = new HashMap<>();
                String spm = ShareConstant.SPM_AB_SHARE_SETTING_PRE + "." + (hideMEInstruction ? "HIDE_ME_INSTRUCTIONS" : "SHOW_ME_INSTRUCTIONS") + "." + "0";
                params.put("spm", spm);
                params.put("hideAllInstruction", "" + hideAllInstruction);
                params.put("hideFBInstruction", "" + hideFBInstruction);
                params.put("hideMEInstruction", "" + hideMEInstruction);
                params.put("hideWAInstruction", "" + hideWAInstruction);
                UTTracker.trackClickEvent(ShareConstant.PAGE_NAME_SHARE_SETTING, hideMEInstruction ? "hide_me_instructions" : "show_me_instructions", params);
            }
        });

        waSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the FB handler, applied to the WA flag, its counter and its event
                // names.
                hideWAInstruction = !hideWAInstruction;
                MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", hideWAInstruction);
                if (hideFBInstruction == true || hideMEInstruction == true || hideWAInstruction == true) {
                    hideAllInstruction = true;
                } else {
                    hideAllInstruction = false;
                }
                allSwitch.setChecked(!hideAllInstruction);
                MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", hideAllInstruction);

                if (hideWAInstruction == false) {
                    MMKV.defaultMMKV().putInt("OPEN_WA_APP_COUNT_OF_SHARE", 0);
                }

                Map<String, String> params = new HashMap<>();
                String spm = ShareConstant.SPM_AB_SHARE_SETTING_PRE + "." + (hideWAInstruction ? "HIDE_WA_INSTRUCTIONS" : "SHOW_WA_INSTRUCTIONS") + "." + "0";
                params.put("spm", spm);
                params.put("hideAllInstruction", "" + hideAllInstruction);
                params.put("hideFBInstruction", "" + hideFBInstruction);
                params.put("hideMEInstruction", "" + hideMEInstruction);
                params.put("hideWAInstruction", "" + hideWAInstruction);
                UTTracker.trackClickEvent(ShareConstant.PAGE_NAME_SHARE_SETTING, hideWAInstruction ? "hide_wa_instructions" : "show_wa_instructions", params);
            }
        });
    }

    @Override
    public String utPageName() {
        return ShareConstant.PAGE_NAME_SHARE_SETTING;
    }
}
