/*
 * Feeds a home-page RecyclerView whose positions run as two header rows, then one card per entry
 * of the current card list, then one footer row. getItemViewType maps a position to a type from
 * that layout and from the view model's error state. onCreateViewHolder inflates a matching
 * holder, and onBindViewHolder hands it to a bind method that fills the banner, category, picks,
 * card or footer views, attaches exposure events and sets click listeners that log, navigate or
 * call the load-more listener. The banner, category and picks adapters, the RecyclerView and the
 * load-more listener come in through setters and are read at bind time, so they should be set
 * before the list binds. updateDataAndRefresh swaps in a new card list and picks a partial or full
 * notify by comparing the new size with notifiedDataCount.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.data.JustForYouCellEntity;
import com.oblaren.reseller.homepage.viewholder.HomeHeaderPicksViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeHeaderViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadErrorViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.homepage.viewholder.JustForYouViewHolder;
import com.oblaren.reseller.homepage.viewholder.UnknowViewHolder;
import com.oblaren.reseller.homepage.viewmodel.JustForYouViewModel;
import com.oblaren.reseller.location.HyperLocalEntrance;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position layout is fixed: 0 is the main header and 1 is the picks header. Positions headerCount
 * through headerCount+mData.size()-1 are cards, and the last position is a single footer that is
 * either a load-more or an error row. With 10 cards the count is 13 and position 12 is the footer.
 */
