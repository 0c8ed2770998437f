package com.oblaren.reseller.middleware.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the gallery, one image URL each. Tapping an image zooms it to twice its
 * size and tapping again brings it back.
 */
public class ImagesZoomPagerAdapter extends PagerAdapter {

    private static final float ZOOM_SCALE = 2f;

    private final Context mContext;
    private final List<String> mItems = new ArrayList<>();

    public ImagesZoomPagerAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TUrlImageView imageView = new TUrlImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageUrl(mItems.get(position));
        imageView.setOnClickListener(v -> {
            float scale = v.getScaleX() > 1f ? 1f : ZOOM_SCALE;
            v.setScaleX(scale);
            v.setScaleY(scale);
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
