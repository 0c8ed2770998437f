/*
 * Fills a RecyclerView with one banner header row, one row per shared-history item and a footer
 * row that either loads more or offers a retry. Items come from updateDataAndRefresh, which
 * replaces or appends them. Binding the load-more footer asks the OnLoadMoreListener for the next
 * page unless hasNoMoreData is set. The header hosts the ShareHistoryBannerAdapter in a ViewPager
 * with a page indicator. Item rows show image, title, price, sales and rating text, record
 * exposure and click events, and send taps to product-detail navigation or to the share and buy
 * listeners.
 */
package com.oblaren.reseller.share.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.viewholder.HomeLoadErrorViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.pdp.listener.ClickToBuyListener;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;
import com.oblaren.reseller.share.viewholder.ShareHistoryHeaderViewHolder;
import com.oblaren.reseller.share.viewholder.ShareHistoryItemViewHolder;
import com.oblaren.reseller.share.viewmodel.ShareHistoryViewModel;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 1000; // 头部
    public static final int TYPE_ITEM = 1001;   // 普通Item
    public static final int TYPE_LOADED_MORE_FOOTER = 1002; // 尾布局-加载更多
    public static final int TYPE_LOADED_ERROR = 1003;       // 尾布局-加载失败

    private ShareHistoryViewModel shareHistoryViewModel;
    private List<ShareHistoryItem> mDatas;
    private ShareHistoryBannerAdapter shareBannerAdapter;
    /**
     * headerCount and footerCount add rows around mDatas in getItemCount, while getItemViewType
     * and bindShareItem assume a single header row at position 0.
     */
    private int headerCount = 1;
    private int footerCount = 1;
    /**
     * When true, the load-more footer is hidden and binding it no longer triggers onLoadMore.
     */
    boolean hasNoMoreData = false;
    private OnLoadMoreListener onLoadMoreListener;
    private ClickToShareListener clickToShareListener;
    private ClickToBuyListener clickToBuyListener;
    private ViewPager.OnPageChangeListener bannerPageChangeListener;

    public ShareHistoryItemAdapter(List<ShareHistoryItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    /**
     * Called from the constructor and from updateDataAndRefresh, so a null list becomes empty
     * before size, clear or addAll run on it.
     */
    void ensureDataSafe(){
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }
    }

    /**
     * Also treats a null list as empty, although ensureDataSafe replaces null in the constructor.
     */
    public boolean isDataEmpty(){
        return mDatas == null || mDatas.size() == 0;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    public void setShareBannerAdapter(ShareHistoryBannerAdapter shareBannerAdapter) {
        this.shareBannerAdapter = shareBannerAdapter;
    }

    public void setShareHistoryViewModel(ShareHistoryViewModel shareHistoryViewModel) {
        this.shareHistoryViewModel = shareHistoryViewModel;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setClickToShareListener(ClickToShareListener clickToShareListener) {
        this.clickToShareListener = clickToShareListener;
    }

    public void setClickToBuyListener(ClickToBuyListener clickToBuyListener) {
        this.clickToBuyListener = clickToBuyListener;
    }

    /**
     * Setting 0 removes the footer row from getItemCount, so no footer position is ever bound and
     * binding never triggers loading more.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return TYPE_HEADER;
        } else if (position > mDatas.size()) {
            if (shareHistoryViewModel.occurError()) {
                return TYPE_LOADED_ERROR;
            }
            return TYPE_LOADED_MORE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_HEADER:
                View homeFirstBannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_history_header, parent, false);
                return new ShareHistoryHeaderViewHolder(homeFirstBannerView);

            case TYPE_ITEM:
                View homeCategoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_history_item, parent, false);
                return new ShareHistoryItemViewHolder(homeCategoryView);

            case TYPE_LOADED_MORE_FOOTER:
                View homeLoadMoreFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_more_footer_layout, parent, false);
                return new HomeLoadMoreViewHolder(homeLoadMoreFooterView);

            case TYPE_LOADED_ERROR:
                View homeErrorFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_error_footer_layout, parent, false);
                return new HomeLoadErrorViewHolder(homeErrorFooterView);

            default:
                // Unknown view types fall back to an item row.
                View pdpShareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_history_item, parent, false);
                return new ShareHistoryItemViewHolder(pdpShareView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position or view type.
        if (holder instanceof ShareHistoryItemViewHolder) {
            bindShareItem((ShareHistoryItemViewHolder)holder, position);
        }else if (holder instanceof ShareHistoryHeaderViewHolder){
            bindShareBanner((ShareHistoryHeaderViewHolder) holder,position);
        }else {
            // 尾布局
            bindFooterViewHolder(holder, position);
        }
    }

    void bindShareItem(ShareHistoryItemViewHolder holder, final int position){

        // Adapter position 1 is the first entry of mDatas, because position 0 holds the header.
        final ShareHistoryItem historyItem = mDatas.get(position - 1);
        int priceOrSellCount = 0;
        int rateOrGood = 0;
        if(historyItem != null){

            if(historyItem.productInfo != null){
                if(historyItem.productInfo.mediaInfo != null && historyItem.productInfo.mediaInfo.images != null){

                    String shareItemImage = "";
                    // Uses the first media image. If the image list is empty, it uses the first
                    // colour image from skuPanel instead. The image is cleared when no non-empty
                    // URL was found.
                    if(historyItem.productInfo.mediaInfo.images.size() != 0){
                        shareItemImage = historyItem.productInfo.mediaInfo.images.get(0);

                    }else {
                        ArrayList<String> vidSkuImages = historyItem.skuPanel.findColorVidImages("");

                        if(vidSkuImages != null && vidSkuImages.size() > 0){
                            shareItemImage = vidSkuImages.get(0);
                        }
                    }

                    if(!TextUtils.isEmpty(shareItemImage)) {

                        holder.shareImage.setImageUrl(shareItemImage);
                    } else {
                        holder.shareImage.setImageUrl(null);
                    }
                } else {
                    holder.shareImage.setImageUrl(null);
                }

                String shareTitle = historyItem.productInfo.name;
                if(!TextUtils.isEmpty(shareTitle)){
                    holder.shareTitle.setText(shareTitle);
                } else {
                    holder.shareTitle.setText("");
                }

                if(historyItem.productInfo.priceInfo != null){

                    // Special price text is preferred, then the regular price text. A single space
                    // is set when both are empty, and also when priceInfo is missing.
                    String shareSalePrice = historyItem.productInfo.priceInfo.specialPriceText;
                    if(TextUtils.isEmpty(shareSalePrice)){
                        shareSalePrice = historyItem.productInfo.priceInfo.priceText;
                    }

                    if(TextUtils.isEmpty(shareSalePrice)){
                        shareSalePrice = " ";
                    }

                    holder.sharePrice.setText(shareSalePrice);
                } else {
                    holder.sharePrice.setText(" ");
                }

                if(!TextUtils.isEmpty(historyItem.productInfo.salesDesc)){
                    // priceOrSellCount records that a sales text is shown; only the separator
                    // check below reads it.
                    ++priceOrSellCount;
                    holder.shareItemPoint.setVisibility(View.VISIBLE);
                    holder.shareItemSellCount.setVisibility(View.VISIBLE);
                    holder.shareItemSellCount.setText(historyItem.productInfo.salesDesc);
                }else {
                    holder.shareItemPoint.setVisibility(View.INVISIBLE);
                    holder.shareItemSellCount.setVisibility(View.INVISIBLE);
                }
            }

            // Ratings are hidden with GONE when missing or when rateCount is 0 or less.
            if(historyItem.ratings == null || historyItem.ratings.rateCount <= 0){
                holder.shareItemRateStar.setVisibility(View.GONE);
                holder.shareItemRateCount.setVisibility(View.GONE);
            }else {
                ++rateOrGood;
                holder.shareItemRateStar.setVisibility(View.VISIBLE);
                holder.shareItemRateCount.setVisibility(View.VISIBLE);
                String averageRate = "" + historyItem.ratings.average;
                int ratingStar = historyItem.ratings.rateCount;
                // For an average of 4.5 and 12 ratings, the text becomes "4.5(12)".
                String ratingStarText = averageRate + "(" + ratingStar + ")";
                holder.shareItemRateCount.setText(ratingStarText);
            }

            // The separator point is shown only when both the sales text and the rating are shown.
            // This overrides the visibility set in the sales branch above; with no productInfo it
            // is hidden.
            if(priceOrSellCount != 0 && rateOrGood != 0){
                holder.shareItemPoint.setVisibility(View.VISIBLE);
            }else {
                holder.shareItemPoint.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    // index here is the adapter position including the header, so the first item
                    // reports "1", while the exposure event below subtracts headerCount and
                    // reports "0".
                    map.put("index", position + "");
                    map.put("itemId", historyItem.itemId);
                    map.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + ".click_history_card_enter_pdp." + position);
                    UTTracker.trackClickEvent("Page_Share_History", "click_history_card_enter_pdp", map, v.getContext());

                    ReusePDPData.makeReusePDPData(historyItem);

                    Map<String, String> updateNextPageProperties = new HashMap<>();
                    updateNextPageProperties.put("spm-cnt", PDPConstant.SPM_AB_PDP);
                    updateNextPageProperties.put("itemId", historyItem.itemId);
                    updateNextPageProperties.put("spm-url", ShareConstant.SPM_AB_SHARE_HISTORY);
                    // These properties are set before Nav opens the product page. They tag that
                    // next page with the product spm, this item and the share-history spm as its
                    // source.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateNextPageProperties);

                    Nav.from(holder.itemView.getContext()).toUri(PDPJumpHelper.makePDPJumpUrl(historyItem.itemId));
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The share listener is optional, and the click is tracked either way, under
                    // the homepage page name rather than Page_Share_History.
                    if(clickToShareListener != null){
                        clickToShareListener.clickToShare(historyItem.itemId);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("index", position + "");
                    map.put("itemId", historyItem.itemId);
                    map.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + ".click_history_card_share."  + position);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_share_history_card_share", map, v.getContext());
                }
            });

            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As with sharing, the buy listener may be absent while the click is still
                    // tracked under the homepage page name.
                    if(clickToBuyListener != null){
                        clickToBuyListener.clickToBuy(historyItem.itemId);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("index", position + "");
                    map.put("itemId", historyItem.itemId);
                    map.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + ".click_history_card_bulk_buy." + position);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_history_card_bulk_buy", map, v.getContext());

                }
            });

            //曝光埋点
            ExposureEvent shareHistoryExposureEvent = new ExposureEvent();
            shareHistoryExposureEvent.pageName = "Page_Share_History";
            shareHistoryExposureEvent.arg1 = "share_history_item";
            // itemId and adapter position are joined as text, so item "88" at position 2 gives
            // "882".
            shareHistoryExposureEvent.uniqueIdentify = historyItem.itemId + position;
            shareHistoryExposureEvent.args = new HashMap<>();
            // Exposure index and spm use the zero-based item index, which is position minus
            // headerCount.
            shareHistoryExposureEvent.args.put("index", (position - headerCount) + "");
            shareHistoryExposureEvent.args.put("itemId", historyItem.itemId);
            shareHistoryExposureEvent.args.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + "." + "share_history_item" + "." + (position - headerCount));
            holder.trackView.setExposureEvent(shareHistoryExposureEvent);
        }
    }

    void bindShareBanner(final ShareHistoryHeaderViewHolder holder, final int position){

        // Without a banner adapter the header row is hidden rather than removed, so item positions
        // stay the same.
        if(shareBannerAdapter != null) {
            holder.banner.setAdapter(shareBannerAdapter);
            holder.setVisibility(true);

            // The indicator is reset to the banner count with the first dot selected on every
            // bind.
            holder.bannerIndicator.initBannerIndicator(shareBannerAdapter.getCount(),0);
            // The listener from the previous bind is removed before a new one, capturing the
            // current holder, is added. Without this, each rebind of the same header would add
            // another listener, and every page change would be tracked repeatedly.
            if (bannerPageChangeListener != null) {
                holder.banner.removeOnPageChangeListener(bannerPageChangeListener);
            }
            bannerPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int selectedPosition) {
                    holder.bannerIndicator.modifySelectIndicator(selectedPosition);
                    Map<String, String> map = new HashMap<>();
                    map.put("index",selectedPosition + "");
                    map.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + ".slide_top_bar." + selectedPosition);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE,"slide_top_bar",map,holder.banner.getContext());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            holder.banner.addOnPageChangeListener(bannerPageChangeListener);

            // This makes the pager rebuild its banner pages, because the banner adapter returns
            // POSITION_NONE for every page.
            shareBannerAdapter.notifyDataSetChanged();

            //曝光埋点
            ExposureEvent shareHistoryExposureEvent = new ExposureEvent();
            shareHistoryExposureEvent.pageName = "Page_Share_History";
            shareHistoryExposureEvent.arg1 = "share_history_banner";
            shareHistoryExposureEvent.args = new HashMap<>();
            // The header exposure always reports index 0, whichever banner page is selected.
            shareHistoryExposureEvent.args.put("spm", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + "." + "share_history_banner" + "." + 0);
            holder.trackView.setExposureEvent(shareHistoryExposureEvent);
        }else {
            holder.setVisibility(false);
        }

    }

    @Override
    public int getItemCount() {
        // For 3 items this is 3 + 1 header + 1 footer = 5 rows, at positions 0 to 4.
        return mDatas.size() + headerCount + footerCount;
    }

    /**
     * With firshPage set, the existing rows are cleared before the new pdpBaseDtoList is appended;
     * otherwise the list is added after the current rows. A null entity or list adds nothing. No
     * notify call is made here, so the RecyclerView only redraws after a notify made elsewhere.
     */
    public void updateDataAndRefresh(ShareHistoryItemEntity shareHistoryItemEntity, boolean firshPage){

        ensureDataSafe();

        if(firshPage){
            mDatas.clear();
        }

        if(shareHistoryItemEntity != null){
            List<ShareHistoryItem> dataList = shareHistoryItemEntity.pdpBaseDtoList;
            if(dataList != null){
                mDatas.addAll(dataList);
            }
        }

    }

    //吧vbh 强制转换为自己的
    // 通过item 类型 决定是否显示
    void bindFooterViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        // Binding the load-more footer is what requests the next page: each bind calls onLoadMore
        // once. With hasNoMoreData set the footer is hidden instead, and with no listener its
        // visibility is left as it was.
        if (vHolder instanceof HomeLoadMoreViewHolder) {
            if(hasNoMoreData){
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(false);
                return;
            }
            if(onLoadMoreListener != null){
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(true);
                onLoadMoreListener.onLoadMore();
            }
        } else if (vHolder instanceof HomeLoadErrorViewHolder) {

            ((HomeLoadErrorViewHolder) vHolder).errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry tap calls onRefresh rather than onLoadMore, and does nothing when
                    // no listener is set.
                    if(onLoadMoreListener != null){
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Unlike updateDataAndRefresh, this notifies the RecyclerView itself. With no items the footer
     * moves to position 1, and binding it calls onLoadMore unless hasNoMoreData is set.
     */
    public void clearShareHistoryData(){
        mDatas.clear();
        notifyDataSetChanged();
    }
}
