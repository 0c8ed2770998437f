/*
 * Fills each row of a review list with the rating, buyer name, date, SKU, collapsible review text,
 * up and down vote counts and a horizontal strip of review images. A vote tap first checks login
 * through LazLoginService. When logged out, it sets tracking properties for the next page and
 * navigates to the login page. Otherwise it passes the vote to the PDPRateVoteViewModel given
 * through setVoteViewModel. Each bound row also gets an exposure event for its tracking view, and
 * the ImageBuyListener held here is passed to each row's image adapter.
 */
package com.oblaren.reseller.pdp.viewadapter.rate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RateMediaItem;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.viewholder.rate.PDPRateContentViewHolder;
import com.oblaren.reseller.pdp.viewmodel.PDPRateVoteViewModel;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDPPageRateListAdapter extends RecyclerView.Adapter<PDPRateContentViewHolder> {

    /**
     * Never null after construction, because the constructor swaps a null list for an empty one.
     */
    public List<RateItemContent> mDatas;
    public ImageBuyListener imageBuyListener;

    public void setImageBuyListener(ImageBuyListener imageBuyListener) {
        this.imageBuyListener = imageBuyListener;
    }

    /**
     * The null check lets getItemCount and onBindViewHolder use mDatas without guarding it.
     */
    public PDPPageRateListAdapter(List<RateItemContent> datas) {
        this.mDatas = datas;
        ensureDataSafe();
    }

    private void ensureDataSafe() {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    /**
     * Optional: while it is null, taps on the vote buttons by a logged-in user do nothing.
     */
    private PDPRateVoteViewModel voteViewModel;

    public void setVoteViewModel(PDPRateVoteViewModel voteViewModel) {
        this.voteViewModel = voteViewModel;
    }

    @NonNull
    @Override
    public PDPRateContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_rate_content, parent, false);
        return new PDPRateContentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull PDPRateContentViewHolder holder, int position) {
        // A null entry is skipped entirely, so no views are set for that position.
        RateItemContent itemContent = mDatas.get(position);
        if (itemContent != null) {
            holder.contentStar.setRating(itemContent.rating);
            holder.userNick.setText(itemContent.buyerName);
            holder.rateTime.setText(itemContent.boughtDate);//直接显示后端的时间格式，不用App自己做转化
            holder.rateSku.setText(itemContent.configSku);

            if (TextUtils.isEmpty(itemContent.reviewContent)) {
                holder.rateContent.setVisibility(View.GONE);
            } else {
                holder.rateContent.setVisibility(View.VISIBLE);

                // The text width is the screen width minus 40dp; on a 1080px screen at density 3
                // that is 1080 - 120 = 960px, and it is applied before the text is set.
                final int maxWidthValue = UICommonUtils.getScreenWidth(holder.itemView.getContext()) - UIUtils.dpToPx(40);
                holder.rateContent.initWidth(maxWidthValue);
                holder.rateContent.setOriginalText(itemContent.reviewContent);
            }

            // The int is concatenated with "" so setText receives a String rather than being read
            // as a string resource id.
            holder.rateUpCount.setText(itemContent.upVotes + "");
            // isMeLike picks the highlighted up icon here and, in the click handler, whether a tap
            // cancels or adds the up vote.
            if (itemContent.isMeLike) {
                holder.rateUp.setImageResource(R.drawable.icon_rate_my_recommend);
            } else {
                holder.rateUp.setImageResource(R.drawable.icon_rate_recommend);
            }

            // The "my" down icon is shown when helpful is false.
            if (!itemContent.helpful) {
                holder.rateDown.setImageResource(R.drawable.icon_rate_my_unrecommend);
            } else {
                holder.rateDown.setImageResource(R.drawable.icon_rate_unrecommend);
            }

            // A new listener is set on every bind and captures this row's itemContent, so a
            // recycled holder acts on the review it currently shows.
            holder.rateUpContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The login check only runs when AppContext.getContext() is non-null; with a
                    // null context the tap goes straight to voting.
                    if (AppContext.getContext() != null &&
                            !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                        params.put("spm-url", PDPConstant.SPM_AB_PDP_RATE);
                        // The spm values are attached to the next page view so that the login page
                        // is attributed to the review section.
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                        Bundle loginBundle = new Bundle();
                        loginBundle.putString("loginFrom", "source_pdp");
                        Nav.from(AppContext.getContext()).withExtras(loginBundle).toUri("http://native.m.shop.example/login/login_mobile");
                        return;
                    }

                    if (voteViewModel != null) {
                        // Toggle: an already-liked review sends CANCEL_VOTE, any other sends
                        // UP_VOTE.
                        voteViewModel.voteRate(itemContent.reviewRateId, itemContent.sellerId, itemContent.isMeLike ? PDPRateVoteViewModel.CANCEL_VOTE : PDPRateVoteViewModel.UP_VOTE);
                    }
                }
            });

            holder.rateDownCount.setText(itemContent.downVotes + "");
            holder.rateDownContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppContext.getContext() != null &&
                            !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                        params.put("spm-url", PDPConstant.SPM_AB_PDP_RATE);
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                        Bundle loginBundle = new Bundle();
                        loginBundle.putString("loginFrom", "source_pdp");
                        Nav.from(AppContext.getContext()).withExtras(loginBundle).toUri("http://native.m.shop.example/login/login_mobile");
                        return;
                    }

                    if (voteViewModel != null) {
                        // The down tap always sends DOWN_VOTE, whatever the current state of the
                        // review.
                        voteViewModel.voteRate(itemContent.reviewRateId, itemContent.sellerId, PDPRateVoteViewModel.DOWN_VOTE);
                    }

                }
            });

            bindRateImages(holder, itemContent);

            ExposureEvent event = new ExposureEvent();
            event.pageName = "Page_PDP";
            event.arg1 = "rate_item";
            event.args = new HashMap<>();
            // The key is plain string concatenation, e.g. itemId "123" and reviewRateId "45" give
            // "12345".
            event.uniqueIdentify = itemContent.itemId + itemContent.reviewRateId;
            event.args.put("itemId", itemContent.itemId);
            event.args.put("reviewRateId", itemContent.reviewRateId);
            event.args.put("index", position + "");
            // The position ends the spm, e.g. the third row (position 2) gets SPM_AB_PDP_PRE +
            // ".rate_item.2".
            event.args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".rate_item." + position);
            holder.trackView.setExposureEvent(event);
        }
    }


    /**
     * Collects the URL of each media item in order and shows them in the holder's image strip;
     * with no images, or a null list, the strip is hidden.
     */
    void bindRateImages(PDPRateContentViewHolder holder, RateItemContent itemContent) {
        if (itemContent != null && itemContent.images != null && itemContent.images.size() > 0) {

            List<String> itemImgs = new ArrayList<>();
            for (RateMediaItem rateMediaItem : itemContent.images) {
                itemImgs.add(rateMediaItem.url);
            }

            // holder.imageAdapter is built once per holder and refreshed with setDatas on later
            // binds, while the strip itself receives a new PDPRateContentImageAdapter on every
            // bind.
            if (holder.imageAdapter == null) {
                holder.imageAdapter = new RatePageContentImageAdapter(itemImgs);
                holder.imageAdapter.setItemId(itemContent.itemId);
                holder.imageAdapter.setCommentContent(itemContent.reviewContent);
            } else {
                holder.imageAdapter.setDatas(itemImgs);
            }

            holder.rateContentImages.setVisibility(View.VISIBLE);
            // A new horizontal LinearLayoutManager is set on each bind.
            holder.rateContentImages.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            PDPRateContentImageAdapter contentImageAdapter = new PDPRateContentImageAdapter(itemImgs);
            contentImageAdapter.setItemId(itemContent.itemId);
            contentImageAdapter.setCommentContent(itemContent.reviewContent);
            // Whether this listener is null decides which gallery mode an image tap opens.
            contentImageAdapter.setImageBuyListener(imageBuyListener);
            holder.rateContentImages.setAdapter(contentImageAdapter);
        } else {
            holder.rateContentImages.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
