/*
 * Supplies the pages of the home header banner carousel to a ViewPager, taken from the banner list
 * of a BannerAndCategoryEntity. updateDataAndRefresh replaces the list and the view model; before
 * the first call the list is empty and getCount is 0. Each page is an inflated view that is both
 * added to the container and returned as the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view. Tapping a banner logs a click and navigates to its URL.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.data.HomeBannerCardEntity;
import com.oblaren.reseller.homepage.viewmodel.BannerAndCategoryViewModel;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageBannerAdapter extends PagerAdapter {
    /**
     * Points at the entity's bannerList itself; each update reassigns it rather than copying it.
     */
    private List<HomeBannerCardEntity> mData;
    BannerAndCategoryViewModel mViewModel;

    public HomePageBannerAdapter(BannerAndCategoryViewModel viewModel) {
        updateViewModel(viewModel, null);
    }

    @Override
    public int getCount() {
        return mData.size();

    }

    public void updateDataAndRefresh(BannerAndCategoryViewModel viewModel,BannerAndCategoryEntity entity) {
        updateViewModel(viewModel, entity);
        // getItemPosition returns POSITION_NONE, so existing pages are destroyed and rebuilt
        // from the new list.
        notifyDataSetChanged();
    }

    private void updateViewModel(BannerAndCategoryViewModel viewModel,BannerAndCategoryEntity entity){
        mViewModel = viewModel;
        if(entity != null){
            mData = entity.bannerList;
        }else {
            mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home_banner_content_layout, container,false);
        // Declared final so the click listener below can read it after this method returns.
        final HomeBannerCardEntity entity = mData.get(position);
        TUrlImageView bannerImageView = view.findViewById(R.id.home_banner_image);
        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<String,String>();
                map.put("index",""+position);
                // The raw bannerUrl is logged, while the navigation below uses the
                // ensureHttpFormat version.
                map.put("url", entity.bannerUrl);
                UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE,"click_header_banner",map);
                Nav.from(v.getContext()).toUri(UrlCheckUtil.ensureHttpFormat(entity.bannerUrl));
            }

        });
        bannerImageView.setImageUrl(UrlCheckUtil.ensureHttpFormat(entity.bannerImg));
        // The success listener only logs whether the loaded image came from disk.
        bannerImageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                //图片加载成功后的回调
                Log.d("STRATEGY.ALL","succPhenixEvent isFromDisk "+succPhenixEvent.isFromDisk());
                return false;
            }
        });
        container.addView(view);
        // The view itself is the page key that the pager later passes to destroyItem and
        // isViewFromObject.
        return view;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the inflated view as the key.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the view model passed by the latest constructor or update call.
     */
    public BannerAndCategoryViewModel getmViewModel(){
        return mViewModel;
    }
}
