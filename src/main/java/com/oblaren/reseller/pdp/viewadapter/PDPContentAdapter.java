/*
 * Turns a product's detail data into one scrolling list. Positions 0 to 4 hold fixed modules:
 * header images, header colors, title with price and services, ratings, and the spec and
 * description summary. Later positions hold description cells, and an optional trailing null entry
 * shows a see-all or close-all row. getItemViewType maps each position to a type code,
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder picks a bind method
 * by holder class, which casts the mDatas entry to the type its slot expects. The header pager
 * adapter and the color adapter are created once and kept, together with weak references to their
 * views, so that refreshHeader, doWhenSelectColor and notifyChildDataSetChanged can update them
 * later. Setters for ids, flags, listeners and SKU objects must be called before binding, because
 * the bind methods read those fields when they run.
 */
package com.oblaren.reseller.pdp.viewadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.viewholder.UnknowViewHolder;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.PDPVideo;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.data.pdp.PDPDescDetailData;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescriptionCell;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverse;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverseList;
import com.oblaren.reseller.pdp.data.rate.PDPRateModuleData;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.data.title.PDPTitleInfoEntity;
import com.oblaren.reseller.pdp.data.wishlist.PDPWishListEntity;
import com.oblaren.reseller.pdp.listener.ColorSelectListener;
import com.oblaren.reseller.pdp.listener.DescSeeAllClickListener;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.listener.ServiceInfoClickListener;
import com.oblaren.reseller.pdp.listener.SkuSelectClickListener;
import com.oblaren.reseller.pdp.listener.SpecificationsClickListener;
import com.oblaren.reseller.pdp.listener.TitleInfoClickListener;
import com.oblaren.reseller.pdp.listener.VideoReleaseListener;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.util.PDPDataShareTORate;
import com.oblaren.reseller.pdp.util.PDPPageEntityShareHelper;
import com.oblaren.reseller.pdp.viewadapter.header.PDPHeaderColorsAdapter;
import com.oblaren.reseller.pdp.viewadapter.header.PDPHeaderImageAdapter;
import com.oblaren.reseller.pdp.viewadapter.rate.PDPPageRateListAdapter;
import com.oblaren.reseller.pdp.viewholder.desc.PDPDescImageCellViewHolder;
import com.oblaren.reseller.pdp.viewholder.desc.PDPDescSeeAllViewHolder;
import com.oblaren.reseller.pdp.viewholder.desc.PDPDescTextCellViewHolder;
import com.oblaren.reseller.pdp.viewholder.desc.PDPDescViewHolder;
import com.oblaren.reseller.pdp.viewholder.header.PDPHeaderColorViewHolder;
import com.oblaren.reseller.pdp.viewholder.header.PDPHeaderViewHolder;
import com.oblaren.reseller.pdp.viewholder.rate.PDPRateViewHolder;
import com.oblaren.reseller.pdp.viewholder.title.PDPTitleInfoViewHolder;
import com.oblaren.reseller.pdp.viewmodel.PDPRateVoteViewModel;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also a VideoReleaseListener, so the page can have this adapter stop and release the header video
 * through onDestroy.
 */
public class PDPContentAdapter extends RecyclerView.Adapter implements VideoReleaseListener {

    /**
     * Slot order matters. Index 0 and index 1 are each cast to PDPHeaderData, 2 to
     * PDPTitleInfoEntity, 3 to PDPRateModuleData, 4 to PDPDescDetailData, and every later index to
     * PDPDescriptionCell, except a possible null last entry that becomes the see-all row.
     */
    public List<Object> mDatas;
    public ReusePDPData mReusePDPData;

    private Context mContext;
    /**
     * Zero-based page of the header pager. The index label shows it plus one over the page count,
     * so page 2 of 5 appears as "3/5".
     */
    private int headerIndex = 0;
    /**
     * Both stay null until the header row is bound for the first time, and are assigned in the
     * same block that creates headerImageAdapter. Being weak, they may return null once the header
     * views are gone, so every read checks the result of get().
     */
    public WeakReference<ViewPager> pdpHeaderWR;
    public WeakReference<TextView> pdpHeaderIndexWR;

