/*
 * Shows a star-rating filter group with a title, an "and up" label and a reset control.
 * bindWithData keeps the bound RatingFilterGroupBean and shows its value as stars. A star tap or a
 * reset tap updates the display and reports to the listener along with that bean. setRating keeps
 * the label and reset visibility in step with the rating. The view must be bound before a reset
 * tap, because that handler writes to the bean.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.data.result.filter.RatingFilterGroupBean;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.view.LasRatingView;

public class LasSrpFilterRatingView extends FrameLayout {

    /**
     * A rating equal to this hides the "and up" label; any other value shows it.
     */
    private static final int MAX_RATING = 5;

    private LasRatingView mRatingView;
    private TextView mTextView;
    private TextView mUpTextView;
    private TextView mResetView;
    private OnFilterGroupViewActionListener mActionListener;
    private RatingFilterGroupBean mBean;

    public LasSrpFilterRatingView(@NonNull Context context) {
        this(context, null);
    }

    public LasSrpFilterRatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children to this view, which must happen before initViews looks
        // them up.
        inflate(context, R.layout.las_filter_rating_group, this);
        initViews();
    }

    private void initViews() {
        mRatingView = findViewById(R.id.rating);
        mTextView = findViewById(R.id.title);
        mUpTextView = findViewById(R.id.and_up_text_view);
        mResetView = findViewById(R.id.reset_rating);

        mRatingView.setListener(new LasRatingView.RatingClickListener() {
            @Override
            public void onRatingClicked(int rating) {
                // The stars change before the listener is told. This path never writes
                // mBean.value, unlike the reset path.
                setRating(rating);

                if(mActionListener != null){
                    mActionListener.onRatingClicked(rating, mBean);
                }
            }
        });

        mResetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the bean is zeroed, so it still receives the
                // previous value.
                if(mActionListener != null) mActionListener.resetRating(mBean);
                setRating(0);
                mBean.value = 0;
                mResetView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void bindWithData(RatingFilterGroupBean bean){
        mBean = bean;
        mTextView.setText(bean.title);
        // A null value is shown as 0: no stars, the "and up" label shown and the reset control
        // hidden.
        setRating(mBean.value == null ? 0 : mBean.value);
    }

    /**
     * Traces: rating 5 shows the reset control and hides "and up"; rating 3 shows both; rating 0
     * shows "and up" and hides reset.
     */
    private void setRating(int rating){
        mRatingView.setRating(rating);

        if(rating == MAX_RATING){
            mUpTextView.setVisibility(View.INVISIBLE);
        } else{
            mUpTextView.setVisibility(View.VISIBLE);
        }

        // isShown is also false while an ancestor is hidden or the view is detached, so in those
        // cases reset is set VISIBLE as well.
        if(!mResetView.isShown()){
            mResetView.setVisibility(View.VISIBLE);
        }
        // Checked last, so a zero rating hides reset even after the step above showed it.
        if(rating == 0){
            mResetView.setVisibility(View.INVISIBLE);
        }
    }

    public void setActionListener(OnFilterGroupViewActionListener actionListener) {
        mActionListener = actionListener;
    }
}
