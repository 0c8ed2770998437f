package com.zalnotra.android.uikit.view.image;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.tao.image.ImageStrategyConfig;

/**
 * The app's url image view, on the uikit one. A url set while options are given is loaded here, so
 * that they reach the image loader; otherwise uikit loads it.
 */
public class TUrlImageView extends com.taobao.uikit.extend.feature.view.TUrlImageView {

    private PhenixOptions phenixOptions;
    private ImageStrategyConfig strategyConfig;
    private int placeHoldResId;
    private Drawable placeHoldForeground;
    private int errorResId;
    private PhenixTicket ticket;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Images follow the views that show them, so there is nothing to track per activity.
     */
    public static void registerActivityCallback(Application application) {
    }

    public void setPhenixOptions(PhenixOptions options) {
        phenixOptions = options;
    }

    /**
     * The strategy the url was decided with (kept with the view for its fallback url).
     */
    public void setStrategyConfig(ImageStrategyConfig config) {
        strategyConfig = config;
    }

    @Override
    public void setPlaceHoldImageResId(int resId) {
        super.setPlaceHoldImageResId(resId);
        placeHoldResId = resId;
    }

    @Override
    public void setPlaceHoldForeground(Drawable drawable) {
        super.setPlaceHoldForeground(drawable);
        placeHoldForeground = drawable;
    }

    @Override
    public void setErrorImageResId(int errorResId) {
        super.setErrorImageResId(errorResId);
        this.errorResId = errorResId;
    }

    public void setImageUrl(String url, PhenixOptions options) {
        phenixOptions = options;
        setImageUrl(url);
    }

    @Override
    public void setImageUrl(String url) {
        if (ticket != null) {
            ticket.cancel();
            ticket = null;
        }
        if (url == null || url.length() == 0 || phenixOptions == null) {
            super.setImageUrl(url);
            return;
        }
        // shows the place holder and stops a load that uikit had started
        super.setImageUrl(null);
        PhenixCreator creator = Phenix.instance().with(getContext()).load(url);
        if (placeHoldResId != 0) {
            creator.placeholder(placeHoldResId);
        } else if (placeHoldForeground != null) {
            creator.placeholder(placeHoldForeground);
        }
        if (errorResId != 0) {
            creator.error(errorResId);
        }
        if (phenixOptions != null && phenixOptions.bitmapProcessors != null) {
            creator.bitmapProcessors(phenixOptions.bitmapProcessors);
        }
        ticket = withListeners(creator).into(this);
    }
}
