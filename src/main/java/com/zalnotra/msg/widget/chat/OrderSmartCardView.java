/*
 * Shows an order card in chat with a rounded thumbnail, an order id, a placement time and a send
 * button. Construction inflates the layout once and caches the child views, so setData can be
 * called at any time afterwards. Taps on the send button go to an optional listener.
 */
package com.zalnotra.msg.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;

public class OrderSmartCardView extends ConstraintLayout implements View.OnClickListener {

    private TUrlImageView mIvThumbnail;
    private TextView mTvOrderId;
    private TextView mTvPlaceTime;
    /**
     * May be null, and clicks are dropped while it is unset.
     */
    @Nullable
    private OnCardClickListener listener;

    public interface OnCardClickListener {
        void onSendClick(View v);
        void onCancelClick(View v);
    }

    public OrderSmartCardView(Context context) {
        // Each shorter constructor passes defaults down to the three-argument one, so init runs
        // once per instance.
        this(context, null);
    }

    public OrderSmartCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSmartCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children added to the card without their own layout params default to full width and wrapped
     * height.
     */
    @Override
    protected ConstraintLayout.LayoutParams generateDefaultLayoutParams() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCardClickListener(@Nullable OnCardClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        // Attaches the layout's views as children of this card, so the findViewById calls below
        // must come after it.
        ViewGroup.inflate(getContext(), R.layout.msg_view_order_smart_card, this);
        mIvThumbnail = findViewById(R.id.iv_thumbnail);
        mTvOrderId = findViewById(R.id.tv_orderid);
        mTvPlaceTime = findViewById(R.id.tv_placetime);

        View tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);

        RoundRectFeature roundRectFeature = new RoundRectFeature();
        // Both corner radii are 4 dp, converted to pixels by the helper, so the thumbnail corners
        // keep the same look on any screen density.
        roundRectFeature.setRadiusX(LazDeviceUtil.dp2px(getContext(), 4));
        roundRectFeature.setRadiusY(LazDeviceUtil.dp2px(getContext(), 4));
        mIvThumbnail.addFeature(roundRectFeature);
    }

    /**
     * The two texts are always replaced, and a null value shows empty text. The image changes only
     * for a non-empty URL, so a null or empty URL leaves any earlier thumbnail in place when the
     * card is filled again.
     */
    public void setData(@Nullable String imageUrl,@Nullable String orderId,String paymentTime) {
        mTvOrderId.setText(orderId);
        mTvPlaceTime.setText(paymentTime);
        if (!TextUtils.isEmpty(imageUrl)) {
            mIvThumbnail.setImageUrl(imageUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is registered with this handler, and the id check limits the
        // callback to that button.
        int viewId = v.getId();
        if (R.id.tv_send == viewId) {
            if (listener != null) {
                listener.onSendClick(v);
            }
        }
    }


}
