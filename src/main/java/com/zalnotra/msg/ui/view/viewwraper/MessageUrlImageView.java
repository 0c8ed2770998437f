/*
 * A FrameLayout that wraps an image view supplied by the registered ICommonUICustomer and forwards
 * every IUrlImageView call to it. Layouts can therefore use this one class while that customer
 * chooses the actual image-loading view. Click, long-click and touch listeners and view tags are
 * also redirected to the inner view, so they act on the image rather than on the frame.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalnotra.msg.ui.open.ICommonUICustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.IUrlImageView;

public class MessageUrlImageView extends FrameLayout implements IUrlImageView{

    private IUrlImageView iUrlImageView;

    public MessageUrlImageView(Context context) {
        this(context, (AttributeSet)null);
    }

    public MessageUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Construction needs a customer registered for ICommonUICustomer. The object it creates
        // must be an ImageView, because it is cast and added as this frame's only child. The
        // frame's own attrs and defStyle are passed on to it.
        iUrlImageView = MessageUICustomerManager.getInstance()
                .getMessageCustomer(ICommonUICustomer.class)
                .createImageView(context,attrs,defStyle);
        this.addView((ImageView)iUrlImageView);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        iUrlImageView.setImageUrl(imageUrl);
    }

    @Override
    public void asyncSetImageUrl(String imageUrl) {
        iUrlImageView.asyncSetImageUrl(imageUrl);
    }

    @Override
    public void setPlaceHoldImageResId(int placeHoldImageResId) {
        iUrlImageView.setPlaceHoldImageResId(placeHoldImageResId);
    }

    @Override
    public void setErrorImageResId(int errorImageResId) {
        iUrlImageView.setErrorImageResId(errorImageResId);
    }

    @Override
    public void setAutoRelease(boolean autoRelease) {
        iUrlImageView.setAutoRelease(autoRelease);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        iUrlImageView.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        iUrlImageView.setImageResource(resId);
    }

    @Override
    public void setPlaceHoldForeground(Drawable placeHoldDrawable) {
        iUrlImageView.setPlaceHoldForeground(placeHoldDrawable);
    }

    @Override
    public void handleScaleType(ImageView.ScaleType scaleType) {
        iUrlImageView.handleScaleType(scaleType);
    }

    @Override
    public void setSkipAutoSize(boolean skipAutoSize) {
        iUrlImageView.setSkipAutoSize(skipAutoSize);
    }

    /**
     * Returns the inner view created in the constructor, not this frame.
     */
    public ImageView getImageView() {
        return (ImageView)iUrlImageView;
    }

    /**
     * The listener goes to the inner view only; the frame itself gets none.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        ((ImageView)iUrlImageView).setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        ((ImageView)iUrlImageView).setOnLongClickListener(l);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        ((ImageView)iUrlImageView).setOnTouchListener(l);
    }

    /**
     * Tag reads and writes go to the inner view, so a tag set on this frame is the one read from
     * getImageView(), and the reverse.
     */
    @Override
    public Object getTag() {
        return getImageView().getTag();
    }

    @Override
    public Object getTag(int key) {
        return getImageView().getTag(key);
    }

    @Override
    public void setTag(Object tag) {
        getImageView().setTag(tag);
    }

    @Override
    public void setTag(int key, Object tag) {
        getImageView().setTag(key,tag);
    }
}
