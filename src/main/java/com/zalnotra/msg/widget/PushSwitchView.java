/*
 * A banner that prompts the user about push notifications. The close button stores the current
 * time under "TIMESTAMP_KEY" and hides the banner. Tapping the content either opens the system
 * notification settings or navigates to the in-app message settings page. Each path sends a
 * tracking event, and notifyPushSwitch shows or hides the banner from outside.
 */
package com.zalnotra.msg.widget;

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

public class PushSwitchView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout mRlSwitch;

    public PushSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public PushSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushSwitchView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_msg_header_switch, this, true);
        mRlSwitch = view.findViewById(R.id.rl_content);
        mRlSwitch.setOnClickListener( this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_close){
            try {
                // The tracking call below sits outside the try, so it is sent even if saving the
                // time or hiding the banner throws.
                NoticationUtils.saveTimeRangePreference("TIMESTAMP_KEY", System.currentTimeMillis());
                setVisibility(GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("closenotice");
        }else if (v.getId() == R.id.rl_content) {
            // The system settings screen is chosen only when the stored switch preference is on
            // but the system reports notifications disabled. In all other cases the in-app
            // settings page opens.
            if(NoticationUtils.getNotifySwitchPreference()) {
                if(!NoticationUtils.isNotificationEnabled(v.getContext())) {
                    NoticationUtils.goToSetting(v.getContext());
                } else {
                    Nav.from(v.getContext()).toUri("http://native.m.shop.example/msg_setting");
                }
            } else {
                Nav.from(v.getContext()).toUri("http://native.m.shop.example/msg_setting");
            }
            MessageListTrackUtils.sendPushStatusChangeTrack("pushnotice");
        }

    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public void notifyPushSwitch(Boolean showPushPop){
        setVisibility(showPushPop ? VISIBLE: GONE);
    }

}
