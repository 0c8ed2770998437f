/*
 * Shows a product card in chat with a rounded thumbnail, a title, a price and a send button whose
 * taps go to an optional listener. Each constructor calls the matching superclass constructor and
 * then init. init inflates the layout and caches the child views that setData later fills.
 */
package com.zalnotra.msg.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LazDeviceUtil;

public class SmartCardView extends ConstraintLayout implements View.OnClickListener {

    private TUrlImageView mIvThumbnail;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvSend;

    /**
     * May be null, and taps are ignored while it is unset.
     */
    private OnCardClickListener onCardClickListener;

    public interface OnCardClickListener {
        void onSendClick(View v);
        void onCancelClick(View v);
    }

    public SmartCardView(Context context) {
        super(context);
        init();
    }

    public SmartCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartCardView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setOnCardClickListener(@Nullable OnCardClickListener onCardClickListener) {
        this.onCardClickListener = onCardClickListener;
    }

    private void init() {
        // Attaches the layout's views to this card, so the findViewById calls below must come
        // after it.
        SmartCardView.inflate(getContext(), R.layout.msg_view_smart_card, this);
        mIvThumbnail = findViewById(R.id.iv_thumbnail);
        mTvTitle = findViewById(com.zalnotra.pdp.R.id.tv_title);

        mTvPrice = findViewById(R.id.tv_price);

        mTvSend = findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);

        RoundRectFeature roundRectFeature = new RoundRectFeature();
        // Both corner radii are 4 dp, converted to pixels by the helper, so the thumbnail corners
        // match on every density.
        roundRectFeature.setRadiusX(LazDeviceUtil.dp2px(getContext(), 4));
        roundRectFeature.setRadiusY(LazDeviceUtil.dp2px(getContext(), 4));
        mIvThumbnail.addFeature(roundRectFeature);
    }

    /**
     * The title and price are always replaced, and null shows empty text. The image changes only
     * for a non-empty URL, so a null or empty URL keeps the previous thumbnail.
     */
    public void setData(@Nullable String imageUrl,@Nullable String title, String price) {
        mTvTitle.setText(title);
        if (!TextUtils.isEmpty(imageUrl)) {
            mIvThumbnail.setImageUrl(imageUrl);
        }
        mTvPrice.setText(price);
    }

    @Override
    public void onClick(View v) {
        // Only the send button uses this handler, and the id check limits the callback to that
        // button.
        int viewId = v.getId();
        if (R.id.tv_send == viewId) {
            if (onCardClickListener != null) {
                onCardClickListener.onSendClick(v);
            }
        }
    }


}
