/*
 * Shows the picks screen as a two-column staggered grid with category tabs, fed by PickViewModel
 * for list data and PDPShareDataViewModel for share content. Setup runs in a fixed order: find
 * views, create the picks view model and request the first refresh, wire the adapter to that view
 * model, then create the share view model. Each picks response refreshes tabs, items and the
 * header title, hides the loading view and, 500 ms later, runs an exposure check and clears
 * isLoading. A tab tap records currentSelectId and sets isLoading, which canClickSelect reports so
 * further taps are refused until that delayed callback.
 */
package com.oblaren.reseller.homepage.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.PicksHeaderSelect;
import com.oblaren.reseller.homepage.data.PicksPageEntity;
import com.oblaren.reseller.homepage.viewadapter.PicksListAdapter;
import com.oblaren.reseller.homepage.viewmodel.PickViewModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.view.ExposureContainerView;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.view.decoration.WaterfallFlowItemDecoration;
import com.oblaren.reseller.view.loading.DrzLoadingBar;

import java.util.List;
import java.util.Random;

public class MyBizPicksActivity extends ResellerBaseActivity implements ClickToShareListener, OnLoadMoreListener, ICategorySelectListener {
    RecyclerView.LayoutManager layoutManager;
    ExposureRecyclerView pickList;
    PicksListAdapter adapter;
    PickViewModel viewModel;
    PDPShareDataViewModel shareDataViewModel;
    /**
     * Read by the layout manager each time it asks whether vertical scrolling is allowed; the
     * picks observer sets it back to true when a response ends in success or error.
     */
    boolean canScroll = true;
    View loadingView;
    DrzLoadingBar loading;
    // 选中tab的请求未返回时禁止再次点击
    boolean isLoading = false;

