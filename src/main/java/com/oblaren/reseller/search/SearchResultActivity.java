/*
 * Displays the search results for one query in a two-column staggered grid, with sorting,
 * filtering, paging, item sharing and correction of shown prices. The presenter's current
 * parameter map is the shared state: intent parsing, sort-bar taps and filter callbacks write keys
 * into it, then call requestSearchResult(query, isLoadMore, flag). The presenter answers through
 * the view methods here (refreshResultList, handleConfigurationWidget, initFilterLayout,
 * modifyNewSearchResult). Item ids from each result batch go to the price-fix view model, whose
 * observer rewrites priceShow on matching adapter items. Share taps show the loading view, fetch
 * share data, and open the share page when it arrives.
 */
package com.oblaren.reseller.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.widget.error.LazTradeErrorView;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.mvp.base.DrzBaseActivity;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.pricefix.data.PriceFixEntity;
import com.oblaren.reseller.pricefix.listener.ISearchPriceListener;
import com.oblaren.reseller.pricefix.viewmodel.PriceFixViewModel;
import com.oblaren.reseller.search.adapter.SearchResultAdapter;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.search.data.entities.LasSrpSortBarConfigBean;
import com.oblaren.reseller.search.data.result.SearchResultListItem;
import com.oblaren.reseller.search.data.result.filter.BaseFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.FilterBean;
import com.oblaren.reseller.search.data.result.filter.FilterItemKVBean;
import com.oblaren.reseller.search.data.result.filter.MultiFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.PriceFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.RatingFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SingleFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SizeFilterContainerBean;
import com.oblaren.reseller.search.datasource.LasLocalManager;
import com.oblaren.reseller.search.event.SearchDoneEvent;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.listener.OnSortBarActionListener;
import com.oblaren.reseller.search.presenter.ISearchResultView;
import com.oblaren.reseller.search.presenter.SearchResultPresenter;
import com.oblaren.reseller.search.widget.ConfigItemView;
import com.oblaren.reseller.search.widget.LasSrpFilterView;
import com.oblaren.reseller.search.widget.LasSrpSortBarView;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.decoration.WaterfallFlowItemDecoration;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.core.view.FontTextView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Serves as the presenter's view, as the adapter's share-click target, and as the price listener
 * that buildPresenter registers.
 */
public class SearchResultActivity extends DrzBaseActivity<SearchResultPresenter> implements ISearchResultView, ClickToShareListener, ISearchPriceListener {

