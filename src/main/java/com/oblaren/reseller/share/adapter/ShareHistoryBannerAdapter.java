/*
 * Supplies banner pages to a ViewPager from the bannerList of a BannerAndCategoryEntity. The list
 * starts empty in the constructor. updateDataAndRefresh replaces it, together with the stored view
 * model, and then calls notifyDataSetChanged. Each page is an inflated view that also serves as
 * its own key object. Tapping a banner image records a click event with the page index and URL,
 * then opens that URL after passing it through ensureHttpFormat, which the image URL also goes
 * through.
 */
package com.oblaren.reseller.share.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.data.HomeBannerCardEntity;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.share.viewmodel.ShareHistoryBannerViewModel;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHistoryBannerAdapter extends PagerAdapter {

    /**
     * Set only in updateViewModel, either to a new empty list or to the entity's own bannerList
     * reference, so getCount and instantiateItem read that list directly.
     */
    private List<HomeBannerCardEntity> mData;
    ShareHistoryBannerViewModel mViewModel;

    public ShareHistoryBannerAdapter(ShareHistoryBannerViewModel viewModel){
        updateViewModel(viewModel,null);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged discard and re-create
        // all pages, so a new banner list is shown in full instead of keeping earlier pages.
        return POSITION_NONE;
    }

    public void updateDataAndRefresh(ShareHistoryBannerViewModel viewModel,BannerAndCategoryEntity bannerAndCategoryEntity) {

        updateViewModel(viewModel,bannerAndCategoryEntity);

        notifyDataSetChanged();

    }

    private void updateViewModel(ShareHistoryBannerViewModel viewModel,BannerAndCategoryEntity bannerAndCategoryEntity){
        mViewModel = viewModel;
        // A null entity leaves an empty list, so getCount returns 0 and the pager shows no banner.
        if(bannerAndCategoryEntity != null){
            mData = bannerAndCategoryEntity.bannerList;
        }else {
            mData = new ArrayList<>();
        }
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        final View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_banner_content_layout,container,false);

        final HomeBannerCardEntity entity = mData.get(position);
        TUrlImageView bannerImage = itemView.findViewById(R.id.home_banner_image);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                // index is the zero-based page position, so the second banner reports "1".
                map.put("index",position + "");
                map.put("url",entity.bannerUrl);
                UTTracker.trackClickEvent("Page_Share_History","click_header_banner",map,view.getContext());
                Nav.from(view.getContext()).toUri(UrlCheckUtil.ensureHttpFormat(entity.bannerUrl));

            }
        });

        bannerImage.setImageUrl(UrlCheckUtil.ensureHttpFormat(entity.bannerImg));


        bannerImage.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                Log.d("STRATEGY.ALL", "succPhenixEvent isFromDisk " + succPhenixEvent.isFromDisk());
                return false;
            }
        });

        // The page is added to the container, and the same view is returned as the key that
        // isViewFromObject and destroyItem later receive.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    public ShareHistoryBannerViewModel getmViewModel() {
        return mViewModel;
    }

}
