/*
 * A horizontal row that shows one OTP delivery channel as a logo and a text label. setChannelType
 * chooses the WhatsApp or SMS text and image. It then routes through the overridden setSelected,
 * so the selected flag, the logo variant and the label color change together. The children are
 * inflated once in the constructor, and every later call only swaps resources on them.
 */
package com.oblaren.reseller.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

public class OtpChannelView extends LinearLayout {
    private ImageView channelLogo;
    private TextView channelDesc;

    public int channelType;

    public OtpChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // channelType starts at 0 and is not written by setChannelType, so callers that rely on it
        // must set it themselves.
        this.channelType = 0;
        this.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating with this as the root attaches the layout's views directly to this row, which
        // is why findViewById is called on the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.login_otp_channel_view, this);
        channelLogo = view.findViewById(R.id.channel_logo);
        channelDesc = view.findViewById(R.id.channel_desc);
        this.setLayoutParams(params);
        this.setBackgroundResource(R.drawable.bg_pink_selctor);
    }

    public OtpChannelView(Context context) {
        this(context, null);
    }

    /**
     * Only type 0 means WhatsApp; every other value, such as 1 or -1, falls through to the SMS
     * text and images.
     */
    public void setChannelType(int type, boolean isSelected) {
        if (type == 0) {
            this.channelDesc.setText(LazResHelper.getString(R.string.get_code_whatsapp, getContext()));
            if (isSelected) {
                this.channelLogo.setImageResource(R.drawable.whatsapp_selected);
            } else {
                this.channelLogo.setImageResource(R.drawable.whatsapp_unselected);
            }
        } else {
            this.channelDesc.setText(LazResHelper.getString(R.string.get_code_sms, getContext()));
            if (isSelected) {
                this.channelLogo.setImageResource(R.drawable.sms_selected);
            } else {
                this.channelLogo.setImageResource(R.drawable.sms_unselected);
            }
        }
        // Called last so the label color matches the logo variant chosen above.
        setSelected(isSelected);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call runs first, so the view's own selected state is updated before the label
        // color changes.
        super.setSelected(selected);
        if (selected) {
            this.channelDesc.setTextColor(Color.WHITE);
        } else {
            this.channelDesc.setTextColor(getResources().getColor(R.color.main_scheme));
        }
    }
}
