/*
 * Runs a search request through the model and turns the response into view updates: filtered list
 * items, a sort bar configuration, filter groups and a title. One flag blocks a second request
 * while one is in flight, and each of the three callbacks clears it. On success the steps run in a
 * fixed order: list, sort bar with empty flag, filter layout, then title. An optional price
 * listener gets the items before the view does. Filter groups are converted from raw JSON by their
 * type field, and sort bar widgets are built from the widgets and style objects of the sort bar
 * module.
 */
package com.oblaren.reseller.search.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.pricefix.listener.ISearchPriceListener;
import com.oblaren.reseller.search.data.entities.LasSrpSortBarConfigBean;
import com.oblaren.reseller.search.data.result.MainInfoExt;
import com.oblaren.reseller.search.data.result.SearchResultListItem;
import com.oblaren.reseller.search.data.result.SearchResultMods;
import com.oblaren.reseller.search.data.result.SearchResultResponse;
import com.oblaren.reseller.search.data.result.filter.BaseFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.FilterBean;
import com.oblaren.reseller.search.data.result.filter.MultiFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.PriceFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.RatingFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SearchFilter;
import com.oblaren.reseller.search.data.result.filter.SingleFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SizeFilterContainerBean;
import com.oblaren.reseller.search.data.result.sort.SearchSortBar;
import com.oblaren.reseller.search.data.result.sort.SearchSortBarModule;
import com.oblaren.reseller.search.datasource.LasLocalManager;
import com.oblaren.reseller.search.model.SearchResultModel;
import com.oblaren.reseller.utils.LazResHelper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SearchResultPresenter extends DrzBasePresenter<ISearchResultView, SearchResultModel> implements ISearchResultPresenter {
    /**
     * Set when a request starts and reset in each callback; while it is true, requestSearchResult
     * returns at once, so a load-more during an ongoing search is dropped, not queued.
     */
    private boolean mIsTaskRunning = false;
    /**
     * Created once in the constructor and returned unchanged by getLocalDataManager.
     */
    private LasLocalManager lasLocalManager;
    /**
     * Optional; when set it receives the same filtered list object that is then passed to the
     * view.
     */
    private ISearchPriceListener priceListener;

    public ISearchPriceListener getPriceListener() {
        return priceListener;
    }

    public void setPriceListener(ISearchPriceListener priceListener) {
        this.priceListener = priceListener;
    }

    /**
     * The model field used throughout is inherited from the base presenter, not created here.
     */
    public SearchResultPresenter(ISearchResultView view) {
        super(view);
        lasLocalManager = new LasLocalManager();
    }

    /**
     * A call made while a request is pending does nothing, so callers can check isTaskRunning
     * first. The loading indicator is shown only for a fresh search, though every callback
     * dismisses it.
     */
    public void requestSearchResult(final String queryString, final boolean isLoadMore, boolean isFirstSearch) {
        if (mIsTaskRunning) {
            return;
        }
        mIsTaskRunning = true;
        if (!isLoadMore) {
            getView().showLoading();
        }
        // The callback captures isLoadMore and isFirstSearch, so each response is handled with the
        // flags of the request that produced it.
        model.requestSearchResult(queryString, isLoadMore, isFirstSearch, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // Loading is dismissed and the flag cleared before any validation, so a response
                // of the wrong type or without mods still lets the next request through but leaves
                // the list untouched.
                getView().dismissLoading();
                mIsTaskRunning = false;
                SearchResultMods mods = null;
                if (!(baseOutDo instanceof SearchResultResponse)) {
                    return;
                }
                SearchResultResponse response = (SearchResultResponse)baseOutDo;
                if (response.getData() == null || response.getData().mods == null) {
                    return;
                }
                mods = response.getData().mods;
                if (mods == null) {
                    return;
                }
                // Keep only non-ad items that have a name and an item id
                List<SearchResultListItem> listItemList = new ArrayList<>();
                List<SearchResultListItem> originalListItemList = mods.listItems;
                if(originalListItemList != null) {
                    for (SearchResultListItem originalItem : originalListItemList) {
                        // isAD must be exactly 0; any other value drops the item, as does a null
                        // or empty name or itemId.
                        if (originalItem.isAD == 0 && !TextUtils.isEmpty(originalItem.name) && !TextUtils.isEmpty(originalItem.itemId)) {
                            listItemList.add(originalItem);
                        }
                    }
                }

                // Counted before filtering, so a full server page gives true even when ads or
                // incomplete items are removed.
                boolean hasMoreData = originalListItemList != null && originalListItemList.size() == model.getPageSize();
                if (priceListener != null) {
                    priceListener.modifyNewSearchResult(listItemList);
                }

                // On success the list is delivered even when it is empty, and always before the
                // sort bar, filters and title.
                getView().refreshResultList(listItemList, isLoadMore, hasMoreData);
                
                // This can be null when the sort bar, its module or its widgets object is missing,
                // and the view receives that null as is.
                LasSrpSortBarConfigBean mConfigBean = generateConfigBean(mods.sortBar);
                boolean showEmpty = false;
                // The empty state is requested only when the caller flagged this as the first
                // search and no item survived filtering; an empty load-more page leaves showEmpty
                // false.
                if (isFirstSearch && listItemList.isEmpty()) {
                    showEmpty = true;
                }

                getView().handleConfigurationWidget(mConfigBean, showEmpty);

                // parseFilterItems returns null when the response has no filter block, and the
                // view is still asked to initialise its filter layout with that null.
                FilterBean filterBean = parseFilterItems(mods.filter);
                getView().initFilterLayout(filterBean);

                refreshSearchTitle(response.getData().mainInfo);

            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                // The error state is shown only for a fresh search, so a failed next-page load
                // changes nothing in the view apart from dismissing the loading indicator.
                mIsTaskRunning = false;
                getView().dismissLoading();
                if (!isLoadMore) {
                    getView().showErrorState();
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // Handled exactly like onError.
                mIsTaskRunning = false;
                getView().dismissLoading();
                if (!isLoadMore) {
                    getView().showErrorState();
                }
            }
        });
    }

    /**
     * Title precedence is the server title from mainInfo, then the current q parameter, then the
     * default title string resolved with the view's context; for example, a null mainInfo with q
     * set to shoes shows shoes.
     */
    private void refreshSearchTitle(MainInfoExt mainInfo) {
        String keyWords = getCurrentParam().getString("q");
        if (mainInfo != null && !TextUtils.isEmpty(mainInfo.title)) {
            getView().refreshSearchTitle(mainInfo.title);
        } else if (!TextUtils.isEmpty(keyWords)) {
            getView().refreshSearchTitle(keyWords);
        } else {
            getView().refreshSearchTitle(LazResHelper.getString(R.string.las_srp_default_title, getView().getViewContext()));
        }

    }

    @Override
    public boolean isTaskRunning() {
        // Lets callers tell whether a requestSearchResult call would be ignored.
        return mIsTaskRunning;
    }

    @Override
    public JSONObject getCurrentParam() {
        return model.getCurrentParam();
    }

    @Override
    public void setParam(String key, String value) {
        // Writes into the same object getCurrentParam returns, so setting q here changes the
        // fallback title used by refreshSearchTitle.
        model.getCurrentParam().put(key, value);
    }

    @Override
    public LasLocalManager getLocalDataManager() {
        return lasLocalManager;
    }

    /**
     * Returns null when there is no filter block or no item list; otherwise returns a FilterBean
     * with each group that parsed to a known type, in server order, leaving out groups whose title
     * contains Service or Warranty, matched case-sensitively.
     */
    private FilterBean parseFilterItems(SearchFilter filter) {
        FilterBean filterBean = null;
        if (filter != null && filter.filterItems != null) {
            filterBean = new FilterBean();
            List<JSONObject> filterItems = filter.filterItems;
            BaseFilterGroupBean filterGroup = null;
            JSONObject filterObject = null;
            for (int i = 0; i < filterItems.size(); i++) {
                filterObject = filterItems.get(i);
                // Items with an unrecognised type, or whose conversion throws, come back as null
                // and are skipped.
                filterGroup = parseObject(filterObject.getString("type"), filterObject);
                // Service and warranty filter groups are not shown
                if (filterGroup != null && !filterGroup.title.contains("Service") && !filterGroup.title.contains("Warranty")) {
                    filterBean.filterItems.add(filterGroup);
                }
            }
        }
        return filterBean;
    }

    private static SingleFilterGroupBean parseSingle(JSONObject filterObject) {
        return filterObject.toJavaObject(SingleFilterGroupBean.class);
    }

    /**
     * Maps the type string to a converter; an unrecognised type returns null, and any exception
     * thrown during conversion is caught and also yields null, so one bad group does not stop the
     * rest of the list from parsing.
     */
    private static BaseFilterGroupBean parseObject(String filterType, JSONObject filterObject) {
        BaseFilterGroupBean filterGroup = null;
        try {
            if ("single".equals(filterType)) {
                filterGroup = parseSingle(filterObject);
            } else if ("groupedSize".equals(filterType)) {
                filterGroup = parseSizeFilters(filterObject);
            } else if ("rating".equals(filterType)) {
                filterGroup = parseRating(filterObject);
            } else if ("multiple".equals(filterType)) {
                filterGroup = parseMultiple(filterObject);
            } else if ("price".equals(filterType)) {
                filterGroup = parsePrice(filterObject);
            }
        }catch (Exception e){

        }

        return filterGroup;
    }

    /**
     * Converts the size container, then marks as selected every nested option whose value equals
     * the first entry of the container's value list when getSelectedCount is above zero, comparing
     * with the empty string otherwise. For example, value [M] selects every M option across all
     * size groups, so a size present in two groups is selected in both.
     */
    private static SizeFilterContainerBean parseSizeFilters(JSONObject filterObject) {
        SizeFilterContainerBean groupBean = filterObject.toJavaObject(SizeFilterContainerBean.class);
        String currentSelectedSize = groupBean.getSelectedCount() > 0 ? groupBean.value.get(0) : "";
        for (int i= 0; i < groupBean.options.size(); i++) {
            for (int j=0; j < groupBean.options.get(i).options.size(); j++) {
                if (groupBean.options.get(i).options.get(j).value.equals(currentSelectedSize)) {
                    groupBean.options.get(i).options.get(j).setSelected(true);
                }
            }
        }
        return groupBean;
    }

    private static RatingFilterGroupBean parseRating(JSONObject filterObject) {
        return filterObject.toJavaObject(RatingFilterGroupBean.class);
    }

    private static MultiFilterGroupBean parseMultiple(JSONObject filterObject) {
        return filterObject.toJavaObject(MultiFilterGroupBean.class);
    }

    private static PriceFilterGroupBean parsePrice(JSONObject filterObject) {
        return filterObject.toJavaObject(PriceFilterGroupBean.class);
    }

    /**
     * Returns null when sortBar, its module or the widgets object is missing; otherwise returns a
     * config keyed by widget name, which may hold no widgets, with styling taken from module.style
     * under the same key.
     */
    private LasSrpSortBarConfigBean generateConfigBean(SearchSortBar sortBar){
        LasSrpSortBarConfigBean  config=null ;
        if(sortBar!=null){
            SearchSortBarModule module= sortBar.module;
            if(module==null) return  null;
            JSONObject modWidgets=module.widgets;
            JSONObject modStyle=module.style;
            if(modWidgets!=null){
                config=new LasSrpSortBarConfigBean();
                Map<String,Object> widgets=modWidgets.getInnerMap();
                if(widgets!=null){
                    Iterator<String> iterator=widgets.keySet().iterator();
                    while(iterator.hasNext()){
                        String key=iterator.next();
                        // Each widget value is cast to JSONObject; entries with an empty key or a
                        // null value are skipped, and so are entries without a data object.
                        if(!TextUtils.isEmpty(key) && widgets.get(key)!=null){
                            JSONObject  outer=(JSONObject)(widgets.get(key));
                            JSONObject  widgetData=outer.getJSONObject("data");
                            if(widgetData==null) continue;

                            LasSrpSortBarConfigBean.Widget w=new LasSrpSortBarConfigBean.Widget();
                            w.name=key;
                            w.type=widgetData.getString("type");
                            w.text=widgetData.getString("text");
                            // getBoolean returns a Boolean object that is null when the key is
                            // absent, whereas getBooleanValue and getIntValue below fall back to
                            // false and 0.
                            w.isActive=widgetData.getBoolean("isActive");

                            w.normalImgUrl=widgetData.getString("normalImgUrl");
                            w.selectImgUrl=widgetData.getString("selectImgUrl");
                            w.select1ImgUrl=widgetData.getString("select1ImgUrl");

                            w.isPriceUp=widgetData.getBooleanValue("isPriceUp");

                            w.position=outer.getIntValue("position");                             

                            JSONObject  event=outer.getJSONObject("event");
                            // A widget without an event object never reaches mWidgets, because the
                            // loop continues before the put; a widget with an event but no
                            // parameters is still added, with no parameters copied.
                            if(event==null) continue;
                            w.event.type=event.getString("type");
                            JSONObject  parameters=event.getJSONObject("parameters");
                            if(parameters!=null && parameters.getInnerMap()!=null){
                                Iterator<String> paramIterator=parameters.getInnerMap().keySet().iterator();
                                while(paramIterator.hasNext()){
                                    String paramKey= paramIterator.next();
                                    if(TextUtils.isEmpty(paramKey)) continue;
                                    // Parameter values must be strings; the cast throws
                                    // ClassCastException for any other type, and nothing in this
                                    // method catches it.
                                    String param=(String) parameters.get(paramKey);
                                    w.event.mParams.put(paramKey,param);
                                }
                            }
                            // The widget is stored before its style is read, so one with no style
                            // entry keeps its default style values but stays in the config, and
                            // the style fields set below change the object already in the map.
                            config.mWidgets.put(key,w);
                            if(modStyle==null || modStyle.getJSONObject(key)==null){
                                continue;
                            }
                            JSONObject wStyle=modStyle.getJSONObject(key);
                            w.style.defaultColor=wStyle.getString("color");
                            w.style.selectedColor=wStyle.getString("selectColor");
                            w.style.direction=wStyle.getString("direction");
                            // Numeric style fields use getIntValue, so a missing size or margin
                            // becomes 0.
                            w.style.fontSize=wStyle.getIntValue("fontSize");

                            w.style.width=wStyle.getIntValue("width");

                            w.style.height=wStyle.getIntValue("height");
                            w.style.marginLeft=wStyle.getIntValue("marginLeft");

                            w.style.marginRight=wStyle.getIntValue("marginRight");
                            w.style.marginTop=wStyle.getIntValue("marginTop");

                            w.style.marginBottom=wStyle.getIntValue("marginBottom");
                            w.style.type=wStyle.getString("type");
                        }
                    }
                }
            }
        }
        // Either null or the populated config goes back to onSuccess, which passes it to the view
        // unchanged.
        return config;
    }
}
