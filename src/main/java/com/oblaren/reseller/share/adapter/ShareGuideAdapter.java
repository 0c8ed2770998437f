package com.oblaren.reseller.share.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaren.reseller.share.data.ShareGuideContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the share guide: each step's picture with its title under it.
 */
public class ShareGuideAdapter extends PagerAdapter {

    private final List<ShareGuideContent> mData = new ArrayList<>();

    public ShareGuideAdapter(List<ShareGuideContent> data) {
        setData(data);
    }

    public void setData(List<ShareGuideContent> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Height of the step picture in dp.
     */
    protected int imageHeightDp() {
        return 160;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        ShareGuideContent content = mData.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (content.image != 0) {
            image.setImageResource(content.image);
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeightDp(), context.getResources().getDisplayMetrics());
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (content.title != 0) {
            title.setText(content.title);
        }
        page.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