    public PDPContentAdapter(List<Object> data, ReusePDPData reusePDPData, Context context) {
        mDatas = data;
        mReusePDPData = reusePDPData;
        mContext = context;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Sent as the itemId argument of every exposure and click event built here, and used as the
     * prefix of the description cells' exposure identifiers.
     */
    private String itemId;
    private String skuId;

    /**
     * When false, no exposure events are attached, the see-all row type is never chosen,
     * refreshHeader does nothing, and price and delivery are read only from the title entity
     * instead of the current SKU.
     */
    private boolean useResponseData = false;

    public void setUseResponseData(boolean useResponseData) {
        this.useResponseData = useResponseData;
    }

    public void setPdpPage(PDPPageEntity pdpPage) {
        this.pdpPage = pdpPage;
    }

    private PDPPageEntity pdpPage;

    public void setVoteViewModel(PDPRateVoteViewModel voteViewModel) {
        this.voteViewModel = voteViewModel;
    }

    private PDPRateVoteViewModel voteViewModel;

    /**
     * Tracker view of the header row. refreshHeader attaches the header_images exposure event to
     * it.
     */
    public WeakReference<TrackerLinearView> headerImageTrackViewWR;


    public void setServiceInfoClickListener(ServiceInfoClickListener serviceInfoClickListener) {
        this.serviceInfoClickListener = serviceInfoClickListener;
    }

    public ServiceInfoClickListener serviceInfoClickListener;


    public void setDescSeeAllClickListener(DescSeeAllClickListener descSeeAllClickListener) {
        this.descSeeAllClickListener = descSeeAllClickListener;
    }

    public DescSeeAllClickListener descSeeAllClickListener;

    public void setImageBuyListener(ImageBuyListener imageBuyListener) {
        this.imageBuyListener = imageBuyListener;
    }

    public ImageBuyListener imageBuyListener;


    /**
     * Together with useResponseData, allows a null last entry to be shown as the see-all row (type
     * 1007).
     */
    private boolean needShowSeeAll = false;

    public void setNeedShowSeeAll(boolean needShowSeeAll) {
        this.needShowSeeAll = needShowSeeAll;
    }


    /**
     * Chooses which state the see-all row shows. The same value is reported to the click listener,
     * which decides what to do with it; this adapter changes it only through this setter.
     */
    public void setShowSeeAll(boolean showSeeAll) {
        this.showSeeAll = showSeeAll;
    }

    /**
     * True while the user is dragging the header pager and false again once it goes idle. It is
     * set by the page-change listener in bindPDPHeaderImage.
     */
    public boolean headerViewPagerManualDraging = false;

    private boolean showSeeAll = false;

    /**
     * Set the first time getItemViewType classifies a description cell, and never reset here.
     * Subtracting it from a position gives the cell's zero-based index for tracking: if cells
     * start at 5, position 7 reports index 2.
     */
    private int firstDescItemIndex = -1;

    @Override
    public int getItemViewType(int position) {
        // The see-all check comes before the position switch. For example, with five modules,
        // three cells and a trailing null (size 9), position 8 returns 1007 only when both flags
        // are set and that entry is null.
        if (useResponseData && needShowSeeAll && position == mDatas.size() - 1 && mDatas.get(position) == null) {
            return 1007;
        }
        switch (position) {
            case 0:
                return 1000;
            case 1:
                return 1001;
            case 2:
                return 1002;
            case 3:
                return 1003;
            case 4:
                return 1004;
            default:
                // Any position past 4 that is not the see-all row must hold a PDPDescriptionCell.
                // A cell that is neither image nor text leaves the switch and returns -1.
                PDPDescriptionCell descriptionCell = (PDPDescriptionCell) mDatas.get(position);
                if (descriptionCell.isImgType()) {
                    if (firstDescItemIndex == -1) {
                        firstDescItemIndex = position;
                    }
                    return 1006;
                } else if (descriptionCell.isTextType()) {
                    if (firstDescItemIndex == -1) {
                        firstDescItemIndex = position;
                    }
                    return 1005;
                }
                break;
        }
        // -1 matches no case in onCreateViewHolder, so it gets the fallback unknown-item layout.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1000: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_header, parent, false);
                return new PDPHeaderViewHolder(view);
            }
            case 1001: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_header_color, parent, false);
                return new PDPHeaderColorViewHolder(view);
            }
            case 1002: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_title_info_module, parent, false);
                return new PDPTitleInfoViewHolder(view);
            }
            case 1003: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_rate_module, parent, false);
                return new PDPRateViewHolder(view);
            }
            case 1004: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_product_details, parent, false);
                return new PDPDescViewHolder(view);
            }
            case 1005: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_desc_cell, parent, false);
                return new PDPDescTextCellViewHolder(view);
            }
            case 1006: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_desc_cell, parent, false);
                return new PDPDescImageCellViewHolder(view);
            }
            case 1007: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_desc_see_all, parent, false);
                return new PDPDescSeeAllViewHolder(view);
            }
        }

        // Fallback for -1 and any other unmatched code. onBindViewHolder has no branch for this
        // holder, so it is never bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknow_view_holder_layout, parent, false);
        return new UnknowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PDPHeaderViewHolder) {
            bindPDPHeaderViewHolder(holder, position);
        } else if (holder instanceof PDPTitleInfoViewHolder) {
            bindPDPTitleInfoViewHolder(holder, position);
        } else if (holder instanceof PDPRateViewHolder) {
            bindPDPRateViewHolder(holder, position);
        } else if (holder instanceof PDPDescViewHolder) {
            bindPDPDescViewHolder(holder, position);
        } else if (holder instanceof PDPHeaderColorViewHolder) {
            bindPDPHeaderColorViewHolder(holder, position);
        } else if (holder instanceof PDPDescImageCellViewHolder) {
            bindPDPDescImageCell(holder, position);
        } else if (holder instanceof PDPDescTextCellViewHolder) {
            bindPDPDescTextCell(holder, position);
        } else if (holder instanceof PDPDescSeeAllViewHolder) {
            bindPDPDescSeeAll(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With no payload this falls back to the full bind in the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first payload is looked at. A partial bind is done only for a wishlist result
        // on the title holder whose success field equals "true". Any other payload, or a result
        // that is not a success, leaves the view unchanged.
        Object payload = payloads.get(0);

        if (payload instanceof PDPWishListEntity && holder instanceof PDPTitleInfoViewHolder) {
            PDPTitleInfoViewHolder realHolder = (PDPTitleInfoViewHolder) holder;
            PDPWishListEntity wishListEntity = (PDPWishListEntity) payload;
            if (TextUtils.equals(wishListEntity.success, "true")) {
                bindWishListInfo(realHolder, wishListEntity, position);
            }

        }
    }

    /**
     * Writes the new wish state into the title entity first, so a later full bind shows the same
     * state and the wishlist click handler reads the new value. It then swaps the icon, using the
     * same two image URLs that bindPDPTitleInfoViewHolder uses for the wished and not-wished
     * states.
     */
    private void bindWishListInfo(PDPTitleInfoViewHolder holder, PDPWishListEntity wishListEntity, int position) {
        PDPTitleInfoEntity pdpTitleInfo = (PDPTitleInfoEntity) mDatas.get(position);
        if (pdpTitleInfo != null) {
            PDPProductInfo info = pdpTitleInfo.info;
            if (info != null) {
                if (wishListEntity.isAdd) {
                    info.isWishItem = "true";
                } else {
                    info.isWishItem = "false";
                }
            }
        }

        if(wishListEntity.isAdd){
            holder.wishListIcon.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01q37YyT1YrnrcO2tiM_!!6000000003113-2-tps-40-40.png");
        }else{
            holder.wishListIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01w3YplF1zdbCsFNkAp_!!6000000006737-2-tps-40-40.png");
        }
    }

    public ColorSelectListener colorSelectListener;

    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public SkuSelectClickListener skuSelectClickListener;

    public void setSkuSelectClickListener(SkuSelectClickListener skuSelectClickListener) {
        this.skuSelectClickListener = skuSelectClickListener;
    }

    public SpecificationsClickListener specificationsClickListener;

    public void setSpecificationsClickListener(SpecificationsClickListener specificationsClickListener) {
        this.specificationsClickListener = specificationsClickListener;
    }

    public TitleInfoClickListener titleInfoClickListener;

    public void setTitleInfoClickListener(TitleInfoClickListener titleInfoClickListener) {
        this.titleInfoClickListener = titleInfoClickListener;
    }

    public SkuInfoEntity defaultSku;

    public SkuManager skuManager;

    public void setDefaultSku(SkuInfoEntity defaultSku) {
        this.defaultSku = defaultSku;
    }

    public void setSkuManager(SkuManager skuManager) {
        this.skuManager = skuManager;
    }

    public SkuPanelEntity skuPanelEntity;

    public void setSkuPanelEntity(SkuPanelEntity skuPanelEntity) {
        this.skuPanelEntity = skuPanelEntity;
    }

    public void setDatas(List<Object> datas) {
        this.mDatas = datas;
    }

    public List<Object> getDatas() {
        return mDatas;
    }


    public String selectColorVid;

    public void setSelectColorVid(String selectColorVid) {
        this.selectColorVid = selectColorVid;
    }

    /**
     * Unlike setSelectColorVid, also passes the vid straight to the color list adapter once that
     * adapter exists. It does not redraw the list; notifyChildDataSetChanged does that.
     */
    public void setSelectColorVidWithImageAdapter(String selectColorVid) {
        this.selectColorVid = selectColorVid;
        if (colorsAdapter != null) {
            colorsAdapter.setSelectVid(selectColorVid);
        }

    }

    /**
     * Binds an image description cell so the image spans the screen width and keeps the cell's
     * aspect ratio. The cell's width and height must parse as integers, and width must be
     * non-zero, or the parse or the division throws.
     */
    private void bindPDPDescImageCell(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPDescImageCellViewHolder)) {
            return;
        }

        PDPDescImageCellViewHolder holder = (PDPDescImageCellViewHolder) vHolder;

        PDPDescriptionCell descriptionCell = (PDPDescriptionCell) mDatas.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.descImg.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, screen width 1080 with
        // a 750 by 1000 image gives 1080 * 1000 / 750 = 1440.
        layoutParams.height = UICommonUtils.getScreenWidth(AppContext.getContext()) * Integer.parseInt(descriptionCell.height) / Integer.parseInt(descriptionCell.width);
        if (useResponseData) {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = "Page_PDP";
            exposureEvent.arg1 = "product_desc_content";
            // String concatenation, not addition: item "123" at position 7 gives "1237".
            exposureEvent.uniqueIdentify = itemId + position;

            Map<String, String> args = new HashMap<>();

            args.put("type", "image");
            args.put("itemId", itemId);
            args.put("index", "" + (position - firstDescItemIndex));
            args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_desc_content." + (position - firstDescItemIndex));

            exposureEvent.args = args;

            holder.trackView.setExposureEvent(exposureEvent);
        }
        // The layout params object was changed in place above. Setting it back asks the view to
        // lay out again at the new height.
        holder.descImg.setLayoutParams(layoutParams);
        holder.descImg.setVisibility(View.VISIBLE);
        holder.descImg.setImageUrl(UrlCheckUtil.ensureHttpFormat(descriptionCell.value));
    }


    /**
     * Text counterpart of bindPDPDescImageCell. It sets the cell's value as the text and attaches
     * the same kind of exposure event, with type "text" and the same relative index.
     */
    private void bindPDPDescTextCell(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPDescTextCellViewHolder)) {
            return;
        }

        PDPDescTextCellViewHolder holder = (PDPDescTextCellViewHolder) vHolder;

        PDPDescriptionCell descriptionCell = (PDPDescriptionCell) mDatas.get(position);

        holder.descText.setVisibility(View.VISIBLE);
        holder.descText.setText(descriptionCell.value);
        if (useResponseData) {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = "Page_PDP";
            exposureEvent.arg1 = "product_desc_content";
            exposureEvent.uniqueIdentify = itemId + position;
            Map<String, String> args = new HashMap<>();
            args.put("type", "text");
            args.put("itemId", itemId);
            args.put("index", "" + (position - firstDescItemIndex));
            args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_desc_content." + (position - firstDescItemIndex));

            exposureEvent.args = args;

            holder.trackView.setExposureEvent(exposureEvent);
        }

    }


    /**
     * Binds the trailing see-all row. When showSeeAll is true it shows the see-all icon and text;
     * otherwise it shows the close icon and close-all text.
     */
    private void bindPDPDescSeeAll(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPDescSeeAllViewHolder)) {
            return;
        }

        PDPDescSeeAllViewHolder holder = (PDPDescSeeAllViewHolder) vHolder;

        if (showSeeAll) {
            holder.seeAllIcon.setVisibility(View.VISIBLE);
            holder.closeAllIcon.setVisibility(View.GONE);
            holder.seeAllText.setText(AppContext.getContext().getText(R.string.see_all));
        } else {
            holder.seeAllIcon.setVisibility(View.GONE);
            holder.closeAllIcon.setVisibility(View.VISIBLE);
            holder.seeAllText.setText(AppContext.getContext().getText(R.string.close_all));
        }

        if (useResponseData) {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = "Page_PDP";
            exposureEvent.arg1 = "product_desc_see_all";

            Map<String, String> args = new HashMap<>();

            args.put("itemId", itemId);
            args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_desc_see_all.0");

            exposureEvent.args = args;

            holder.trackView.setExposureEvent(exposureEvent);
        }

        // The handler reads showSeeAll when the click happens, not when the row was bound. It
        // tracks and reports only if a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (descSeeAllClickListener != null) {
                    Map<String, String> args = new HashMap<>();
                    args.put("itemId", itemId);
                    if (showSeeAll) {
                        args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_product_desc_see_all.0");
                        UTTracker.trackClickEvent("Page_PDP", "click_product_desc_see_all", args);
                    } else {
                        args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_product_desc_close_all.0");
                        UTTracker.trackClickEvent("Page_PDP", "click_product_desc_close_all", args);
                    }

                    descSeeAllClickListener.onClickSeeAll(showSeeAll);
                }
            }
        });

    }

    /**
     * A null entry hides the whole module. Otherwise it shows the spec title, fills the
     * highlights, and wires the spec click. The description section is then hidden and the method
     * returns early when there are no descriptions, so the description exposure event is attached
     * only when descriptions exist.
     */
    private void bindPDPDescViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPDescViewHolder)) {
            return;
        }

        PDPDescViewHolder holder = (PDPDescViewHolder) vHolder;

        {// desc list
            PDPDescDetailData descDetailData = (PDPDescDetailData) mDatas.get(position);
            if (descDetailData == null) {
                holder.setVisibility(false);
                return;
            }
            holder.setVisibility(true);
            holder.specMoreInfo.setText(descDetailData.specTitle);
            if (useResponseData) {
                ExposureEvent exposureEvent = new ExposureEvent();
                exposureEvent.pageName = "Page_PDP";
                exposureEvent.arg1 = "product_spec";

                Map<String, String> args = new HashMap<>();

                args.put("itemId", itemId);
                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_spec.0");

                exposureEvent.args = args;

                holder.specModule.setExposureEvent(exposureEvent);
            }


            // fulfil hightlights

            bindHighlights(descDetailData, holder);

            // The listener captures the descDetailData from this bind. Rebinding the holder
            // replaces it with a new listener for the current data.
            holder.specModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (specificationsClickListener != null) {
                        Map<String, String> args = new HashMap<>();
                        args.put("itemId", itemId);
                        args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_product_spec.0");
                        UTTracker.trackClickEvent("Page_PDP", "click_product_spec", args);
                        specificationsClickListener.onClickSpec(descDetailData);
                    }
                }
            });


            // fulfill descriptions
            List<PDPDescriptionCell> descriptions = descDetailData.descriptions;
            if (descriptions == null || descriptions.size() == 0) {
                holder.descModule.setVisibility(View.GONE);
                // Returning here skips the description exposure block below.
                return;
            }

            holder.descModule.setVisibility(View.VISIBLE);
            if (useResponseData) {
                ExposureEvent exposureEvent = new ExposureEvent();
                exposureEvent.pageName = "Page_PDP";
                exposureEvent.arg1 = "product_desc";

                Map<String, String> args = new HashMap<>();

                args.put("itemId", itemId);
                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_desc.0");

                exposureEvent.args = args;

                holder.descModule.setExposureEvent(exposureEvent);
            }
        }

    }



    /**
     * Reuses the TextViews already in the container. Extra children are removed from the front,
     * missing ones are inflated and appended, and then each child gets the highlight at its index.
     * highLights must be non-null because size() is called on it, and every child of the container
     * must be a TextView for the cast.
     */
    private void bindHighlights(PDPDescDetailData descDetailData, PDPDescViewHolder holder) {
        int hFontSize = descDetailData.highLights.size();
        LinearLayout descR1 = holder.highLightContainer;
        if (hFontSize == 0) {
            holder.highLightModule.setVisibility(View.GONE);
        } else {
            holder.highLightModule.setVisibility(View.VISIBLE);
            if (useResponseData) {
                ExposureEvent exposureEvent = new ExposureEvent();
                exposureEvent.pageName = "Page_PDP";
                exposureEvent.arg1 = "product_high_light";

                Map<String, String> args = new HashMap<>();

                args.put("itemId", itemId);
                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".product_high_light.0");

                exposureEvent.args = args;

                holder.highLightModule.setExposureEvent(exposureEvent);
            }

            // For example, 5 existing children and 3 highlights removes the first 2. With 1 child
            // and 3 highlights, two more items are inflated.
            if (descR1.getChildCount() > hFontSize) {
                descR1.removeViews(0, descR1.getChildCount() - hFontSize);
            } else if (hFontSize > descR1.getChildCount()) {
                for (int i = descR1.getChildCount(); i < hFontSize; i++) {
                    LayoutInflater.from(descR1.getContext())
                            .inflate(R.layout.layout_pdp_high_lights_item, descR1, true);
                }
            }
            // After the trim or inflate the counts match, so this check only guards the
            // index-based loop against a mismatch.
            if (descR1.getChildCount() == hFontSize) {
                for (int j = 0; j < descR1.getChildCount(); j++) {
                    TextView txDesc = (TextView) descR1.getChildAt(j);
                    txDesc.setText(descDetailData.highLights.get(j));
                }
            }
        }
    }

    /**
     * Binds the title, price, wishlist, delivery, address and return rows. If the title view or
     * the product info is null, the whole body is skipped and the recycled views keep whatever
     * they showed before.
     */
    private void bindPDPTitleInfoViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPTitleInfoViewHolder)) {
            return;
        }

        PDPTitleInfoViewHolder holder = (PDPTitleInfoViewHolder) vHolder;

        PDPTitleInfoEntity pdpTitleInfo = (PDPTitleInfoEntity) mDatas.get(position);

        if (holder.itemTitle != null && pdpTitleInfo.info != null) {
            String currencySymbol = pdpTitleInfo.info.currencySymbol;
            holder.itemTitle.setText(pdpTitleInfo.info.name);

            PDPPriceEntity priceEntity = pdpTitleInfo.info.priceInfo;
            // The current SKU's price replaces the product price only in response-data mode and
            // only when a SKU is selected.
            if (useResponseData && skuManager != null && skuManager.currentSku != null) {
                priceEntity = skuManager.currentSku.priceInfo;
            }

            if (priceEntity != null) {
                // The special price is preferred. When it exists, the regular price is shown
                // struck through next to it; otherwise the regular price is the main price and the
                // struck-through line is hidden. For example, special "8" and regular "10" shows 8
                // large with 10 crossed out.
                boolean showSmallPrice = true;

                String priceStr = priceEntity.getFormatSpecialPrice();

                if (TextUtils.isEmpty(priceStr)) {
                    priceStr = priceEntity.getFormatPrice();
                    showSmallPrice = false;
                }

                if (TextUtils.isEmpty(priceStr)) {
                    holder.itemPrice.setText("");
                } else {
                    // The span boundary is the length of the product's currency symbol. With
                    // "$12.50" and "$", [0,1) gets the prefix style and [1,6) the price style.
                    // This assumes the formatted string starts with that symbol, and the symbol
                    // must be non-null and no longer than the string, or setSpan throws.
                    SpannableString spannableString = new SpannableString(priceStr);
                    spannableString.setSpan(new TextAppearanceSpan(holder.itemPrice.getContext(),
                                    R.style.pdp_price_pre),
                            0,
                            currencySymbol.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    );

                    spannableString.setSpan(new TextAppearanceSpan(holder.itemPrice.getContext(),
                                    R.style.pdp_price),
                            currencySymbol.length(),
                            spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    holder.itemPrice.setText(spannableString);
                }

                if (showSmallPrice) {
                    String originPriceStr = priceEntity.getFormatPrice();
                    // setFlags replaces all paint flags with exactly strike-through and
                    // anti-aliasing.
                    holder.itemSmallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    if (!TextUtils.isEmpty(originPriceStr)) {
                        holder.itemSmallPrice.setVisibility(View.VISIBLE);
                        holder.itemSmallPrice.setText(originPriceStr);
                    } else {
                        holder.itemSmallPrice.setVisibility(View.GONE);
                    }
                } else {
                    holder.itemSmallPrice.setVisibility(View.GONE);
                }
            }

            // fulfill purchase
            if (!TextUtils.isEmpty(pdpTitleInfo.info.salesDesc)) {
                holder.itemSellCount.setVisibility(View.VISIBLE);
                holder.itemSellCount.setText(pdpTitleInfo.info.salesDesc);
            } else {
                holder.itemSellCount.setVisibility(View.GONE);
            }

            // fulfill wishlist
            if (TextUtils.equals("true", pdpTitleInfo.info.isWishItem)) {
                holder.wishListIcon.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01q37YyT1YrnrcO2tiM_!!6000000003113-2-tps-40-40.png");
            } else {
                holder.wishListIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01w3YplF1zdbCsFNkAp_!!6000000006737-2-tps-40-40.png");
            }

            holder.wishListText.setText(pdpTitleInfo.info.wishCount);

            // The lambda reads isWishItem when clicked, so after bindWishListInfo updates the
            // entity it reports the new state. getAdapterPosition gives the holder's current
            // position rather than the one captured at bind time.
            holder.wishListLayout.setOnClickListener(v -> {
                if (titleInfoClickListener != null) {
                    titleInfoClickListener.onWishLayoutClick(itemId, skuId, holder.getAdapterPosition(), TextUtils.equals("true", pdpTitleInfo.info.isWishItem));
                }
            });


            // fulfil price expo event
            if (useResponseData) {
                ExposureEvent exposureEvent = new ExposureEvent();
                exposureEvent.pageName = "Page_PDP";
                exposureEvent.arg1 = "price_title";

                Map<String, String> args = new HashMap<>();

                args.put("itemId", itemId);
                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".price_title.0");

                exposureEvent.args = args;

                holder.titlePriceTrackView.setExposureEvent(exposureEvent);
            }

            // fulfill delivery info, or deliver address info
            PDPDelivery pdpDelivery = pdpTitleInfo.delivery;
            // As with price, the SKU's delivery replaces the product's only in response-data mode,
            // when a SKU is selected and that SKU has delivery data.
            if (useResponseData && skuManager != null && skuManager.currentSku != null && skuManager.currentSku.delivery != null) {
                pdpDelivery = skuManager.currentSku.delivery;
            }
            if (pdpDelivery != null) {

                // Copy needed because pdpDelivery is reassigned above and so cannot be captured by
                // the anonymous listener.
                PDPDelivery finalPdpDelivery = pdpDelivery;
                holder.deliveryContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> args = new HashMap<>();
                        args.put("itemId", itemId);
                        args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_delivery_info.0");
                        UTTracker.trackClickEvent("Page_PDP", "click_delivery_info", args);
                        serviceInfoClickListener.onClickDelivery(finalPdpDelivery);
                    }
                });
                holder.deliveryLine.setVisibility(View.VISIBLE);
                holder.deliveryContent.setVisibility(View.VISIBLE);

                // The arrow is shown only when there is cash-on-delivery text.
                if (!TextUtils.isEmpty(pdpDelivery.supportCodText)) {
                    holder.deliveryArrowIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.deliveryArrowIcon.setVisibility(View.GONE);
                }

                holder.deliveryMainTitle.setText(pdpDelivery.title);
                holder.deliveryTime.setText(pdpDelivery.arriveDate);
                holder.deliveryDesc.setText(pdpDelivery.description);


                if (pdpDelivery.price != null) {
                    holder.deliveryFreeIcon.setVisibility(View.VISIBLE);
                    holder.deliveryFreePrice.setVisibility(View.VISIBLE);
                    holder.deliveryFreeIcon.setText(pdpDelivery.price.title);
                    holder.deliveryFreePrice.setText(pdpDelivery.price.priceDesc);

                    // Strike-through is applied to the delivery price only when isFree is the
                    // string "true".
                    if ("true".equals(pdpDelivery.price.isFree)) {
                        holder.deliveryFreePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                } else {
                    holder.deliveryFreeIcon.setVisibility(View.GONE);
                    holder.deliveryFreePrice.setVisibility(View.GONE);
                }

                // fulfill delivery expo event
                if (useResponseData) {
                    ExposureEvent exposureEvent = new ExposureEvent();
                    exposureEvent.pageName = "Page_PDP";
                    exposureEvent.arg1 = "delivery_service";

                    Map<String, String> args = new HashMap<>();

                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".delivery_service.0");

                    exposureEvent.args = args;

                    holder.deliveryContent.setExposureEvent(exposureEvent);
                }


            } else {
                holder.deliveryLine.setVisibility(View.GONE);
                holder.deliveryContent.setVisibility(View.GONE);
            }

            if (pdpTitleInfo.location != null) {

                holder.deliverToLine.setVisibility(View.VISIBLE);
                holder.deliverToContent.setVisibility(View.VISIBLE);

                holder.deliverToTitle.setText(pdpTitleInfo.location.title);
                String price = pdpTitleInfo.location.areaDesc;
                holder.deliverToAddress.setText(price + "");

                // fulfill delivery address expo event
                if (useResponseData) {
                    ExposureEvent exposureEvent = new ExposureEvent();
                    exposureEvent.pageName = "Page_PDP";
                    exposureEvent.arg1 = "select_address";

                    Map<String, String> args = new HashMap<>();

                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".select_address.0");

                    exposureEvent.args = args;

                    holder.deliverToContent.setExposureEvent(exposureEvent);
                }

                holder.deliverToContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called first and the click tracked after. Both are
                        // skipped when no listener is set.
                        if (titleInfoClickListener != null) {
                            titleInfoClickListener.onDeliverToClick(pdpTitleInfo);

                            Map<String, String> args = new HashMap<>();
                            args.put("itemId", itemId);
                            args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_select_address.0");
                            UTTracker.trackClickEvent("Page_PDP", "click_select_address", args);
                        }
                    }
                });
            } else {
                holder.deliverToLine.setVisibility(View.GONE);
                holder.deliverToContent.setVisibility(View.GONE);
            }

            // fulfill return
            PDPReverseList reverse = pdpTitleInfo.reverse;
            if (reverse != null) {
                List<PDPReverse> list = reverse.list;

                if (list != null && list.size() > 0) {
                    holder.returnsLine.setVisibility(View.VISIBLE);
                    holder.returnsContent.setVisibility(View.VISIBLE);

                    // Only the first return policy is shown. The same entry is the one passed to
                    // the click listener.
                    PDPReverse pdpReverse = pdpTitleInfo.reverse.list.get(0);

                    String title = pdpReverse.title;

                    holder.returnsMainTitle.setText(title);

                    // fulfill return expo event
                    if (useResponseData) {
                        ExposureEvent exposureEvent = new ExposureEvent();
                        exposureEvent.pageName = "Page_PDP";
                        exposureEvent.arg1 = "reverse_service";

                        Map<String, String> args = new HashMap<>();

                        args.put("itemId", itemId);
                        args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".reverse_service.0");

                        exposureEvent.args = args;

                        holder.returnsContent.setExposureEvent(exposureEvent);
                    }

                    holder.returnsContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (serviceInfoClickListener != null) {
                                Map<String, String> args = new HashMap<>();
                                args.put("itemId", itemId);
                                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_reverse_service.0");
                                UTTracker.trackClickEvent("Page_PDP", "click_reverse_service", args);

                                serviceInfoClickListener.onClickReverse(pdpReverse);
                            }
                        }
                    });

                } else {
                    holder.returnsLine.setVisibility(View.GONE);
                    holder.returnsContent.setVisibility(View.GONE);
                }
            } else {
                holder.returnsLine.setVisibility(View.GONE);
                holder.returnsContent.setVisibility(View.GONE);
            }


            {
                // sku selection row is always hidden
                holder.skuSelectLine.setVisibility(View.GONE);
                holder.skuSelectContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the whole module when the data, its ratings, or the rating count (zero) is missing.
     * Otherwise it wires the click to the rate page, builds the review list, fills the average and
     * count texts, and attaches the header and bottom exposure events.
     */
    private void bindPDPRateViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPRateViewHolder)) {
            return;
        }

        PDPRateViewHolder holder = (PDPRateViewHolder) vHolder;

        PDPRateModuleData rateModuleData = (PDPRateModuleData) mDatas.get(position);
        {
            if (rateModuleData == null || rateModuleData.ratings == null || rateModuleData.ratings.rateCount == 0) {
                holder.setVisibility(false);
                return;
            }
            holder.setVisibility(true);

            // open the rate page
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> args = new HashMap<>();
                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_rate_see_all.0");
                    UTTracker.trackClickEvent("Page_PDP", "click_rate_see_all", args);

                    // Shares the page entity, header data, this adapter and the SKU state with the
                    // rate page through the singleton helper. This also requires skuManager to be
                    // set before a click.
                    PDPDataShareTORate dataShareTORate = new PDPDataShareTORate();
                    dataShareTORate.pdpPage = pdpPage;
                    // Index 0 must hold the PDPHeaderData.
                    dataShareTORate.pdpHeaderData = (PDPHeaderData) PDPContentAdapter.this.mDatas.get(0);
                    dataShareTORate.pdpContentAdapter = PDPContentAdapter.this;
                    dataShareTORate.skuManager = PDPContentAdapter.this.skuManager;
                    dataShareTORate.hasSku = dataShareTORate.skuManager.hasSKU;
                    dataShareTORate.defaultSku = PDPContentAdapter.this.defaultSku;
                    // Inside the anonymous listener, this is the listener itself, so the key is
                    // its hash code as a decimal string. The same key is placed in the jump URL so
                    // the rate page can find this entry.
                    PDPPageEntityShareHelper.getInstance().addSharePDPPageEntity("" + this.hashCode(), dataShareTORate);
                    String url = PDPJumpHelper.makePDPRateJumpUrl(itemId, skuId, "" + this.hashCode());
                    Map<String, String> nextPageParams = new HashMap<>();
                    nextPageParams.put("spm-cnt", PDPConstant.SPM_AB_PDP_RATE);
                    nextPageParams.put("spm-url", PDPConstant.SPM_AB_PDP);
                    nextPageParams.put("itemId", itemId);
                    // Next-page tracking properties are updated before navigating so they are
                    // already set when the rate page opens.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageParams);


                    Nav.from(view.getContext()).toUri(url);
                }
            });

            // create rate list
            List<RateItemContent> rateItemContents = rateModuleData.rateItemContents;
            if (rateItemContents != null && rateItemContents.size() != 0) {
                holder.rateList.setVisibility(View.VISIBLE);
                // A new list adapter and layout manager are created on every bind. Both receive
                // the vote view model and image listener as they are at that moment.
                PDPPageRateListAdapter rateListAdapter = new PDPPageRateListAdapter(rateModuleData.rateItemContents);
                rateListAdapter.setVoteViewModel(voteViewModel);
                rateListAdapter.setImageBuyListener(imageBuyListener);
                holder.rateList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
                holder.rateList.setAdapter(rateListAdapter);
            } else {
                holder.rateList.setVisibility(View.GONE);
            }

            // rate average
            RateRatings ratings = rateModuleData.ratings;
            if (ratings != null) {
                holder.rateNum.setText("" + ratings.average);

                // Builds the see_all string followed by the count in parentheses, for example
                // see_all then "(42)". The bottom line below is see_all, a space, 42, a space,
                // then the ratings string.
                StringBuilder builder = new StringBuilder(AppContext.getContext().getString(R.string.see_all)).append("(")
                        .append(ratings.rateCount).append(")");
                holder.rateMoreNum.setText(builder.toString());


                StringBuilder bottomBuilder = new StringBuilder(AppContext.getContext().getString(R.string.see_all)).append(" ")
                        .append(ratings.rateCount).append(" ").append(AppContext.getContext().getString(R.string.ratings));
                holder.rateSeeMoreTitle.setText(bottomBuilder.toString());
                holder.rateProgressBar.setRating(ratings.average);
            }


            {// fulfill expo event
                if (useResponseData) {
                    ExposureEvent exposureEvent = new ExposureEvent();
                    exposureEvent.pageName = "Page_PDP";
                    exposureEvent.arg1 = "rate_reviews_header";

                    Map<String, String> args = new HashMap<>();

                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".rate_reviews_header.0");

                    exposureEvent.args = args;

                    holder.rateHeader.setExposureEvent(exposureEvent);
                }

                if (useResponseData) {
                    ExposureEvent exposureEvent = new ExposureEvent();
                    exposureEvent.pageName = "Page_PDP";
                    exposureEvent.arg1 = "rate_reviews_bottom";

                    Map<String, String> args = new HashMap<>();

                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".rate_reviews_bottom.0");

                    exposureEvent.args = args;

                    holder.rateSeeMoreBottom.setExposureEvent(exposureEvent);
                }
            }
        }


    }

    /**
     * Scans the pager's color vids from the end and returns the last index that equals
     * selectColorVid, or 0 when the list is empty or nothing matches. For example, [a, b, a] with
     * a selected gives 2. selectColorVid must be non-null whenever the list is non-empty.
     */
    private int findCurrentSelectIndex(PDPHeaderImageAdapter adapter) {
        int i;
        if (adapter.getColorVids() != null && adapter.getColorVids().size() > 0) {
            String skuColorValueId = selectColorVid;
            for (i = adapter.getColorVids().size() - 1; i >= 0; i--) {
                if (skuColorValueId.equals(adapter.getColorVids().get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Works only in response-data mode, and only after bindPDPHeaderImage has created the pager
     * adapter. Because that method sets the weak references before creating anything that calls
     * this, they are non-null here, though what they point to may be gone. It loads the new image
     * list, attaches the first video if any, rewires the SKU state, redraws, and updates the
     * exposure event and the index label.
     */
    public void refreshHeader(PDPHeaderData pdpHeaderData) {
        if (useResponseData) {
            if (headerImageAdapter != null) {
                headerImageAdapter.setDatas(pdpHeaderData.pdpHeaders);

                if(pdpPage != null && pdpPage.productInfo != null && pdpPage.productInfo.mediaInfo != null){
                    PDPMediaInfo mediaInfo = pdpPage.productInfo.mediaInfo;
                    if(mediaInfo != null && mediaInfo.videos != null){

                        List<PDPVideo> videos = mediaInfo.videos;
                        if(videos != null && videos.size() > 0){

                            PDPVideo video = videos.get(0);
                            if(TextUtils.isEmpty(video.url)){
                                // A video with an empty URL takes the first header image instead.
                                // This changes the shared video object in pdpPage, and pdpHeaders
                                // must not be empty.
                                video.url = pdpHeaderData.pdpHeaders.get(0);
                            }
                            headerImageAdapter.setVideo(video);
                            headerImageAdapter.refreshWithVideo();
                        }

                    }
                }


                headerImageAdapter.setPdpContentAdapter(this);
                headerImageAdapter.setPdpHeaderData(pdpHeaderData);
                headerImageAdapter.setSkuPanelEntity(skuPanelEntity);
                headerImageAdapter.setSkuManager(skuManager);
                headerImageAdapter.setDefaultSku(defaultSku);
                headerImageAdapter.notifyDataSetChanged();

                if (useResponseData) {
                    ExposureEvent exposureEvent = new ExposureEvent();
                    exposureEvent.pageName = "Page_PDP";
                    exposureEvent.arg1 = "header_images";

                    Map<String, String> args = new HashMap<>();

                    args.put("itemId", itemId);
                    args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".header_images.0");

                    exposureEvent.args = args;

                    TrackerLinearView view = headerImageTrackViewWR.get();
                    if (view != null) {
                        view.setExposureEvent(exposureEvent);
                    }
                }

                TextView tv = pdpHeaderIndexWR.get();
                if(tv != null){
                    // headerIndex + 1 is evaluated as integer addition before the string
                    // concatenation because it comes first. Index 0 with 4 images shows "1/4".
                    tv.setText(headerIndex + 1 + "/" + headerImageAdapter.mDatas.size());
                }

            }
        }
    }

    private PDPHeaderImageAdapter headerImageAdapter;

    /**
     * Full setup runs only on the first bind, while headerImageAdapter is null: create the
     * adapter, attach the first video, keep weak references, add the page listener, then
     * refreshHeader. Later binds only rewrite the index label.
     */
    private void bindPDPHeaderImage(PDPHeaderViewHolder holder, PDPHeaderData pdpHeaderData) {
        if (holder.pdpHeader != null) {
            if (headerImageAdapter == null) {
                // Uses the constructor's context rather than the parent's.
                headerImageAdapter = new PDPHeaderImageAdapter(pdpHeaderData.pdpHeaders, mContext);
                headerImageAdapter.setItemId(itemId);

                if(pdpPage != null && pdpPage.productInfo != null && pdpPage.productInfo.mediaInfo != null){
                    PDPMediaInfo mediaInfo = pdpPage.productInfo.mediaInfo;
                    if(mediaInfo != null && mediaInfo.videos != null){

                        List<PDPVideo> videos = mediaInfo.videos;
                        if(videos != null && videos.size() > 0){

                            PDPVideo video = videos.get(0);
                            if(TextUtils.isEmpty(video.url)){
                                video.url = pdpHeaderData.pdpHeaders.get(0);
                            }
                            headerImageAdapter.setVideo(video);
                        }

                    }
                }
                holder.pdpHeader.setAdapter(headerImageAdapter);

                pdpHeaderWR = new WeakReference<>(holder.pdpHeader);
                pdpHeaderIndexWR = new WeakReference<>(holder.pdpHeaderIndex);
                headerImageTrackViewWR = new WeakReference<>(holder.trackerView);

                PDPHeaderImageAdapter finalHeaderImageAdapter = headerImageAdapter;
                holder.pdpHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Called on every page change, whether from a user swipe or from
                        // setCurrentItem in doWhenSelectColor.
                        finalHeaderImageAdapter.onIndexChange(position, false);

                        headerIndex = position;

                        {
                            Map<String, String> args = new HashMap<>();
                            args.put("index", "" + position);
                            args.put("itemId", itemId);
                            args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".slide_to_header_image_index." + position);
                            UTTracker.trackClickEvent("Page_PDP", "slide_to_header_image_index", args);
                        }

                        holder.pdpHeaderIndex.setText(headerIndex + 1 + "/" + headerImageAdapter.mDatas.size());

                        // Playback is paused whenever a page other than the first is selected.
                        if(position != 0){
                            finalHeaderImageAdapter.pauseVideo();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE: {
                                headerViewPagerManualDraging = false;
                                break;
                            }
                            case ViewPager.SCROLL_STATE_DRAGGING: {
                                headerViewPagerManualDraging = true;
                                break;
                            }
                            case ViewPager.SCROLL_STATE_SETTLING: {
                                // do nothing
                                break;
                            }
                        }
                    }
                });

                // Applies the same data through the response-data path. Outside response-data mode
                // this call does nothing.
                refreshHeader(pdpHeaderData);
            }

            holder.pdpHeaderIndex.setText(headerIndex + 1 + "/" + headerImageAdapter.mDatas.size());
        }
    }

    private PDPHeaderColorsAdapter colorsAdapter;

    /**
     * Shows the color list and title only when there are colors. The adapter is created once, from
     * the first colors list, and reused; each bind then resets its item id, color pid, selected
     * vid and listener and redraws it. A new horizontal layout manager is set on every bind.
     */
    private void bindPDPHeaderColor(PDPHeaderColorViewHolder holder, PDPHeaderData pdpHeaderData) {
        if (holder.pdpColors != null) {
            List<SkuPropertyVidInfoEntity> colors = pdpHeaderData.pdpColors;
            if (colors != null && colors.size() > 0) {
                holder.pdpColors.setVisibility(View.VISIBLE);
                holder.pdpColorsTitle.setVisibility(View.VISIBLE);
                if (colorsAdapter == null) {
                    colorsAdapter = new PDPHeaderColorsAdapter(pdpHeaderData.pdpColors);
                }
                colorsAdapter.setItemId(itemId);
                holder.pdpColors.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.pdpColors.setAdapter(colorsAdapter);
                colorsAdapter.setColorPid(pdpHeaderData.colorPid);
                colorsAdapter.setSelectVid(selectColorVid);
                colorsAdapter.setColorSelectListener(colorSelectListener);
                colorsAdapter.notifyDataSetChanged();

                if (pdpHeaderData.variations != null && !TextUtils.isEmpty(pdpHeaderData.variations.variationsColorDesc)) {
                    holder.pdpColorsTitle.setText(pdpHeaderData.variations.variationsColorDesc);
                } else {
                    // Fallback title built from the count, for example "3 Colors Available".
                    holder.pdpColorsTitle.setText(pdpHeaderData.pdpColors.size() + " Colors Available");
                }

            } else {
                holder.pdpColors.setVisibility(View.GONE);
                holder.pdpColorsTitle.setVisibility(View.GONE);
            }
        }
    }

    private PDPHeaderData headerData;

    private void bindPDPHeaderViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPHeaderViewHolder)) {
            return;
        }

        PDPHeaderViewHolder holder = (PDPHeaderViewHolder) vHolder;
        // Kept in a field because doWhenSelectColor(int) compares the requested index with its
        // headerSize.
        headerData = (PDPHeaderData) mDatas.get(position);
        {

            // fulfill header
            bindPDPHeaderImage(holder, headerData);
        }
    }


    WeakReference<PDPHeaderColorViewHolder> weakReferenceHolder;

    private void bindPDPHeaderColorViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (!(vHolder instanceof PDPHeaderColorViewHolder)) {
            return;
        }

        PDPHeaderColorViewHolder holder = (PDPHeaderColorViewHolder) vHolder;
        // Lets notifyChildDataSetChanged scroll the color list later without keeping the holder
        // alive.
        weakReferenceHolder = new WeakReference<>(holder);
        // The colors row reads its own slot, so index 1 must also hold a PDPHeaderData.
        headerData = (PDPHeaderData) mDatas.get(position);

        {// bind header colors
            if (useResponseData) {
                ExposureEvent exposureEvent = new ExposureEvent();
                exposureEvent.pageName = "Page_PDP";
                exposureEvent.arg1 = "header_colors";

                Map<String, String> args = new HashMap<>();

                args.put("itemId", itemId);
                args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".header_colors.0");

                exposureEvent.args = args;

                holder.trackerView.setExposureEvent(exposureEvent);
            }
            bindPDPHeaderColor(holder, headerData);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the trailing null entry too, so the see-all row gets a position.
        return mDatas.size();
    }

    /**
     * Redraws the nested header and color adapters after a selection change, then scrolls the
     * color list to the first index in the SKU panel's color vids that equals selectColorVid.
     * Nothing scrolls if the vid is not found. When the color holder is still alive,
     * skuPanelEntity and selectColorVid must be non-null.
     */
    public void notifyChildDataSetChanged() {
        if (headerImageAdapter != null) {
            headerImageAdapter.notifyDataSetChanged();
        }
        if (colorsAdapter != null) {
            colorsAdapter.setSelectVid(selectColorVid);
            colorsAdapter.notifyDataSetChanged();

            // scroll the color list to the selected color
            if(weakReferenceHolder != null){
                PDPHeaderColorViewHolder headerColorViewHolder = weakReferenceHolder.get();
                if(headerColorViewHolder != null){
                    ArrayList<String> colorVids = skuPanelEntity.findColorVids();
                    if(colorVids != null && colorVids.size() > 0){

                        int selectViewIndex = -1;
                        for(int i = 0; i < colorVids.size(); i++){
                            String colorVid = colorVids.get(i);
                            if(selectColorVid.equals(colorVid)){
                                selectViewIndex = i;
                                break;
                            }
                        }

                        if(selectViewIndex != -1){
                            headerColorViewHolder.pdpColors.smoothScrollToPosition(selectViewIndex);
                        }
                    }
                }

            }


        }
    }

    /**
     * Moves the header pager to the image index for the selected color. If the pager already shows
     * that page it calls onIndexChange directly; otherwise setCurrentItem moves it, and the page
     * listener's onPageSelected calls onIndexChange. It returns early before the header row was
     * ever bound, and it requires skuManager to be set.
     */
    public void doWhenSelectColor() {
        if (pdpHeaderWR == null) {
            return;
        }
        ViewPager vp = pdpHeaderWR.get();

        if (vp != null) {
            headerIndex = findCurrentSelectIndex(headerImageAdapter);
            if(skuManager.needDoSpecialVidSelect){

                int pos = vp.getCurrentItem();
                if (pos == headerIndex) {
                    headerImageAdapter.onIndexChange(pos, false);
                } else {
                    vp.setCurrentItem(headerIndex);
                }

            }else{

                int pos = vp.getCurrentItem();
                if (pos == headerIndex) {
                    headerImageAdapter.onIndexChange(pos, false);
                } else {
                    vp.setCurrentItem(headerIndex);
                }
            }

        }
    }

    /**
     * Jumps to the given pager index unless it is at or past headerSize, in which case the index
     * for the selected color is used instead. For example, headerSize 5 and index 7 falls back to
     * findCurrentSelectIndex. A null headerData skips the check. pdpHeaderWR must already be set,
     * meaning the header row has been bound.
     */
    public void doWhenSelectColor(int index) {
        ViewPager vp = pdpHeaderWR.get();
        if (vp != null) {
            headerIndex = index;

            if(headerData != null && headerIndex >= headerData.headerSize){
                headerIndex = findCurrentSelectIndex(headerImageAdapter);
            }

            vp.setCurrentItem(headerIndex);
        }
    }


    @Override
    public void onDestroy() {
        if(headerImageAdapter != null){
            headerImageAdapter.pauseVideo();
            headerImageAdapter.releaseVideo();
        }
    }

    /**
     * Pauses the header video, if the header adapter exists, without releasing it.
     */
    public void pauseVideo() {
        if(headerImageAdapter != null){
            headerImageAdapter.pauseVideo();
        }
    }
}
