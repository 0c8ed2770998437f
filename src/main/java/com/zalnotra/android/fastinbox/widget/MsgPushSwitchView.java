/*
 * Shows a header banner about push notifications, with a close button and a tappable body. Close
 * saves the current time under a preference key and hides the banner. A tap on the body opens the
 * system notification settings when the app's notify-switch preference is on but notifications are
 * disabled for the app; otherwise it opens the in-app message settings page. Both actions send a
 * push-status track event, and updatePushSwitch sets visibility from
 * NoticationUtils.isShowPushPop.
 */
package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.android.nav.Nav;

public class MsgPushSwitchView extends FrameLayout implements View.OnClickListener{
    private RelativeLayout mRlSwitch;
    public MsgPushSwitchView(@NonNull Context context) {
        this(context,null);
    }

    public MsgPushSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MsgPushSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_header_switch, this, true);
        mRlSwitch = root.findViewById(R.id.rl_content);
        mRlSwitch.setOnClickListener(this);
        root.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            try {
                // The timestamp is saved before hiding, so if saving throws, the banner stays
                // visible, but the closenotice event is still sent.
                NoticationUtils.saveTimeRangePreference("TIMESTAMP_KEY", System.currentTimeMillis());
                this.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("closenotice");
        } else if (v.getId() == R.id.rl_content) {
            // Only the case where the preference is on and system notifications are off goes to
            // system settings; both other cases open the same in-app settings URL.
            if (NoticationUtils.getNotifySwitchPreference()) {
                if (!NoticationUtils.isNotificationEnabled(v.getContext())) {
                    NoticationUtils.goToSetting(v.getContext());
                }else {
                    Nav.from(v.getContext()).toUri("http://native.m.zalnotra.com/msg_setting");
                }
            }else {
                Nav.from(v.getContext()).toUri("http://native.m.zalnotra.com/msg_setting");
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("pushnotice");
        }
    }

    /**
     * Visibility depends only on isShowPushPop, so a later call can show the banner again after
     * close has hidden it.
     */
    public void updatePushSwitch(){
        setVisibility(NoticationUtils.isShowPushPop(getContext()) ? View.VISIBLE : View.GONE);
    }
}
