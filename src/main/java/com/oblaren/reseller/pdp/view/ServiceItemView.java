/*
 * Fills one service row from either a return-policy object (PDPReverse) or a delivery object
 * (PDPDelivery), and hides the row when given null. In the return case with a link, the
 * description is split on '#' into three parts, and the middle part becomes a tappable span that
 * navigates to the link through Nav. Any other shape of description is shown as plain text.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverse;
import com.taobao.android.nav.Nav;

public class ServiceItemView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvDescPre;

    public ServiceItemView(Context context) {
        this(context, null);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pdp_service_item, this, true);
        tvTitle = findViewById(R.id.service_title);
        tvSubTitle = findViewById(R.id.service_sub_title);
        tvDescPre = findViewById(R.id.service_desc_pre);
    }

    /**
     * A null argument hides the row, and a later non-null call makes it visible again, because
     * visibility is set on both paths.
     */
    public void updataItem(PDPReverse reverse) {
        if (reverse == null) {
            setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        tvTitle.setText(reverse.title);
        tvSubTitle.setText(reverse.changeMindTypeDesc);
        // With no link there is nothing to tap, so the description is shown as it is.
        if (TextUtils.isEmpty(reverse.linkUrl)) {
            tvDescPre.setText(reverse.description);
        } else {
            if (reverse.description.contains("#")) {
                String[] result = reverse.description.split("#");
                // Only exactly three parts turn into a link. For example, "See #policy# here"
                // gives "See ", "policy" and " here", with the span over 4..10. Because split
                // drops trailing empty strings, "a#b#" gives two parts and falls back to the raw
                // text. A leading '#' keeps an empty first part and still yields three.
                if (result != null && result.length == 3) {
                    String pre = result[0];
                    String clickTv = result[1];
                    String suffix = result[2];
                    SpannableString spannableString = new SpannableString(pre + clickTv + suffix);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Nav.from(widget.getContext()).toUri(reverse.linkUrl);
                        }
                    }, pre.length(), pre.length() + clickTv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvDescPre.setText(spannableString);
                    // A ClickableSpan gets taps only when the TextView has a link movement method,
                    // so without this the middle text would not respond.
                    tvDescPre.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvDescPre.setText(reverse.description);
                }
            } else {
                tvDescPre.setText(reverse.description);
            }

        }
    }


    /**
     * The subtitle and description are cleared so that texts left over from an earlier
     * return-policy binding of this same row do not stay on screen.
     */
    public void updataItem(PDPDelivery delivery) {
        if (delivery == null) {
            setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        tvTitle.setText(delivery.supportCodText);
        tvSubTitle.setText("");
        tvDescPre.setText("");
    }
}