    private RecyclerView mResultRecyclerView;
    private SearchResultAdapter mResultAdapter;
    private ImageView mSearchLeftBack;
    private FontTextView mInputText;
    private String queryString;
    private View mLoadingView;
    private DrzLoadingBar loadingBar;
    private LazTradeErrorView searchErrorView;
    private LasSrpSortBarView sortBarView;
    private LasSrpFilterView filterView;
    /**
     * Holds the last filter bean that had at least one filter group; a bean with an empty group
     * list leaves the older one in place.
     */
    private FilterBean mFilterrBean;
    /**
     * Sort-bar config from the latest handleConfigurationWidget call; resetSortList changes the
     * isActive flags of its widgets in place.
     */
    private LasSrpSortBarConfigBean configBean;
    private PDPShareDataViewModel shareDataViewModel;
    private PriceFixViewModel priceFixViewModel;
    /**
     * Item ids of the latest result batch sent for price fixing; a new list is built on every
     * modifyNewSearchResult call.
     */
    private List<String> priceFixItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // parseIntent must run before initViews, which shows queryString in the input field, and
        // before the first request, so deep-link parameters are already in the presenter's map. It
        // writes into mPresenter, so the presenter must already exist at this point.
        parseIntent();
        initViews();
        initSharePDPVM();
        initPriceFixVM();
        // needExposurePage returns true and obtainExposureContainerId returns the page root id, so
        // the exposure container is always looked up here.
        if (needExposurePage() && obtainExposureContainerId() != -1) {
            exposureContainerView = findViewById(obtainExposureContainerId());
        }
        // The "from" source is set to input only when a query arrived with the intent.
        if (!TextUtils.isEmpty(queryString)) {
            mPresenter.setParam("from", "input");
        }
        // First page request: not a load-more, third argument true, the same call the filter reset
        // makes.
        mPresenter.requestSearchResult(queryString, false, true);
    }

    @Override
    public SearchResultPresenter buildPresenter(Bundle savedInstanceState) {
        // The activity is passed in both as the view and as the price listener.
        SearchResultPresenter presenter = new SearchResultPresenter(this);
        presenter.setPriceListener(this);
        return presenter;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        queryString = intent.getStringExtra("query");
        String originUrl = intent.getStringExtra("originUrl");
        Uri uri = intent.getData();
        if (uri != null) {
            // Copies every deep-link query parameter into the presenter's request map except q,
            // url_key and __original_url__. The last two are set only from originUrl below.
            Set<String> queryParameters = uri.getQueryParameterNames();
            for (String name : queryParameters) {
                String value = uri.getQueryParameter(name);
                if (!"q".equals(name)
                        && !"url_key".equals(name)
                        && !"__original_url__".equals(name)) {
                    this.mPresenter.getCurrentParam().put(name, value);
                }
            }
        }

        if (!TextUtils.isEmpty(originUrl)) {
            // Every slash is removed, not only the outer ones: a path of "/shoes/men/" becomes the
            // key "shoesmen".
            String keyWord = Uri.parse(originUrl).getPath();
            if (keyWord != null) {
                keyWord = keyWord.replaceAll("/", "");
            }
            this.mPresenter.getCurrentParam().put("url_key", keyWord);
            // The full original URL is stored percent-encoded, so it travels as a single parameter
            // value.
            this.mPresenter.getCurrentParam().put("__original_url__", URLEncoder.encode(originUrl));
        }
    }

    private void initViews() {
        mSearchLeftBack = findViewById(R.id.drz_search_left_back);

        mLoadingView = findViewById(R.id.loading_progress);
        loadingBar = findViewById(R.id.laz_loading_bar);
        sortBarView = findViewById(R.id.drz_search_sort_bar);
        searchErrorView = findViewById(R.id.view_laz_search_error);
        // The error view's navigation button closes this screen.
        searchErrorView.setNavigationButton(LazResHelper.getString(R.string.laz_search_try_keyword, this),
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        sortBarView.setActionListener(new OnSortBarActionListener() {

            @Override
            public void onFilterClicked() {
                // The tap is tracked first. The popup opens only after initFilterLayout has
                // created filterView, so before that the button does nothing but track.
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.filter_btn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "filter_btn", params, SearchResultActivity.this);
                if (filterView != null) {
                    filterView.showPopup(SearchResultActivity.this);
                }
            }

            @Override
            public void onConfigViewClicked(ConfigItemView view, LasSrpSortBarConfigBean.Widget widget, boolean reverse) {
                // Taps are ignored while a request is running, so only one sort change is applied
                // to the parameter map at a time.
                if (view == null || widget == null || mPresenter.isTaskRunning()) {
                    return;
                }

                // For a plain sort widget, tapping the one already active does nothing. Otherwise
                // it becomes the only active widget and all of its event parameters are merged
                // into the request map.
                if ("sort".equals(widget.event.type)) {
                    if (widget.isActive) {
                        return;
                    }

                    sortBarView.updateConfigSelectState(view, true, false);
                    resetSortList(widget);
                    for (String key : widget.event.mParams.keySet()) {
                        mPresenter.getCurrentParam().put(key, widget.event.mParams.get(key));
                    }
                } else if ("sortPrice".equals(widget.event.type)) {
                    // A price-sort widget flips direction on every tap, even when it is already
                    // active. For example, isPriceUp going from false to true reads the "sort_up"
                    // entry and stores its value under "sort".
                    widget.isPriceUp = !widget.isPriceUp;
                    sortBarView.updateConfigSelectState(view, true, widget.isPriceUp);
                    resetSortList(widget);
                    String mParamValue = widget.isPriceUp ? "sort_up" : "sort_down";
                    mPresenter.getCurrentParam()
                            .put(
                                    "sort",
                                    widget.event.mParams.get(mParamValue)
                            );
                }

                // Tracking and the fresh first-page request run for both sort kinds. A widget of
                // any other event type also reaches here, with no parameter change.
                Map<String, String> map = new HashMap<>();
                map.put("spm", "a2odre.search_result.sort_bar.0");
                map.put("params", widget.event.mParams.toString());
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "sort_bar", map, SearchResultActivity.this);
                mPresenter.setParam("from", "sortbar");
                mPresenter.requestSearchResult(queryString, false, false);
            }
        });

        // The back arrow and the search field both finish with RESULT_OK, so tapping the field
        // returns to the previous screen instead of editing in place.
        mSearchLeftBack.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        mInputText = findViewById(R.id.drz_search_input_text);
        mInputText.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        if (!TextUtils.isEmpty(queryString)) {
            mInputText.setText(queryString);
        }

        mResultRecyclerView = findViewById(R.id.search_result_list);
        // Two vertical columns. tryLoadMoreIfNeed reads one last-visible position per column from
        // this manager.
        mResultRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mResultAdapter = new SearchResultAdapter();
        mResultAdapter.setClickToShareListener(this);
        mResultRecyclerView.setAdapter(mResultAdapter);
        mResultRecyclerView.addItemDecoration(new WaterfallFlowItemDecoration(false));
        // The load-more check runs on each scroll state change (drag, settle, idle), not for every
        // scrolled pixel.
        mResultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                tryLoadMoreIfNeed();
            }
        });
    }

    /**
     * Requests the next page once any column's last visible position is within six of the item
     * count. With 40 items the threshold is 34: columns ending at 33 and 35 trigger on the second
     * column. It is skipped while a request runs, so repeated state changes don't start duplicate
     * page loads.
     */
    private void tryLoadMoreIfNeed() {
        if (mResultAdapter == null) {
            return;
        }

        final RecyclerView.LayoutManager lm = mResultRecyclerView.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) lm;
            int spanCount = layoutManager.getSpanCount();
            // One slot per column, which findLastVisibleItemPositions fills.
            int[] lastPositions = new int[spanCount];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            for (int i = 0; i < spanCount; i++) {
                if (lastPositions[i] >= mResultAdapter.getItemCount() - 6 && !mPresenter.isTaskRunning()) {
                    loadMore();
                    return;
                }
            }
        }
    }

    void initSharePDPVM() {
        // ViewModelProvider scopes this view model to the activity.
        shareDataViewModel = new ViewModelProvider(this).get(PDPShareDataViewModel.class);
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(final ShareContentEntity shareContentEntity) {
                // Loading is dismissed for every state, because clickToShare showed it; the share
                // panel opens only on a success state.
                int state = shareContentEntity.liveDataState;
                dismissLoading();
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    showSharePdpPanel(shareContentEntity);
                }
            }
        });
    }

    void initPriceFixVM() {
        // Created with new rather than through ViewModelProvider, so it belongs to this activity
        // instance only.
        priceFixViewModel = new PriceFixViewModel();
        priceFixViewModel.addObserver(this, new Observer<PriceFixEntity>() {
            @Override
            public void onChanged(PriceFixEntity priceFixEntity) {
                if (priceFixEntity != null) {
                    try {
                        // For each returned product that has price info, the adapter's current
                        // items are scanned from the end and matched by itemId. Every list entry
                        // sharing that id gets updated.
                        if (priceFixEntity.model != null && priceFixEntity.model.size() > 0) {
                            boolean change = false;
                            for (PDPProductInfo info : priceFixEntity.model) {
                                if (info != null && info.priceInfo != null) {
                                    List<SearchResultListItem> resultItems = mResultAdapter.getCurrentList();
                                    if (mResultAdapter != null && resultItems != null && resultItems.size() > 0) {
                                        for (int i = resultItems.size() - 1; i >= 0; i--) {
                                            SearchResultListItem item =
                                                resultItems.get(i);
                                            if (item != null && item.itemId != null) {
                                                if (item.itemId.equals(info.itemId)) {
                                                    String originPrice;
                                                    // Only the integer part of the shown price is
                                                    // compared: "1299.00" becomes "1299". The returned
                                                    // formatted value must equal that string exactly to
                                                    // count as unchanged.
                                                    if (item.price.contains(".")) {
                                                        originPrice = item.price.split("\\.")[0];
                                                    } else {
                                                        originPrice = item.price;
                                                    }
                                                    // A non-empty special price takes precedence over
                                                    // the regular price. On a mismatch only priceShow is
                                                    // replaced with the returned text; item.price is
                                                    // left as it was.
                                                    if (!TextUtils.isEmpty(info.priceInfo.specialPrice)) {
                                                        if (!info.priceInfo.getFormatSpecialPriceValue().equals(originPrice)) {
                                                            change = true;
                                                            item.priceShow = info.priceInfo.specialPriceText;
                                                        }
                                                    } else {
                                                        if (!info.priceInfo.getFormatPriceValue().equals(originPrice)) {
                                                            change = true;
                                                            item.priceShow = info.priceInfo.priceText;
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }
                                }
                            }

                            // One full-range change notification is sent after the whole batch,
                            // instead of one per item.
                            if (change) {
                                mResultAdapter.notifyItemRangeChanged(0, mResultAdapter.getItemCount());
                            }
                        }
                    } catch (Exception e) {
                        // An exception stops the rest of the batch and is only printed. Items
                        // already changed keep their new priceShow, but no notification is sent,
                        // because the notify call sits inside the try.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    void showSharePdpPanel(final ShareContentEntity shareData) {
        if (shareData != null) {
            // The millisecond time, hash code and random int are added as numbers before the empty
            // string turns the sum into text. For example, 1000 + 5 + 7 gives "1012".
            ShareDataHelper.openSharePage(
                    System.currentTimeMillis() + shareData.hashCode() + new Random().nextInt() + "", shareData, "SearchResult", null);
        }
    }

    private void loadMore() {
        // 开始加载分页
        mPresenter.requestSearchResult(queryString, true, false);
    }


    @Override
    public void showLoading() {
        // The page loader and, once it exists, the filter popup's loader are shown together;
        // dismissLoading hides both.
        mLoadingView.setVisibility(View.VISIBLE);
        loadingBar.startLoadingAnimaton();

        if (filterView != null) {
            filterView.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        mLoadingView.setVisibility(View.GONE);
        loadingBar.stopLoadingAnimation();

        if (filterView != null) {
            filterView.hideLoading();
        }
    }

    @Override
    public void refreshResultList(List<SearchResultListItem> list, boolean isLoadMore, boolean hasMoreData) {
        // An empty or null first page switches to the error state. An empty load-more page still
        // goes to the adapter along with hasMoreData.
        if (!isLoadMore && (list == null || list.isEmpty())) {
            showErrorState();
            return;
        }

        if (mResultAdapter != null) {
            mResultAdapter.refreshResultList(list, isLoadMore, hasMoreData);
            mResultRecyclerView.setVisibility(View.VISIBLE);
        }
        // 延迟发起曝光检查
        Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Runs once, at the first frame after about 500 ms, so the exposure check sees the
                // newly bound items.
                if (exposureContainerView != null) {
                    exposureContainerView.doCheck();
                }
            }
        }, 500);
    }

    @Override
    public void handleConfigurationWidget(LasSrpSortBarConfigBean configBean, boolean requestFilter) {
        if (configBean == null) {
            return;
        }
        // Kept so resetSortList can later update the widgets' active flags.
        this.configBean = configBean;
        sortBarView.handleConfigurationWidget(configBean, requestFilter);
    }

    @Override
    public void initFilterLayout(FilterBean bean) {
        if (bean == null) {
            return;
        }
        // The badge count comes from the bean only when it has filter groups. Otherwise it shows
        // "0" and the filter is drawn unselected.
        int filteredCount = 0;
        if (!bean.filterItems.isEmpty()) {
            mFilterrBean = bean;
            filteredCount = bean.getSelectCount();
        }

        sortBarView.setFilterSelected((filteredCount > 0));
        sortBarView.setFilterCount(String.valueOf(filteredCount));

        // The filter view is created once and reused; its listener is replaced on each call.
        if (filterView == null) {
            filterView = new LasSrpFilterView(this);
        }

        filterView.setSingleViewActionListener(new OnFilterGroupViewActionListener() {
            @Override
            public void openFilter(View view) {
                filterView.scrollToViewBottomAsync(view);
            }

            @Override
            public void onSingleTagClicked(View view, FilterItemKVBean filterItemKVBean, SingleFilterGroupBean bean) {
                // Single choice: tapping the value already chosen clears it. If bean.value is "a",
                // tapping "a" removes the key, while tapping "b" sets it to "b".
                String selectedValue = filterItemKVBean.value;
                boolean willBeSelected = !TextUtils.equals(selectedValue, bean.value);

                JSONObject param = mPresenter.getCurrentParam();
                LasLocalManager manager = mPresenter.getLocalDataManager();
                // Recording the key lets onResetClicked remove it from the request later.
                manager.addSelectedFilterKey(bean.urlKey);

                for (FilterItemKVBean option : bean.options) {
                    param.remove(bean.urlKey);
                }

                if (willBeSelected) {
                    param.put(bean.urlKey, filterItemKVBean.value);
                } else {
                    param.remove(bean.urlKey);
                }

                // "from" is written straight into the map here instead of through setParam.
                param.put("from", "filter");
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.single_tag.0");
                params.put("urlKey", filterItemKVBean.value);
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "single_tag", params, SearchResultActivity.this);
                mPresenter.requestSearchResult(queryString, false, false);
            }

            @Override
            public void onMultiTagClicked(View view, FilterItemKVBean filterItemKVBean, MultiFilterGroupBean bean) {
                JSONObject param = mPresenter.getCurrentParam();
                // Whether the tapped value is selected comes from the bean, but the new comma list
                // is rebuilt from the string already in the request map.
                List<String> selectedValue = bean.value;
                selectedValue = selectedValue == null ? Collections.emptyList() : selectedValue;

                LasLocalManager manager = mPresenter.getLocalDataManager();
                manager.addSelectedFilterKey(bean.urlKey);
                boolean willBeSelected = !selectedValue.contains(filterItemKVBean.value);

                List<String> list;
                // If the map holds "red,blue": tapping selected "blue" leaves "red", and tapping
                // unselected "green" gives "red,blue,green". Removing the last value stores an
                // empty string under the key rather than removing it.
                String mSize = param.getString(bean.urlKey);
                if (mSize == null) {
                    list = new LinkedList<>();
                } else {
                    String[] values = mSize.split(",");
                    list = new LinkedList<>(Arrays.asList(values));
                }

                // 设置选中状态
                if (willBeSelected) {
                    list.add(filterItemKVBean.value);
                } else {
                    list.remove(filterItemKVBean.value);
                }

                StringBuilder sb = new StringBuilder();
                for (String value : list) {
                    sb.append(value);
                    sb.append(",");
                }
                // Drops the trailing comma; an empty list stays "".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }


                param.put(bean.urlKey, sb.toString());
                param.put("from", "filter");
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.multi_tag.0");
                params.put("urlKey", sb.toString());
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "multi_tag", params, SearchResultActivity.this);
                mPresenter.requestSearchResult(queryString, false, false);
            }

            @Override
            public void hideSoftKeyBoard() {
                try {
                    Activity activity = SearchResultActivity.this;
                    // Hides the keyboard using the decor view's window token; a missing input
                    // service just returns.
                    InputMethodManager manager =
                            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager == null) {
                        return;
                    }
                    manager.hideSoftInputFromWindow(
                            activity.getWindow().getDecorView().getWindowToken(),
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDoneClicked() {
                // Done sends no request of its own, since each filter tap already requested
                // results. It posts SearchDoneEvent on the default EventBus, then closes the popup
                // and keyboard.
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.done_btn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "done_btn", params, SearchResultActivity.this);
                EventBus.getDefault().post(new SearchDoneEvent());
                filterView.dismissPopup();
                hideSoftKeyBoard();
            }

            @Override
            public void onResetClicked() {
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.reset_btn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "reset_btn", params, SearchResultActivity.this);

                // Removes every key recorded through addSelectedFilterKey and requests a first
                // page with the third argument true. The local selection is cleared only after
                // that request call.
                JSONObject param = mPresenter.getCurrentParam();
                param.put("from", "filter");
                LasLocalManager manager = mPresenter.getLocalDataManager();
                //把筛选选项删掉
                for (String key : manager.selectedFilterKey) {
                    param.remove(key);
                }
                mPresenter.requestSearchResult(queryString, false, true);
                //清空一次数据
                manager.resetFilter();
                hideSoftKeyBoard();
            }

            @Override
            public void onRangeChanged(String minValueStr, String maxValueStr, PriceFilterGroupBean bean) {
                JSONObject param = mPresenter.getCurrentParam();
                LasLocalManager manager = mPresenter.getLocalDataManager();
                manager.addSelectedFilterKey(bean.urlKey);
                // Min and max are joined with a dash: "100" and "" give "100-". When both are
                // empty the key is removed instead.
                String value = minValueStr + "-" + maxValueStr;

                if (TextUtils.isEmpty(minValueStr) && TextUtils.isEmpty(maxValueStr)) {
                    param.remove(bean.urlKey);
                } else {
                    param.put(bean.urlKey, value);
                }

                param.put("from", "filter");
                mPresenter.requestSearchResult(queryString, false, false);
            }

            @Override
            public void onRatingClicked(int select, RatingFilterGroupBean bean) {
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.rating_btn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "rating_btn", params, SearchResultActivity.this);
                LasLocalManager manager = mPresenter.getLocalDataManager();
                manager.addSelectedFilterKey(bean.urlKey);

                // The bean's value and the request parameter are both set; 4 is stored as "4".
                bean.value = select;
                String key = bean.urlKey;
                mPresenter.getCurrentParam().put(key, String.valueOf(select));
                mPresenter.getCurrentParam().put("from", "filter");
                mPresenter.requestSearchResult(queryString, false, false);
            }

            @Override
            public void resetRating(RatingFilterGroupBean bean) {
                // Removes only the rating key and requests again. "from" keeps whatever value it
                // already had.
                Map<String, String> params = new HashMap<>();
                params.put("spm", "a2odre.search_result.reset_rating.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_RESULT, "reset_rating", params, SearchResultActivity.this);
                // 移除选中
                mPresenter.getCurrentParam().remove(bean.urlKey);
                // 重新请求数据
                mPresenter.requestSearchResult(queryString, false, false);
            }
        });

        // The filter view is attached to the window content. It is detached from any earlier
        // parent first, because addView throws for a view that already has a parent.
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            if (filterView != null && filterView.getParent() != null) {
                ((ViewGroup) filterView.getParent()).removeView(filterView);
            }

            contentView.addView(filterView);
        }
        // Groups are rebuilt from scratch on each call. Size containers are skipped, and types not
        // listed here add nothing.
        filterView.removeFilterViews();
        for (BaseFilterGroupBean baseFilterGroupBean : bean.filterItems) {
            if (baseFilterGroupBean instanceof SingleFilterGroupBean) {
                filterView.addSingleGroup();
                filterView.bindSingleGroupData((SingleFilterGroupBean) baseFilterGroupBean);
            } else if (baseFilterGroupBean instanceof SizeFilterContainerBean) {
                continue;
            } else if (baseFilterGroupBean instanceof MultiFilterGroupBean) {
                filterView.addMultiGroup();
                filterView.bindMultiGroupData((MultiFilterGroupBean) baseFilterGroupBean);
            } else if (baseFilterGroupBean instanceof RatingFilterGroupBean) {
                filterView.addRatingGroup();
                filterView.bindRatingData((RatingFilterGroupBean) baseFilterGroupBean);
            } else if (baseFilterGroupBean instanceof PriceFilterGroupBean) {
                filterView.addPriceGroup();
                filterView.bindPriceData((PriceFilterGroupBean) baseFilterGroupBean);
            }
        }
    }

    @Override
    public void refreshSearchTitle(String newTitle) {
        if (mInputText != null) {
            mInputText.setText(newTitle);
        }
    }

    @Override
    public void showErrorState() {
        // The list is hidden so only the error view shows.
        mResultRecyclerView.setVisibility(View.GONE);
        searchErrorView.initError(
                LazResHelper.getString(R.string.laz_trade_search_error_title, this),
                LazResHelper.getString(R.string.laz_trade_search_error_sub_title, this));
        searchErrorView.show();
    }

    private void resetSortList(LasSrpSortBarConfigBean.Widget target) {
        // Needs configBean from handleConfigurationWidget; before that, tapping sorts changes no
        // active flags.
        if (target == null || this.configBean == null) {
            return;
        }

        for (Map.Entry<String, LasSrpSortBarConfigBean.Widget> entry :
            configBean.mWidgets.entrySet()) {
            LasSrpSortBarConfigBean.Widget config = entry.getValue();
            // Compares by identity, so exactly the tapped widget ends up active and every other
            // widget inactive.
            if (config == target) {
                config.isActive = true;
            } else {
                config.isActive = false;
            }
        }
        sortBarView.refreshConfigurationWidget(configBean);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup, and only leaves the screen when no popup is
        // showing.
        if (filterView != null && filterView.isShowing()) {
            filterView.dismissPopup();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void clickToShare(String itemId) {
        // Empty ids are ignored. The loading view stays up until the share observer receives any
        // state.
        if (TextUtils.isEmpty(itemId)) return;
        if (shareDataViewModel != null) {
            showLoading();
            shareDataViewModel.fetchShareData(itemId);
        }
    }

    @Override
    public String utPageName() {
        return SearchConstant.PAGE_NAME_SEARCH_RESULT;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void modifyNewSearchResult(List<SearchResultListItem> listItem) {
        // Collects the non-empty item ids of this batch. A price-fix request is sent only when at
        // least one id was found.
        priceFixItems = new ArrayList<>();
        for (SearchResultListItem item : listItem) {
            if (!TextUtils.isEmpty(item.itemId)) {
                priceFixItems.add(item.itemId);
            }
        }
        if (priceFixItems != null && priceFixItems.size() > 0) {
            if (priceFixViewModel != null) {
                priceFixViewModel.requestPriceFix(priceFixItems);
            }
        }
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public int obtainExposureContainerId() {
        return R.id.search_result_page;
    }
}