    TextView titlePre;
    TextView titleSuf;
    View headerTitle;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_mybiz_picks);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // initView() must run first because initPickList uses pickList, and initMVVM must come
        // before initPickList so a non-null viewModel is handed to the adapter and
        // viewModel.setAdapter is reached.
        initView();
        initMVVM();
        initPickList();
        initSharePDPVM();
    }

    void initView() {
        loadingView = findViewById(R.id.loading_progress);
        loading = findViewById(R.id.loading);
        pickList = findViewById(R.id.pick_lists);
        titlePre = findViewById(R.id.title_pre);
        titleSuf = findViewById(R.id.title_suf);
        headerTitle = findViewById(R.id.header_title);
    }

    void initPickList() {
        adapter = new PicksListAdapter(null);
        adapter.setClickToShareListener(this);
        adapter.setPickViewModel(viewModel);
        adapter.setOnLoadMoreListener(this);
        adapter.setCategorySelectListener(this);
        if (viewModel != null) {
            viewModel.setAdapter(adapter);
        }
        pickList.setAdapter(adapter);
        // Two spans laid out vertically; the override ties every scroll check to canScroll, so the
        // list cannot scroll while it is false.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        };
        pickList.addItemDecoration(new WaterfallFlowItemDecoration(false));
        pickList.setLayoutManager(layoutManager);
        pickList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    void initMVVM() {
        viewModel = new ViewModelProvider(this).get(PickViewModel.class);
        viewModel.addObserver(this, new Observer<PicksPageEntity>() {
            @Override
            public void onChanged(PicksPageEntity picksPageEntity) {
                if (adapter != null) {
                    // Other states, such as loading, leave canScroll as it is.
                    if (picksPageEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS || picksPageEntity.liveDataState == LiveDataStatus.TYPE_DATA_ERROR) {
                        canScroll = true;
                    }
                    // Hands the entity the last tapped industry id, "-1" before any tap, before
                    // the adapter or the checks below read it.
                    picksPageEntity.makeDefaultSelect(currentSelectId);
                    // A null or empty tab list keeps whatever entity the adapter already holds.
                    if (picksPageEntity.myBizPicksTabList != null && picksPageEntity.myBizPicksTabList.size() > 0) {
                        adapter.setPicksPageEntity(picksPageEntity);
                    }
                    // A response whose requestTabId is empty or differs from selectedIndustryId
                    // still updates tabs and title but leaves the item list untouched.
                    if (!TextUtils.isEmpty(picksPageEntity.requestTabId) && picksPageEntity.requestTabId.equals(picksPageEntity.selectedIndustryId)) {
                        //说明已经是响应的选择了
                        adapter.updateDataAndRefresh(picksPageEntity.pdpBaseDtoList);
                        adapter.notifyDataSetChanged();
                    }
                    modifyPageTitle(picksPageEntity);
                    dismissLoadingView();
                    // The delay is in milliseconds, so tab taps stay refused until about 500 ms
                    // after the data is shown, and the exposure check runs at that same point.
                    Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                        if (exposureContainerView != null) {
                            exposureContainerView.doCheck();
                        }
                        isLoading = false;
                        }
                    }, 500);
                }
            }
        });
        // adapter is still null here, so this first refresh skips the setHasNoMoreData reset.
        onRefresh();
    }

    void initSharePDPVM() {
        shareDataViewModel = new ViewModelProvider(this).get(PDPShareDataViewModel.class);
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                int status = shareContentEntity.liveDataState;
                // The loading view is hidden for every state; the share page opens only on
                // success.
                dismissLoadingView();
                if (status == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    showSharePdpPanel(shareContentEntity);
                }
            }
        });
    }

    /**
     * Hides the header when the entity is null or listTitleFirst is empty. Each part is set only
     * when non-empty, so an empty listTitleSecond leaves the previous text in titleSuf; "Top" and
     * "Picks" show as "Top " followed by "Picks".
     */
    void modifyPageTitle(PicksPageEntity picksPageEntity) {
        if (picksPageEntity == null || TextUtils.isEmpty(picksPageEntity.listTitleFirst)) {
            headerTitle.setVisibility(View.GONE);
            return;
        }
        headerTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(picksPageEntity.listTitleFirst)) {
            titlePre.setText(picksPageEntity.listTitleFirst + " ");
        }
        if (!TextUtils.isEmpty(picksPageEntity.listTitleSecond)) {
            titleSuf.setText(picksPageEntity.listTitleSecond);
        }
    }

    void showSharePdpPanel(ShareContentEntity shareContentEntity) {
        if (shareContentEntity != null) {
            // The long and two ints are summed as a number before + "" turns the result into text:
            // 1000 + 20 + (-5) gives "1015". The random term can be negative.
            String taskId = System.currentTimeMillis() + shareContentEntity.hashCode() + new Random().nextInt() + "";
            ShareDataHelper.openSharePage(taskId, shareContentEntity, "myPicks", null);
        }
    }

    void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loading.startLoadingAnimaton();
        }
    }

    void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loading.stopLoadingAnimation();
        }
    }

    @Override
    public void clickToShare(String itemId) {
        // Null or empty ids are ignored; on success the share observer opens the panel once the
        // data arrives.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (shareDataViewModel != null) {
            shareDataViewModel.fetchShareData(itemId);
        }
    }


    @Override
    public void onLoadMore() {
        if (viewModel!= null) {
            viewModel.loadMorePickList(this);
        }
    }


    @Override
    public void onRefresh() {
        // Does nothing while viewModel is null; otherwise clears the adapter's no-more-data flag
        // before the view model refreshes.
        if (viewModel != null) {
            if (adapter != null) {
                adapter.setHasNoMoreData(false);
            }
            viewModel.refreshPickList(this);
        }
    }

    @Override
    public String utPageName() {
        return HomeConstant.PAGE_NAME_MY_PICKS;
    }

    @Override
    public String utPageSpm() {
        return HomeConstant.SPM_AB_MY_PICKS;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public int obtainExposureContainerId() {
        return R.id.picks_page;
    }

    /**
     * Industry id of the last tapped tab, "-1" until the first tap; every picks response passes it
     * to makeDefaultSelect.
     */
    String currentSelectId = "-1";
    @Override
    public void onCategorySelect(PicksHeaderSelect categoryId) {
        if (categoryId != null && viewModel != null) {
            showLoadingView();
            currentSelectId = categoryId.industryId;
            if (adapter != null) {
                adapter.setHasNoMoreData(false);
            }
            boolean refresh = viewModel.refreshPickListBySelect(this, categoryId.industryId);
            if (refresh) {
                isLoading = true;
            }
        }
    }

    @Override
    public boolean canClickSelect() {
        // False from a started tab request until the delayed callback after the next picks
        // response clears isLoading.
        return !isLoading;
    }
}
