/*
 * A vertical LinearLayout that inflates a fixed slogan layout and forwards taps on its guide
 * button to an optional listener. Each of its four slogan lines gets bold blue styling on a
 * fixed-length prefix. Those lengths are 5, 10, 5 and 4 characters. Each string resource must be
 * at least that long, or setSpan throws IndexOutOfBoundsException.
 */
package com.oblaren.reseller.view.newcomer;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

public class DrzNewcomerSloganView extends LinearLayout {
    private NewcomerGuideActionListener mGuideActionListener;

    public void setGuideActionListener(NewcomerGuideActionListener mGuideActionListener) {
        this.mGuideActionListener = mGuideActionListener;
    }

    public DrzNewcomerSloganView(Context context) {
        this(context, null);
    }
    public DrzNewcomerSloganView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.drz_newcomer_slogan_view, this);

        this.setOrientation(LinearLayout.VERTICAL);

        TextView showGuideBtn = findViewById(R.id.show_newcomer_guide_btn);
        // The listener is read when the button is tapped, so it can be set or changed after
        // construction; with no listener, a tap does nothing.
        showGuideBtn.setOnClickListener((v) -> {
            if (mGuideActionListener != null) {
                mGuideActionListener.onShowBtnClick();
            }
        });

        TextView firstSloganText = findViewById(R.id.first_slogan_text);
        TextView secondSloganText = findViewById(R.id.second_slogan_text);
        TextView thirdSloganText = findViewById(R.id.third_slogan_text);
        TextView fourthSloganText = findViewById(R.id.fourth_slogan_text);

        SpannableString span1 = new SpannableString(getResources().getString(R.string.share_products));
        // SPAN_EXCLUSIVE_INCLUSIVE also styles any text later inserted at the span's end, though
        // this text is not edited after it is set.
        span1.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),
                0,
                5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        firstSloganText.setText(span1);

        SpannableString span2 = new SpannableString(getResources().getString(R.string.bulk_buy_slogan));
        span2.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),
                0,
                10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        secondSloganText.setText(span2);

        SpannableString span3 = new SpannableString(getResources().getString(R.string.free_shipping_slogan));
        span3.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span3.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),
                0,
                5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        thirdSloganText.setText(span3);

        SpannableString span4 = new SpannableString(getResources().getString(R.string.earn_commission_slogan));
        span4.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span4.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),
                0,
                4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        fourthSloganText.setText(span4);
    }
}
