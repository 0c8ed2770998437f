/*
 * Callbacks the search presenter uses to push results to the screen: the title, a page of items
 * with load-more and has-more flags, the sort bar configuration with an empty-state flag, an error
 * state, and filter groups.
 */
package com.oblaren.reseller.search.presenter;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.search.data.entities.LasSrpSortBarConfigBean;
import com.oblaren.reseller.search.data.result.SearchResultListItem;
import com.oblaren.reseller.search.data.result.filter.FilterBean;

import java.util.List;

public interface ISearchResultView extends IDrzView {
    void refreshSearchTitle(String searchTitle);
    void refreshResultList(List<SearchResultListItem> listItemList, boolean isLoadMore, boolean hasMoreData);
    void handleConfigurationWidget(LasSrpSortBarConfigBean mConfigBean, boolean showEmpty);
    void showErrorState();
    void initFilterLayout(FilterBean filterBean);
}
