/*
 * Feeds a RecyclerView of product reviews laid out as one summary header, then one row per review
 * in mDatas, then a single load-more footer. getItemViewType sorts positions into those three
 * kinds, onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches by
 * holder class to the bind methods. Binding the footer asks the load-more listener for another
 * page. The host hands the results back through mergeLoadMoreData, and an empty page sets
 * hasNoMoreData so the footer hides until a header tag selection clears it. Vote taps send a
 * logged-out user to the login screen, and otherwise go to the vote view model when one is set.
 */
package com.oblaren.reseller.pdp.viewadapter.rate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.homepage.viewholder.UnknowViewHolder;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RateMediaItem;
import com.oblaren.reseller.pdp.data.rate.RatePageEntity;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.listener.RateMoreActionListener;
import com.oblaren.reseller.pdp.listener.RateTagSelectListener;
import com.oblaren.reseller.pdp.rate.RatePageImageItemDecoration;
import com.oblaren.reseller.pdp.viewholder.rate.PDPRateHeaderViewHolder;
import com.oblaren.reseller.pdp.viewholder.rate.RateListItemViewHolder;
import com.oblaren.reseller.pdp.viewmodel.PDPRatePageViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPRateVoteViewModel;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatePageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RateTagSelectListener {
    /**
     * The three view type ids are consecutive (1000, 1001, 1002). Any other value reaching
     * onCreateViewHolder falls to the placeholder holder, which onBindViewHolder leaves unbound.
     */
    public static final int TYPE_RATE_HEADER = 1000;
    public static final int TYPE_RATE_ITEM = TYPE_RATE_HEADER + 1;
    public static final int TYPE_RATE_LOADED_MORE_FOOTER = TYPE_RATE_ITEM + 1;
    private PDPRateVoteViewModel voteViewModel;
    private List<RateItemContent> mDatas;
    private RatePageEntity ratePage;
    /**
     * Both counts stay 1 throughout this class, so getItemCount is mDatas.size() + 2 and a
     * review's data index is position - 1. The position <= mDatas.size() test in getItemViewType
     * depends on headerCount being exactly 1.
     */
    private int headerCount = 1;
    private int footerCount = 1;
    private PDPRatePageViewModel mViewModel;
    private RateTagSelectListener rateTagSelectListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RateMoreActionListener rateMoreActionListener;
    /**
     * Read only when a holder's image adapter is first created in bindRateImages, so a listener
     * set later does not reach image adapters that already exist.
     */
    public ImageBuyListener imageBuyListener;

    /**
     * The list is kept by reference, and ensureDataSafe swaps a null for an empty list so the
     * size() calls in getItemCount and getItemViewType work from the start.
     */
    public RatePageListAdapter(List<RateItemContent> mDatas) {
        this.mDatas = mDatas;
        ensureDataSafe();
    }

    public void setImageBuyListener(ImageBuyListener imageBuyListener) {
        this.imageBuyListener = imageBuyListener;
    }

    void ensureDataSafe(){
        if (mDatas == null ){
            mDatas = new ArrayList<>();
        }
    }

    public void setVoteViewModel(PDPRateVoteViewModel voteViewModel) {
        this.voteViewModel = voteViewModel;
    }

    /**
     * Unlike the constructor, this stores the list exactly as given and issues no notify.
     * getItemCount calls size() on it, so the caller has to pass a non-null list and refresh the
     * view itself.
     */
    public void setDatas(List<RateItemContent> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * bindRateHeader returns early until an entity is set, so the header row stays empty before
     * this call.
     */
    public void setPageEntity(RatePageEntity entity) {
        this.ratePage = entity;
    }

    public void setViewModel(PDPRatePageViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public void setRateTagSelectListener(RateTagSelectListener listener) {
        this.rateTagSelectListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setRateMoreActionListener(RateMoreActionListener rateMoreActionListener) {
        this.rateMoreActionListener = rateMoreActionListener;
    }

    /**
     * Set when a load-more page comes back empty. It is cleared only in onRateTagSelect, and only
     * when a forwarding listener exists.
     */
    boolean hasNoMoreData = false;
    /**
     * New reviews are appended into the same list object held since the constructor or setDatas.
     * The full notifyDataSetChanged also rebinds the footer, which requests another page unless
     * this batch was empty. Example: with 10 reviews and an empty batch, hasNoMoreData becomes
     * true and the footer hides on rebind.
     */
    public void mergeLoadMoreData(List<RateItemContent> loadMoreList){
        if(mDatas!=null){
            if (loadMoreList.size() == 0) {
                hasNoMoreData = true;
            }
            mDatas.addAll(loadMoreList);
        }
        notifyDataSetChanged();
    }
    // 根据列表的index以及其他条件返回当前的view type
    @Override
    public int getItemViewType(int position) {
        // Example with 3 reviews: position 0 is the header, positions 1 to 3 pass the <= 3 test as
        // items, and position 4 is the footer.
        if (position < headerCount) {
            return TYPE_RATE_HEADER;
        } else if (position <= mDatas.size()) {
            return TYPE_RATE_ITEM;
        } else {
            return TYPE_RATE_LOADED_MORE_FOOTER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_RATE_HEADER: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rate_page_header, viewGroup, false);
                return new PDPRateHeaderViewHolder(view);
            }
            case TYPE_RATE_ITEM: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_big_rate_content, viewGroup, false);
                return new RateListItemViewHolder(view);
            }
            case TYPE_RATE_LOADED_MORE_FOOTER: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_load_more_footer_layout, viewGroup, false);
                return new HomeLoadMoreViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unknow_view_holder_layout, viewGroup, false);
                return new UnknowViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vHolder, int position) {
        if (vHolder instanceof RateListItemViewHolder) {
            bindRateItem((RateListItemViewHolder) vHolder, position);
        } else if (vHolder instanceof PDPRateHeaderViewHolder) {
            bindRateHeader((PDPRateHeaderViewHolder) vHolder, position);
        } else if (vHolder instanceof HomeLoadMoreViewHolder) {
            bindRateLoadMore(vHolder, position);
        }
    }

    void bindRateItem(@NonNull RateListItemViewHolder vHolder, int position) {
        // Subtracting headerCount maps adapter position 1 to mDatas index 0. A null entry skips
        // every step below.
        final RateItemContent itemContent = mDatas.get(position - headerCount);
        if (itemContent != null) {
            vHolder.contentStar.setRating(itemContent.rating);
            vHolder.userNick.setText(itemContent.buyerName);
            vHolder.rateTime.setText(itemContent.boughtDate);
            vHolder.rateSku.setText(itemContent.configSku);
            if (TextUtils.isEmpty(itemContent.reviewContent)) {
                vHolder.rateContent.setVisibility(View.GONE);
            } else {
                vHolder.rateContent.setVisibility(View.VISIBLE);
                // Available width is the screen width minus 40dp. It is handed to the view before
                // the text, so the view already knows its width when setOriginalText runs.
                int width = UICommonUtils.getScreenWidth(vHolder.itemView.getContext()) - UIUtils.dpToPx(40);
                vHolder.rateContent.initWidth(width);
                vHolder.rateContent.setOriginalText(itemContent.reviewContent);
            }
            // Counts are concatenated with "" so setText gets a string. Passing the int directly
            // would select the setText(int) overload that treats the value as a resource id.
            vHolder.rateUpCount.setText("" + itemContent.upVotes);
            if (itemContent.isMeLike) {
                vHolder.rateUp.setImageResource(R.drawable.icon_rate_my_recommend);
            } else {
                vHolder.rateUp.setImageResource(R.drawable.icon_rate_recommend);
            }
            if (!itemContent.helpful) {
                vHolder.rateDown.setImageResource(R.drawable.icon_rate_my_unrecommend);
            } else {
                vHolder.rateDown.setImageResource(R.drawable.icon_rate_unrecommend);
            }

            // A new listener is installed on every bind and captures this bind's itemContent, so a
            // recycled holder acts on the review it currently shows.
            vHolder.rateUpContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("itemId", itemContent.itemId);
                    trackParams.put("reviewRateId", itemContent.reviewRateId);
                    trackParams.put("isMeLike", "" + itemContent.isMeLike);

                    // The tracked event depends on the state before the tap: not liked records
                    // "rate_up", already liked records "cancel_rate_up". Tracking runs before the
                    // login check, so logged-out taps are counted too.
                    if (!itemContent.isMeLike) {
                        trackParams.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".rate_up.0");
                        UTTracker.trackClickEvent("Page_PDP_Rate", "rate_up", trackParams);
                    } else {
                        trackParams.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".cancel_rate_up.0");
                        UTTracker.trackClickEvent("Page_PDP_Rate", "cancel_rate_up", trackParams);
                    }

                    // A logged-out user gets the next page's tracking properties set and is sent
                    // to the login screen. The return means no vote is sent. If AppContext has no
                    // context, the check is skipped and the vote goes ahead.
                    if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                        params.put("spm-url", PDPConstant.SPM_AB_PDP_RATE_PRE + ".rateup.0");
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                        Bundle extras = new Bundle();
                        extras.putString("loginFrom", "source_pdp");
                        Nav.from(AppContext.getContext()).withExtras(extras).toUri("http://native.m.shop.example/login/login_mobile");
                        return;
                    }

                    // The same tap toggles the vote: isMeLike true sends CANCEL_VOTE and false
                    // sends UP_VOTE. Nothing local changes here, so icons and counts update only
                    // when the data is rebound.
                    if (voteViewModel != null) {
                        voteViewModel.voteRate(itemContent.reviewRateId, itemContent.sellerId,
                                itemContent.isMeLike ? PDPRateVoteViewModel.CANCEL_VOTE : PDPRateVoteViewModel.UP_VOTE);
                    }

                }
            });

            vHolder.rateDownCount.setText("" + itemContent.downVotes);
            // Tracked and login-gated the same way as the up vote, but it always sends DOWN_VOTE
            // whatever the helpful flag shows.
            vHolder.rateDownContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("itemId", itemContent.itemId);
                    trackParams.put("reviewRateId", itemContent.reviewRateId);

                    trackParams.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".rate_down.0");
                    UTTracker.trackClickEvent("Page_PDP_Rate", "rate_down", trackParams);

                    if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                        params.put("spm-url", PDPConstant.SPM_AB_PDP_RATE_PRE + ".ratedown.0");
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                        Bundle extras = new Bundle();
                        extras.putString("loginFrom", "source_pdp");
                        Nav.from(AppContext.getContext()).withExtras(extras).toUri("http://native.m.shop.example/login/login_mobile");
                        return;
                    }

                    if (voteViewModel != null) {
                        voteViewModel.voteRate(itemContent.reviewRateId, itemContent.sellerId, PDPRateVoteViewModel.DOWN_VOTE);
                    }
                }
            });

            // The whole review is handed to the host's more-actions listener. A tap does nothing
            // while no listener is set.
            vHolder.rateMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rateMoreActionListener != null) {
                        rateMoreActionListener.onClickRateMore(itemContent);
                    }
                }
            });

            bindRateImages(vHolder, itemContent);

            // uniqueIdentify joins itemId and reviewRateId with no separator. Index and spm suffix
            // use the data index, so position 3 gives "2" and ".rate_item.2".
            ExposureEvent event = new ExposureEvent();
            event.pageName = "Page_PDP_Rate";
            event.arg1 = "rate_item";
            event.args = new HashMap<>();
            event.uniqueIdentify = itemContent.itemId + itemContent.reviewRateId;
            event.args.put("itemId", itemContent.itemId);
            event.args.put("reviewRateId", itemContent.reviewRateId);
            event.args.put("index", "" + (position - headerCount));
            event.args.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".rate_item." + (position - headerCount));
            vHolder.contentRoot.setExposureEvent(event);
        }
    }

    void bindRateHeader(@NonNull PDPRateHeaderViewHolder vHolder, int position) {

        // With no page entity, the header views are left as inflated or last bound.
        if (ratePage == null) {
            return;
        }

        // The header reports tag selections to this adapter rather than straight to the host, so
        // onRateTagSelect can clear hasNoMoreData before forwarding.
        vHolder.setRateTagSelectListener(this);

        RateRatings ratings = ratePage.ratings;
        if(ratings != null) {
            vHolder.rateLevelText.setText(""+ratings.average);
            vHolder.rateAllCount.setText("(" + ratings.rateCount + ")");
            vHolder.ratePhotoCount.setText("(" + ratings.withImageCount + ")");
            vHolder.rateProgressBar.setRating(ratings.average);

            if (ratings.scores != null) {
                // Scores run from five stars down: index 0 fills the level-5 row and index 4 the
                // level-1 row, and entries beyond index 4 are ignored. A zero count disables the
                // row and gives it the empty drawable, while a nonzero count leaves clickability
                // and background untouched. Example: scores {12, 0, 3, 0, 1} disables the level-4
                // and level-2 rows.
                for (int i = 0; i < ratings.scores.length; i++)  {
                    int count = ratings.scores[i];
                    StringBuilder countBuilder = new StringBuilder();
                    countBuilder.append("(");
                    countBuilder.append(ratings.scores[i]);
                    countBuilder.append(")");
                    switch (i) {
                        case 0:
                            vHolder.rateLevel5Count.setVisibility(View.VISIBLE);
                            vHolder.rateLevel5Count.setText(countBuilder.toString());
                            if (count == 0){
                                vHolder.rateLevel5.setClickable(false);
                                vHolder.rateLevel5.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.drawable_rate_empty));
                            }
                            break;
                        case 1:
                            vHolder.rateLevel4Count.setVisibility(View.VISIBLE);
                            vHolder.rateLevel4Count.setText(countBuilder.toString());
                            if (count == 0){
                                vHolder.rateLevel4.setClickable(false);
                                vHolder.rateLevel4.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.drawable_rate_empty));
                            }
                            break;
                        case 2:
                            vHolder.rateLevel3Count.setVisibility(View.VISIBLE);
                            vHolder.rateLevel3Count.setText(countBuilder.toString());
                            if (count == 0){
                                vHolder.rateLevel3.setClickable(false);
                                vHolder.rateLevel3.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.drawable_rate_empty));
                            }
                            break;
                        case 3:
                            vHolder.rateLevel2Count.setVisibility(View.VISIBLE);
                            vHolder.rateLevel2Count.setText(countBuilder.toString());
                            if (count == 0){
                                vHolder.rateLevel2.setClickable(false);
                                vHolder.rateLevel2.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.drawable_rate_empty));
                            }
                            break;
                        case 4:
                            vHolder.rateLevel1Count.setVisibility(View.VISIBLE);
                            vHolder.rateLevel1Count.setText(countBuilder.toString());
                            if (count == 0){
                                vHolder.rateLevel1.setClickable(false);
                                vHolder.rateLevel1.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.drawable_rate_empty));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each bind of the footer requests another page while hasNoMoreData is false and at least one
     * review exists. With an empty list it neither shows the footer nor requests, and leaves the
     * footer's visibility as it was.
     */
    void bindRateLoadMore(@NonNull RecyclerView.ViewHolder vHolder, int position){
        if (vHolder instanceof HomeLoadMoreViewHolder) {
            if(hasNoMoreData){
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(false);
                return;
            }
            if (onLoadMoreListener != null && mDatas != null && mDatas.size() > 0) {
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(true);
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Only each media item's url is passed on to the image grid.
     */
    void bindRateImages(RateListItemViewHolder vHolder, RateItemContent item) {
        if (item != null && item.images != null && item.images.size() > 0) {
            List<String> imagesList = new ArrayList<>();
            for (RateMediaItem rateMediaItem : item.images) {
                imagesList.add(rateMediaItem.url);
            }
            // The image adapter and its item decoration are created once per holder. Adding the
            // decoration on every bind would stack spacing on recycled holders. Later binds swap
            // the URLs, item id and comment text.
            if (vHolder.imageAdapter == null) {
                vHolder.imageAdapter = new RatePageContentImageAdapter(imagesList);
                vHolder.imageAdapter.setItemId(item.itemId);
                vHolder.imageAdapter.setCommentContent(item.reviewContent);
                vHolder.imageAdapter.setImageBuyListener(imageBuyListener);
                vHolder.rateContentImages.addItemDecoration(new RatePageImageItemDecoration());
            } else {
                vHolder.imageAdapter.setDatas(imagesList);
                vHolder.imageAdapter.setItemId(item.itemId);
                vHolder.imageAdapter.setCommentContent(item.reviewContent);
            }
            vHolder.rateContentImages.setVisibility(View.VISIBLE);
            // A fresh three-column staggered layout manager is set on every bind, replacing the
            // one from the holder's previous use.
            vHolder.rateContentImages.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            vHolder.rateContentImages.setAdapter(vHolder.imageAdapter);
            // Row count is the image count divided by 3, rounded up. For example, 4 images give 1
            // + 1 = 2 rows and 3 images give 1 row. adjustListSize sizes the grid to that many
            // rows.
            int rows = imagesList.size() / 3 + (imagesList.size() % 3 > 0 ? 1 : 0);
            vHolder.adjustListSize(rows);
        } else {
            // With no images the grid is only hidden. An existing image adapter stays on the
            // holder for reuse on a later bind.
            vHolder.rateContentImages.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The footer slot is always counted, even after hasNoMoreData hides its content.
        return mDatas.size() + headerCount + footerCount;
    }

    @Override
    public void onRateTagSelect(int pageNo, boolean hasImage, int rateLevel) {
        if (rateTagSelectListener != null) {
            hasNoMoreData = false;
            rateTagSelectListener.onRateTagSelect(pageNo, hasImage, rateLevel);
        }
    }
}