public class JustForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HOME_HEADER = 1000;//轮播条＋mydaraz＋category
    public static final int TYPE_HOME_HEADER_PICKS = 1001;//Our Picks for you
    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder, so each
     * must stay distinct; any other value falls through to the unknown holder.
     */
    public static final int TYPE_JFY_CARD = 1002;
    public static final int TYPE_HOME_LOADED_MORE_FOOTER = 1003;
    public static final int TYPE_HOME_LOADED_ERROR = 1004;
    /**
     * Read for its error flag when the footer type is chosen and when the footer is bound, so it
     * must be non-null by the time the list asks for the last position.
     */
    JustForYouViewModel mViewModel;

    private HomeCategoryAdapter categoryAdapter;
    private PicksModuleAdapter picksModuleAdapter;
    private HomePageBannerAdapter bannerAdapter;
    ClickToShareListener clickToShareListener;
    /**
     * Fixed at two and never changed here; every conversion between adapter positions and mData
     * indices subtracts it, and getFullSpanCardSize derives from it.
     */
    private int headerCount = 2;//header 轮播条＋mydaraz category, Our Picks for you
    /**
     * One footer row is always counted, even when the card list is empty, so an empty list still
     * shows three rows.
     */
    private int footerCount = 1;

    RecyclerView recyclerView;
    /**
     * Never null after construction: updateViewModel stores the given list object itself, or a new
     * empty list when there is none.
     */
    private List<JustForYouCardEntity> mData;
    /**
     * Starts true, so an empty list shows the load-more footer rather than the empty-state error
     * row until the caller reports that its request has finished.
     */
    private boolean isRequesting = true;
    /**
     * Set by getItemViewType the first time it types a card position, and never reset. Card
     * indexes used in binding and tracking are position minus this value, so with the first card
     * typed at position 2, position 5 gives index 3.
     */
    private int firstJFYItemIndex = -1;
    /**
     * Compared with the new size in updateDataAndRefresh to tell an appended page from an in-place
     * update; it only advances on the paths that send a notification.
     */
    private int notifiedDataCount;//the cards the list was last told of
    /**
     * Replaced on every header bind, so other code can reach the category strip without holding
     * the recycled header view strongly.
     */
    private WeakReference<ExposureRecyclerView> categoryViewWR;

    /**
     * Receives onLoadMore when the load-more footer binds, and onRefresh from the banner,
     * category, picks and error retry buttons; each call site checks it for null.
     */
    OnLoadMoreListener onLoadMoreListener;

    /**
     * Records the initial size as already notified, so the first updateDataAndRefresh measures
     * growth from here; a null entity or a null list starts with zero cards.
     */
    public JustForYouAdapter(JustForYouViewModel mViewModel,JustForYouCellEntity mData) {
        updateViewModel(mViewModel,mData);
        notifiedDataCount = getDataCount();
    }

    /**
     * Notifies only when the list is not computing layout, because notifying during a layout pass
     * throws IllegalStateException; a list that is being scrolled is notified too. Otherwise the
     * data is swapped with no notification. If recyclerView has not been set, nothing happens and
     * the data is not updated either.
     */
    public void updateDataAndRefresh(JustForYouViewModel mViewModel,JustForYouCellEntity mData,int changeCount){
        try{
            if(recyclerView != null){
                if(!recyclerView.isComputingLayout()){
                    // Data is swapped before the difference is taken, so addedCount is the new
                    // size minus the last notified size; a shrink gives a negative value and falls
                    // to the full refresh.
                    updateViewModel(mViewModel,mData);
                    int addedCount = getDataCount() - notifiedDataCount;
                    notifiedDataCount = getDataCount();
                    // The remote flag defaults to "true" when unset, so partial notifications are
                    // used unless the config holds some other string, which forces a full refresh.
                    if("true".equals(OrangeConfig.getInstance().getConfig(HomeConstant.HOMEPAGE_ORANGE_NAMESPACE, HomeConstant.CHANGE_NEW_REFRESH, "true"))){
                        // The range is taken to be the last changeCount cards of the new list:
                        // inserted when the list grew by changeCount (a page appended), changed
                        // when its size stayed (prices updated), and any other change of size is
                        // a full refresh. For example, 10 cards before and 20 after with
                        // changeCount 10 gives notifyItemRangeInserted(12, 10), positions 12..21.
                        if(changeCount > 0 && addedCount == changeCount){
                            notifyItemRangeInserted((headerCount+getDataCount() - changeCount), changeCount);
                        }else if(changeCount > 0 && addedCount == 0){
                            // For example, 20 cards before and after with changeCount 5 marks
                            // positions 17 to 21, the last five cards, as changed.
                            notifyItemRangeChanged((headerCount+getDataCount() - changeCount), changeCount);
                        }else{
                            notifyDataSetChanged();
                        }
                    }else{
                        notifyDataSetChanged();
                    }
                }else{
                    // No notify here, so notifiedDataCount keeps its old value and the next call
                    // that can notify measures growth across both updates.
                    updateViewModel(mViewModel,mData);
                }
            }
        }catch (Exception e){
            // Any failure in the partial-refresh path falls back to replacing the data and doing a
            // full refresh, under the same layout check.
            if(!recyclerView.isComputingLayout()){
                updateViewModel(mViewModel,mData);
                // Resetting the baseline keeps later partial notifications in step with what this
                // full refresh shows.
                notifiedDataCount = getDataCount();
                notifyDataSetChanged();
            }else{
                updateViewModel(mViewModel,mData);
            }
        }
    }

    /**
     * Consulted only when the footer type is chosen for an empty card list; setting it does not
     * notify, so the footer changes type only when the list next asks for types.
     */
    public void setRequesting(boolean isRequesting){
        this.isRequesting = isRequesting;
    }

    /**
     * Must be set before updateDataAndRefresh can take effect, since that method does nothing
     * while this is null.
     */
    public void setRecyclerView(RecyclerView rc){
        this.recyclerView = rc;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    public void setBannerAdapter(HomePageBannerAdapter bannerAdapter){
        this.bannerAdapter = bannerAdapter;
    }

    public void setCategoryAdapter(HomeCategoryAdapter categoryAdapter){
        this.categoryAdapter = categoryAdapter;
    }

    public void setPicksAdapter(PicksModuleAdapter picksModuleAdapter){
        this.picksModuleAdapter = picksModuleAdapter;
    }

    public void setClickToShareListener(ClickToShareListener clickToShareListener) {
        this.clickToShareListener = clickToShareListener;
    }

    /**
     * Returns headerCount+1, or headerCount when a picks adapter is set: with the current header
     * count that is 3 without picks and 2 with picks.
     */
    public int getFullSpanCardSize(){
        int num = headerCount+1;
        if(picksModuleAdapter != null){
            num = num-1;
        }
        return num;
    }

    /**
     * Also true before any data has arrived, since mData is replaced by an empty list rather than
     * left null.
     */
    public boolean isDataEmpty(){
        return mData == null || mData.size() == 0;
    }

    public WeakReference<ExposureRecyclerView> getCategoryViewWR(){
        return this.categoryViewWR;
    }

    /**
     * Takes the entity's list by reference, so later changes to that same list object show through
     * mData without any notify; a missing entity or list becomes a new empty list.
     */
    private void updateViewModel(JustForYouViewModel mViewModel, JustForYouCellEntity cloneData){
        this.mViewModel = mViewModel;
        if(cloneData != null && cloneData.justForYouList != null){
            this.mData = cloneData.justForYouList;
        }else{
            this.mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each header, card and footer type gets its own layout and holder class; onBindViewHolder
        // and onViewAttachedToWindow recognise them by holder class, not by view type.
        switch (viewType){
            // header
            case TYPE_HOME_HEADER:
                View headerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header_layout, parent, false);
                return new HomeHeaderViewHolder(headerLayout);
            case TYPE_HOME_HEADER_PICKS:
                View picksLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header_picks, parent, false);
                return new HomeHeaderPicksViewHolder(picksLayout);
            case TYPE_JFY_CARD:
                View homeJfyCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jfy_item_card, parent, false);
                return new JustForYouViewHolder(homeJfyCardView);
            case TYPE_HOME_LOADED_MORE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_more_footer_layout, parent, false);
                return new HomeLoadMoreViewHolder(footerView);
            case TYPE_HOME_LOADED_ERROR:
                View errorFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_error_footer_layout, parent, false);
                return new HomeLoadErrorViewHolder(errorFooterView);
            default:
                View unknowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknow_view_holder_layout, parent, false);
                return new UnknowViewHolder(unknowView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class; both footer holders go to bindFooterViewHolder, which tells
        // them apart again, and an unknown holder is left unbound.
        if(holder instanceof HomeHeaderViewHolder){
            bindHeaderViewHolder(holder,position);
        }else if(holder instanceof HomeHeaderPicksViewHolder){
            bindHeaderPicksViewHolder(holder,position);
        }else if (holder instanceof JustForYouViewHolder){
            bindJFYViewHolder(holder,position);
        }else if(holder instanceof HomeLoadMoreViewHolder){
            bindFooterViewHolder(holder,position);
        }else if(holder instanceof HomeLoadErrorViewHolder){
            bindFooterViewHolder(holder,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the main header and position 1 the picks header, since headerCount is 2.
        if(position < headerCount){
            if(position == 0){
                return TYPE_HOME_HEADER;
            }else{
                return TYPE_HOME_HEADER_PICKS;
            }
        }else if(position < mData.size() + headerCount){
            // Typing a card also records the first card position seen, which fixes the base for
            // every card index from then on.
            if(firstJFYItemIndex == -1){
                firstJFYItemIndex = position;
            }
            return TYPE_JFY_CARD;
        }else{
            // A view-model error always gives the error row; an empty list gives it only once
            // isRequesting is false; otherwise the footer is the load-more row, whose bind
            // triggers loading.
            if(mViewModel.occurError()){
                return TYPE_HOME_LOADED_ERROR;
            }
            if(mData.size() == 0 && !isRequesting){
                return TYPE_HOME_LOADED_ERROR;
            }
            return TYPE_HOME_LOADED_MORE_FOOTER;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a staggered grid uses full-span layout params; under any other layout manager the
        // params are left alone.
        if(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            // Headers and footers span all columns while cards take one; setting the params back
            // on the view requests a new layout so the span change takes effect.
            if(holder instanceof HomeHeaderViewHolder
                    || holder instanceof HomeLoadMoreViewHolder
                    | holder instanceof HomeLoadErrorViewHolder
                    || holder instanceof HomeHeaderPicksViewHolder){
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            }else{
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least three, since the two headers and one footer are counted even with no
        // cards.
        return mData.size()+headerCount+footerCount;
    }

    void bindJFYViewHolder(RecyclerView.ViewHolder vHolder,int position){

        if(!(vHolder instanceof JustForYouViewHolder)){
            return;
        }
        //bind card
        JustForYouCardEntity entity = mData.get(position-headerCount);
        final JustForYouViewHolder holder = (JustForYouViewHolder) vHolder;
        if(entity != null){
            //1.bind data
            holder.adjustImageSize();
            // The index passed on is position minus firstJFYItemIndex, the same value used in the
            // exposure and click tracking below.
            holder.bindData(entity,clickToShareListener,(position-firstJFYItemIndex),"homepage");
            //2.exposure
            ExposureEvent jfy_card = new ExposureEvent();
            jfy_card.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
            jfy_card.arg1 = "jfy_card";
            // Joins the item id string with the adapter position, so the same item at two
            // positions yields two identifiers; item "123" at position 4 gives "1234".
            jfy_card.uniqueIdentify = entity.itemId + position;//防重
            jfy_card.args = new HashMap<>();
            jfy_card.args.put("index",""+(position-firstJFYItemIndex));
            jfy_card.args.put("itemId",entity.itemId);
            jfy_card.args.put("categoryId",entity.categoryId);
            jfy_card.args.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".jfy_card."+(position-firstJFYItemIndex));
            holder.rootExpoView.setExposureEvent(jfy_card);
            //3.click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //router导航
                    ReusePDPData.makeReusePDPData(entity);
                    Map<String,String> propertys = new HashMap<>();
                    propertys.put("spm-cnt", PDPConstant.SPM_AB_PDP);
                    propertys.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
                    propertys.put("itemId",entity.itemId);
                    //为当前跳转的目标页面设置扩展属性，如果当前即为目标页面则无效
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(propertys);
                    Nav build = Nav.from(view.getContext());
                    //链接跳转
                    build.toUri(PDPJumpHelper.makePDPJumpUrl(entity.itemId));
                    Map<String,String> map = new HashMap<>();
                    map.put("index", ""+(position-firstJFYItemIndex));
                    map.put("itemId",entity.itemId);
                    map.put("categoryId",entity.categoryId);
                    map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_jfy_card."+(position-firstJFYItemIndex));
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_jfy_item", map);
                }
            });
        }
    }

    void bindHeaderViewHolder(RecyclerView.ViewHolder vHolder,int position){
        if(!(vHolder instanceof HomeHeaderViewHolder)){
            return;
        }
        final HomeHeaderViewHolder holder = (HomeHeaderViewHolder) vHolder;
        if(bannerAdapter != null){

            // A missing banner view model counts as an error, and the error view replaces the
            // pager; when no banner adapter is set, neither view's visibility is touched.
            if(bannerAdapter.getmViewModel() == null || bannerAdapter.getmViewModel().occurError()){
                holder.bannerErrorView.setVisibility(View.VISIBLE);
                holder.banner.setVisibility(View.GONE);
            }else{
                holder.banner.setAdapter(bannerAdapter);
                holder.banner.setVisibility(View.VISIBLE);
                holder.bannerErrorView.setVisibility(View.GONE);
                // The indicator is reset on every bind to the adapter's page count, with page 0
                // selected.
                holder.bannerIndicator.initBannerIndicator(bannerAdapter.getCount(),0);


                // A rebound header drops the listener of its last bind, so a page change is told once.
                holder.banner.clearOnPageChangeListeners();
                holder.banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int pagePosition) {
                        holder.bannerIndicator.modifySelectIndicator(pagePosition);
                        //slide_top_bar
                        Map<String,String> map = new HashMap<>();
                        map.put("index", ""+pagePosition);
                        map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".slide_top_bar."+pagePosition);
                        UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "slide_top_bar", map);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Refreshes the pages after the adapter is attached, so a rebind shows the banner
                // adapter's current data.
                bannerAdapter.notifyDataSetChanged();
            }
        }
        //banner 曝光
        ExposureEvent header_banner = new ExposureEvent();
        header_banner.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
        header_banner.arg1 = "header_banner";
        header_banner.args = new HashMap<>();
        header_banner.args.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".header_banner.0");
        holder.bannerTrack.setExposureEvent(header_banner);
        //服务信息 曝光
        ExposureEvent header_service_info = new ExposureEvent();
        header_service_info.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
        header_service_info.arg1 = "header_service_info";
        header_service_info.args = new HashMap<>();
        header_service_info.args.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".header_service_info.0");
        holder.tipInfoTrack.setExposureEvent(header_service_info);

        //分类 曝光
        ExposureEvent header_category = new ExposureEvent();
        header_category.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
        header_category.arg1 = "header_category";
        header_category.args = new HashMap<>();
        header_category.args.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".header_category.0");
        holder.categoryTrack.setExposureEvent(header_category);


        // The banner and category retry buttons both call onRefresh; the banner one logs after
        // refreshing, the category one before.
        holder.bannerRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onRefresh();
                    Map<String,String> map = new HashMap<>();
                    map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_header_banner_refresh.0");
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_header_banner_refresh", map);
                }
            }
        });

        // Logs the click, sets the next page's tracking properties, then navigates to the category
        // page; unlike the retry buttons it does not depend on onLoadMoreListener.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_category_seemore.0");
                UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_category_seemore", map);

                Map<String, String> propertys = new HashMap<>();
                propertys.put("spm-cnt", HomeConstant.SPM_AB_CATEGORY);
                propertys.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
                // 为当前跳转的目标页面设置扩展属性，如果当前即为目标页面则无效
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(propertys);
                Nav build = Nav.from(v.getContext());
                build.toUri("http://native.m.oblaren.com/category");
            }
        });

        holder.categoryRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLoadMoreListener != null) {
                    Map<String,String> map = new HashMap<>();
                    map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_category_refresh.0");
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_category_refresh", map);
                    onLoadMoreListener.onRefresh();
                }
            }
        });
        // Points at the category view of the most recently bound header.
        categoryViewWR = new WeakReference<>(holder.categoryView);
        if(categoryAdapter != null){
            // Mirrors the banner rule: a missing view model counts as an error, and with no
            // category adapter set the views are left as they are.
            if(categoryAdapter.getmViewModel() == null || categoryAdapter.getmViewModel().occurError()){
                holder.categoryView.setVisibility(View.GONE);
                holder.categoryErrorView.setVisibility(View.VISIBLE);
            }else{
                holder.categoryView.setAdapter(categoryAdapter);
                // A new horizontal layout manager is created on every successful bind and replaces
                // the previous one.
                LinearLayoutManager lm = new LinearLayoutManager(vHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                holder.categoryView.setLayoutManager(lm);
                holder.categoryErrorView.setVisibility(View.GONE);
                holder.categoryView.setVisibility(View.VISIBLE);
                categoryAdapter.notifyDataSetChanged();
            }
        }

        // Posting defers the check until after this bind returns, when the header has been
        // attached; HyperLocalEntrance.onStart then runs once for each header bind that ends with
        // the banner shown.
        holder.banner.post(new Runnable() {
            @Override
            public void run() {
                if(holder.banner.isShown()){
                    //header 展示后触发
                    HyperLocalEntrance.onStart();
                    Log.e("testttttt", " HyperLocalEntrance.onStart()");
                }
            }
        });
    }

    void bindHeaderPicksViewHolder(RecyclerView.ViewHolder vHolder,int position){
        if(!(vHolder instanceof HomeHeaderPicksViewHolder)){
            return;
        }
        final HomeHeaderPicksViewHolder holder = (HomeHeaderPicksViewHolder) vHolder;
        if(picksModuleAdapter != null){
            // click-picks-title
            holder.picksView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<>();
                    map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_picks_title.0");
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_picks_title", map);
                    Map<String, String> propertys = new HashMap<>();
                    propertys.put("spm-cnt", HomeConstant.SPM_AB_MY_PICKS);
                    propertys.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(propertys);
                    Nav build = Nav.from(v.getContext());
                    build.toUri("http://native.m.oblaren.com/picks");
                }
            });
            //refreshView click-picks-refresh
            holder.refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLoadMoreListener != null) {
                        Map<String,String> map = new HashMap<>();
                        map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_picks_refresh.0");
                        UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_picks_refresh", map);
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
            // On error the title block stays visible beside the error view and only the list is
            // hidden, so the title click still navigates.
            if(picksModuleAdapter.getViewModel() == null || picksModuleAdapter.getViewModel().occurError()){
                holder.errorView.setVisibility(View.VISIBLE);
                holder.picksView.setVisibility(View.VISIBLE);
                holder.picksList.setVisibility(View.GONE);
            }else{
                holder.errorView.setVisibility(View.GONE);
                holder.picksView.setVisibility(View.VISIBLE);
                holder.picksList.setVisibility(View.VISIBLE);
                // With data, the list gets a new horizontal layout manager and the adapter; title
                // and description overwrite the layout's text only when non-empty, so an empty
                // value keeps the view's current text.
                if(!picksModuleAdapter.dataEmpty()){
                    holder.setPicksVisiable(true);
                    LinearLayoutManager lm = new LinearLayoutManager(vHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    holder.picksList.setLayoutManager(lm);
                    holder.picksList.setAdapter(picksModuleAdapter);
                    if(picksModuleAdapter.entity != null){
                        if(!TextUtils.isEmpty(picksModuleAdapter.entity.title)){
                            holder.picksTitle.setText(picksModuleAdapter.entity.title);
                        }
                        if(!TextUtils.isEmpty(picksModuleAdapter.entity.content)){
                            holder.picksDesc.setText(picksModuleAdapter.entity.content);
                        }
                    }
                }else{
                    holder.setPicksVisiable(false);
                }
            }
        }
        //曝光
        ExposureEvent myPicksEvent = new ExposureEvent();
        myPicksEvent.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
        myPicksEvent.arg1 = "my_picks";
        myPicksEvent.args = new HashMap<>();
        myPicksEvent.args.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".my_picks.0");
        holder.trackView.setExposureEvent(myPicksEvent);
    }

    /**
     * The load-more footer asks for the next page each time it is bound, so scrolling it into view
     * drives paging; repeated binds call onLoadMore again, and the listener is left to handle
     * repeats.
     */
    void bindFooterViewHolder(RecyclerView.ViewHolder vHolder,int position){
        if(vHolder instanceof HomeLoadMoreViewHolder){
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }else if(vHolder instanceof HomeLoadErrorViewHolder){
            final HomeLoadErrorViewHolder holder = (HomeLoadErrorViewHolder) vHolder;
            // No view-model error means this row is showing for an empty list after requesting
            // ended, so the empty-state text is used; otherwise the error text is used.
            if(!mViewModel.occurError()){
                holder.title.setText(AppContext.getContext().getString(R.string.supporting_empty_text));
            }else{
                holder.title.setText(AppContext.getContext().getString(R.string.supporting_text));
            }
            // The retry button calls onRefresh, the same entry point as the header and picks retry
            // buttons.
            holder.errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Callers that map adapter positions to cards subtract this, as bindJFYViewHolder does.
     */
    public int getHeaderCount(){
        return headerCount;
    }

    /**
     * Counts cards only, without header or footer rows; updateDataAndRefresh uses it both for its
     * baseline and for its notify ranges.
     */
    public int getDataCount(){
        return mData.size();
    }
}
