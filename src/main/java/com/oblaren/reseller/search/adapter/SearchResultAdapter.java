/*
 * Feeds a search-result RecyclerView with product cards and an optional trailing load-more footer,
 * both held in one list whose items carry their own view type. refreshResultList is the only
 * method here that changes the list: a fresh search replaces it, and a paging result is spliced in
 * around the footer. Binding turns each result into a card entity, attaches two exposure events
 * and installs a click handler. That handler logs the click, passes the item to ReusePDPData, sets
 * next-page tracking properties and navigates to the product page.
 */
package com.oblaren.reseller.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.homepage.viewholder.JustForYouViewHolder;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.search.data.result.SearchResultListItem;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes must match the itemType values stored in SearchResultListItem, because
     * getItemViewType returns that field directly.
     */
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_LOAD_MORE = 1;

    @NonNull
    private List<SearchResultListItem> mDataList = new ArrayList<>();

    private ClickToShareListener clickToShareListener;

    public void setClickToShareListener(ClickToShareListener listener) {
        clickToShareListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_PRODUCT gets the load-more footer layout.
        if (viewType == TYPE_PRODUCT) {
            return new JustForYouViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jfy_item_card, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_load_more_footer_layout, parent, false);
            return new HomeLoadMoreViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type, and the footer takes no
        // per-position data.
        if (holder instanceof JustForYouViewHolder) {
            bindRecommendViewHolder((JustForYouViewHolder) holder, mDataList.get(position), position);
        } else if (holder instanceof HomeLoadMoreViewHolder) {
            HomeLoadMoreViewHolder loadMoreHolder = (HomeLoadMoreViewHolder) holder;
        }
    }

    /**
     * Builds two exposure events, one for the whole card and one for its image. Both use the
     * unique identifier feed_item plus itemId. The card's spm ends in a fixed .0, while the
     * image's spm ends in the holder's adapter position at bind time.
     */
    private void modifyExpoEvent(JustForYouViewHolder holder, SearchResultListItem item) {
        {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = SearchConstant.PAGE_NAME_SEARCH_RESULT;
            exposureEvent.arg1 = "feed_item";
            exposureEvent.args = new HashMap<>();
            exposureEvent.uniqueIdentify = exposureEvent.arg1 + item.itemId;
            exposureEvent.args.put("itemId", item.itemId);
            exposureEvent.args.put("isAd", "" + item.isAD);
            exposureEvent.args.put("skuId", item.skuId);
            exposureEvent.args.put("image", item.image);
            exposureEvent.args.put("spm", SearchConstant.SPM_AB_SEARCH_RESULT_PRE + ".search_feed.0");
            holder.rootExpoView.setExposureEvent(exposureEvent);
        }


        {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = SearchConstant.PAGE_NAME_SEARCH_RESULT;
            exposureEvent.arg1 = "feed_item_image";
            exposureEvent.args = new HashMap<>();
            exposureEvent.uniqueIdentify = "feed_item" + item.itemId;
            exposureEvent.args.put("itemId", item.itemId);
            exposureEvent.args.put("isAd", "" + item.isAD);
            exposureEvent.args.put("skuId", item.skuId);
            exposureEvent.args.put("image", item.image);
            exposureEvent.args.put("spm", SearchConstant.SPM_AB_SEARCH_RESULT_PRE + ".search_feed." + holder.getAdapterPosition());
            holder.imageExpoView.setExposureEvent(exposureEvent);
        }

    }

    /**
     * Tracking is attached first, then the image is sized and the entity is filled from the result
     * item before the holder binds it.
     */
    private void bindRecommendViewHolder(JustForYouViewHolder holder, SearchResultListItem item, int position) {
        modifyExpoEvent(holder, item);
        holder.adjustImageSize();
        JustForYouCardEntity entity = new JustForYouCardEntity();
        entity.itemId = item.itemId;
        entity.itemTitle = item.name;
        entity.skuId = item.skuId;
        entity.sellerId = item.sellerId;
        entity.itemUrl = item.productUrl;
        entity.itemImg = item.image;
        entity.itemReviews = item.review;
        entity.itemRatingScore = item.ratingScore;
        entity.itemPrice = item.priceShow;
        entity.icons = item.icons;
        // Sold count keeps its default when the item has no sold info.
        if (item.soldInfo != null) {
            entity.soldCount = item.soldInfo.soldNum;
        }
        holder.bindData(entity, clickToShareListener, position,"search");
        // position is captured when the card is bound, so the click spm uses the index the card
        // had at its last bind.
        holder.itemView.setOnClickListener(v -> {
            Map<String, String> args = new HashMap<>();
            args.put("spm", SearchConstant.SPM_AB_SEARCH_RESULT_PRE + ".click_feed_item." + position);
            args.put("itemId", item.itemId);
            args.put("isAd", "" + item.isAD);
            args.put("skuId", item.skuId);
            args.put("image", item.image);
            UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "click_feed_item", args, v.getContext());

            // The item is handed to ReusePDPData before the jump, so this call runs ahead of the
            // product page opening.
            ReusePDPData.makeReusePDPData(item);

            Map<String,String> map = new HashMap<>();
            map.put("spm-cnt",PDPConstant.SPM_AB_PDP);
            map.put("spm-url",SearchConstant.SPM_AB_SEARCH_RESULT);
            map.put("itemId",item.itemId);
            // Next-page properties are set before Nav opens the page, so the product page's
            // tracking gets the search-result spm as its source and the item id.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);

            Nav.from(holder.itemView.getContext()).toUri(PDPJumpHelper.makePDPJumpUrl(item.itemId));
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void refreshResultList(List<SearchResultListItem> recommendList, boolean isLoadMore, boolean hasMore) {
        // A null or empty result changes nothing, so an empty page leaves the footer in place.
        if (recommendList == null || recommendList.isEmpty()) return;
        if (isLoadMore) {
            // Index of the last item, which expects a non-empty list. Example: ten products plus a
            // footer give size 11 and cursor 10.
            int cursor = mDataList.size() - 1;
            // When the last item is a product, no footer is shown, so the new page is appended and
            // hasMore is not consulted.
            if (mDataList.get(cursor).itemType == TYPE_PRODUCT) {
                int positionStart = mDataList.size();
                mDataList.addAll(recommendList);
                notifyItemRangeInserted(positionStart, recommendList.size());
            } else {//加载更多
                if (hasMore) {
                    // Inserting at the footer's index pushes the footer back. In the example, five
                    // new items take positions 10 to 14 and the footer moves to 15.
                    mDataList.addAll(cursor, recommendList);
                    notifyItemRangeInserted(cursor, recommendList.size());
                } else {
                    // When there are no more pages, the footer is removed first so the new items
                    // land at its old index, positions 10 to 14 in the example.
                    mDataList.remove(cursor);
                    notifyItemRemoved(cursor);
                    int positionStart = mDataList.size();
                    mDataList.addAll(recommendList);
                    notifyItemRangeInserted(positionStart, recommendList.size());
                }
            }
        } else {
            // The footer is added to the caller's list itself before that list is copied in.
            if (hasMore) {
                SearchResultListItem loadMoreItem = new SearchResultListItem();
                loadMoreItem.itemType = TYPE_LOAD_MORE;
                recommendList.add(loadMoreItem);
            }
            mDataList.clear();
            mDataList.addAll(recommendList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the adapter's notify calls.
     */
    public List<SearchResultListItem> getCurrentList() {
        return mDataList;
    }
}
