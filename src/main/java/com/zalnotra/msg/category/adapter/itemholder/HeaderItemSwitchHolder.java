/*
 * Header row that prompts about push notifications. The close button and the whole row share one
 * click handler, which dispatches on the clicked view's id. Closing stores the current time in a
 * preference under TIMESTAMP_KEY and posts a PushSwitchEvent on the event bus. Tapping the content
 * opens either the message settings page or the system notification settings. Each branch then
 * sends a tracking event that names the action.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.PushSwitchEvent;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.android.nav.Nav;

public class HeaderItemSwitchHolder extends HeaderViewHolder implements View.OnClickListener {

    /**
     * Kept from construction and used for navigation and notification checks when a click arrives.
     */
    private Context mContext;

    public static HeaderItemSwitchHolder createViewHolder(Context context, RecyclerView parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_header_switch, parent, false);
        return new HeaderItemSwitchHolder(view, context);
    }

    public HeaderItemSwitchHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        itemView.findViewById(R.id.tv_close).setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Only the preference write and the event post sit inside the try, so a failure
                // there is logged and the tracking call below still runs.
                try {
                    long timestamp = System.currentTimeMillis();
                    NoticationUtils.saveTimeRangePreference("TIMESTAMP_KEY", timestamp);
                    EventBusUtils.post(new PushSwitchEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MessageListTrackUtils.sendPushStatusChangeTrack("closenotice");
                break;
            case R.id.rl_content:
                // System settings open only when the stored switch is on and isNotificationEnabled
                // returns false. Both other combinations navigate to the message settings page.
                boolean pushSwitch = NoticationUtils.getNotifySwitchPreference();
                if (pushSwitch) {
                    boolean openPush = NoticationUtils.isNotificationEnabled(mContext);
                    if (openPush) {
                        Nav.from(mContext).toUri("http://native.m.zalnotra.com/msg_setting");
                    } else {
                        NoticationUtils.goToSetting(mContext);
                    }
                } else {
                    Nav.from(mContext).toUri("http://native.m.zalnotra.com/msg_setting");
                }
                MessageListTrackUtils.sendPushStatusChangeTrack("pushnotice");
                break;
        }
    }

    @Override
    public int getHeaderViewType() {
        return PUSH_SWITCH_HEADER_TYPE;
    }
}
