// Stand-in for the uikit view library (not served by any registry).
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/** An ImageView that shows an image URL, loaded through Phenix, and carries features. */
public class TUrlImageView extends AppCompatImageView {
    private final List<AbsFeature<? super TUrlImageView>> mFeatures = new ArrayList<>();
    private String mUrl;
    private int mPlaceHoldResId;
    private Drawable mPlaceHoldForeground;
    private int mErrorResId;
    private boolean mSkipAutoSize;
    private boolean mAutoRelease;
    private PhenixTicket mTicket;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        mUrl = url;
        if (mTicket != null) {
            mTicket.cancel();
            mTicket = null;
        }
        if (TextUtils.isEmpty(url)) {
            if (mPlaceHoldResId != 0) {
                setImageResource(mPlaceHoldResId);
            } else {
                setImageDrawable(mPlaceHoldForeground);
            }
            return;
        }
        PhenixCreator creator = Phenix.instance().with(getContext()).load(url);
        if (mPlaceHoldResId != 0) {
            creator.placeholder(mPlaceHoldResId);
        } else if (mPlaceHoldForeground != null) {
            creator.placeholder(mPlaceHoldForeground);
        }
        if (mErrorResId != 0) {
            creator.error(mErrorResId);
        }
        if (mSkipAutoSize) {
            creator.limitSize(null, 0, 0);
        }
        mTicket = withListeners(creator).releasableDrawable(mAutoRelease).into(this);
    }

    /** The listeners that the view holds when a load finishes get its result (also when set after the url). */
    public void succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
    }

    public void failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
    }

    protected PhenixCreator withListeners(PhenixCreator creator) {
        return creator.succListener(event -> mSuccListener != null && mSuccListener.onHappen(event))
                .failListener(event -> mFailListener != null && mFailListener.onHappen(event));
    }

    /** Loads after the view has been laid out, so that its size limits the decode. */
    public void asyncSetImageUrl(final String url) {
        post(() -> setImageUrl(url));
    }

    public String getImageUrl() {
        return mUrl;
    }

    public void setSkipAutoSize(boolean skip) {
        mSkipAutoSize = skip;
    }

    public void setAutoRelease(boolean autoRelease) {
        mAutoRelease = autoRelease;
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResId = resId;
    }

    public void setPlaceHoldForeground(Drawable drawable) {
        mPlaceHoldForeground = drawable;
    }

    public void setErrorImageResId(int errorResId) {
        mErrorResId = errorResId;
    }

    @SuppressWarnings("unchecked")
    public boolean addFeature(AbsFeature<? super TUrlImageView> feature) {
        if (feature == null || findFeature(feature.getClass()) != null) {
            return false;
        }
        feature.setHost(this);
        mFeatures.add(feature);
        invalidate();
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsFeature<? super TUrlImageView>> T findFeature(Class<?> clazz) {
        for (AbsFeature<? super TUrlImageView> feature : mFeatures) {
            if (feature.getClass() == clazz) {
                return (T) feature;
            }
        }
        return null;
    }

    public boolean removeFeature(Class<?> clazz) {
        AbsFeature<? super TUrlImageView> feature = findFeature(clazz);
        if (feature == null) {
            return false;
        }
        mFeatures.remove(feature);
        feature.setHost(null);
        invalidate();
        return true;
    }

    public void clearFeatures() {
        for (AbsFeature<? super TUrlImageView> feature : mFeatures) {
            feature.setHost(null);
        }
        mFeatures.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsFeature<? super TUrlImageView> feature : mFeatures) {
            feature.beforeDraw(canvas);
        }
        super.onDraw(canvas);
        for (AbsFeature<? super TUrlImageView> feature : mFeatures) {
            feature.afterDraw(canvas);
        }
    }
}
