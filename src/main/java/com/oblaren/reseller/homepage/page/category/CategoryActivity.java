/*
 * Two-pane category browser: a first-level list and a second-level list, each a vertical
 * RecyclerView. CategoryFirstLevelViewModel loads the first level; on success the adapter gets the
 * items and entry 0 is selected automatically. Selecting a first-level entry fills the second list
 * with its childList; opening a second-level entry asks CategorySecondLevelViewModel for its
 * third-level page unless one with that level2Id is already cached. Those pages are merged into
 * categoryThirdPageEntityList and passed to the second-level adapter. The handlers share
 * categoryMainPage, currentSelectFirstLevel and firstEnter, and do nothing until a successful
 * response sets categoryMainPage.
 */
package com.oblaren.reseller.homepage.page.category;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTopBarActivity;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.category.CategoryFirstLevelItem;
import com.oblaren.reseller.homepage.data.category.CategoryMainPageEntity;
import com.oblaren.reseller.homepage.data.category.CategorySecondLevelItem;
import com.oblaren.reseller.homepage.data.category.CategoryThirdPageEntity;
import com.oblaren.reseller.homepage.viewadapter.CategoryFirstLevelAdapter;
import com.oblaren.reseller.homepage.viewadapter.CategorySecondLevelAdapter;
import com.oblaren.reseller.homepage.viewmodel.CategoryFirstLevelViewModel;
import com.oblaren.reseller.homepage.viewmodel.CategorySecondLevelViewModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.listener.ICategorySelectListener;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends ResellerTopBarActivity implements View.OnClickListener,
        ICategorySelectListener {
    RecyclerView firstList;
    RecyclerView secondList;
    CategoryFirstLevelAdapter firstLevelAdapter;
    CategorySecondLevelAdapter secondLevelAdapter;
    CategoryFirstLevelViewModel viewModel;
    CategorySecondLevelViewModel secondLevelViewModel;

    /**
     * Set only by a successful first-level response; until then both selection handlers return
     * without effect.
     */
    CategoryMainPageEntity categoryMainPage;
    /**
     * Cache of third-level pages, one entry per equal page; hasThirdLevelData searches it by
     * level2Id to skip repeat requests.
     */
    List<CategoryThirdPageEntity> categoryThirdPageEntityList;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Both data setups create the adapters before initCategoryView attaches them to the lists;
        // reversing the order would attach null adapters.
        initCategoryData();
        initCategoryChildData();
        initCategoryView();

    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // searchIcon comes from the top bar base class and may be null, in which case the search
        // tap is not wired.
        if (searchIcon != null) {
            searchIcon.setOnClickListener(this);
        }

    }

    @Override
    public String modifyPageTitle() {
        return getString(R.string.categories);
    }

    void initCategoryData() {
        firstLevelAdapter = new CategoryFirstLevelAdapter(new ArrayList<>());
        firstLevelAdapter.setCategorySelectListener(this);
        viewModel = new ViewModelProvider(this).get(CategoryFirstLevelViewModel.class);
        viewModel.addObserver(this, new Observer<CategoryMainPageEntity>() {
            @Override
            public void onChanged(CategoryMainPageEntity categoryMainPageEntity) {
                if (categoryMainPageEntity != null) {
                    int liveDataState = categoryMainPageEntity.liveDataState;
                    // The loading view is hidden for any non-null state; only success replaces the
                    // data.
                    hideLoadingView();
                    if (liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                        categoryMainPage = categoryMainPageEntity;
                        if (firstLevelAdapter != null) {
                            firstLevelAdapter.setDatas(categoryMainPageEntity.result);
                            firstLevelAdapter.notifyDataSetChanged();
                        }
                        if (categoryMainPage.result != null && categoryMainPage.result.size() > 0) {
                            // Same position and lastPosition, so onFirstCategorySelect notifies
                            // only row 0 and, with firstEnter still true, opens its first child.
                            onFirstCategorySelect(0, 0);
                        }
                    }
                }

            }
        });
        // The request is issued before the lists are bound; the result arrives through the
        // observer above.
        viewModel.requestMainCategory();
    }

    void initCategoryChildData() {
        categoryThirdPageEntityList = new ArrayList<>();
        secondLevelAdapter = new CategorySecondLevelAdapter(new ArrayList<>());
        secondLevelAdapter.setCategorySelectListener(this);
        secondLevelViewModel = new ViewModelProvider(this).get(CategorySecondLevelViewModel.class);
        secondLevelViewModel.addObserver(this, new Observer<CategoryThirdPageEntity>() {
            @Override
            public void onChanged(CategoryThirdPageEntity categoryThirdPageEntity) {
                if (categoryThirdPageEntity != null) {
                    int responseModelStatus = categoryThirdPageEntity.liveDataState;
                    // Hidden for every non-null state, not only success.
                    loadingView.setVisibility(View.GONE);
                    if (responseModelStatus == LiveDataStatus.TYPE_DATA_SUCCESS) {
                        if (categoryThirdPageEntityList ==  null) {
                            categoryThirdPageEntityList = new ArrayList<>();
                        }
                        // Matching uses CategoryThirdPageEntity.equals. A match at any index is
                        // replaced in place; a page with no match is appended.
                        int index = categoryThirdPageEntityList.indexOf(categoryThirdPageEntity);
                        if (index >= 0) {
                            categoryThirdPageEntityList.remove(index);
                            categoryThirdPageEntityList.add(index, categoryThirdPageEntity);
                        } else {
                            categoryThirdPageEntityList.add(categoryThirdPageEntity);
                        }
                        // The adapter receives the whole cache first, then is told which page just
                        // arrived.
                        secondLevelAdapter.setCategoryThirdPageEntityList(categoryThirdPageEntityList);
                        secondLevelAdapter.refreshCategoryThirdPageEntity(categoryThirdPageEntity);
                    }
                }

            }
        });
    }

    void initCategoryView() {
        firstList = findViewById(R.id.category_level_one_list);
        secondList = findViewById(R.id.category_level_second_list);
        firstList.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, RecyclerView.VERTICAL, false));
        firstList.setAdapter(firstLevelAdapter);
        secondList.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, RecyclerView.VERTICAL, false));
        secondList.setAdapter(secondLevelAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; other clicks routed here do nothing.
        if (R.id.search_icon == v.getId()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
            // With the trailing 0 this reads SPM_AB_CATEGORY_PRE + ".searchbar.0".
            properties.put("spm-url", HomeConstant.SPM_AB_CATEGORY_PRE + ".searchbar" + "." + 0);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
            Nav.from(v.getContext()).toUri("http://native.m.oblaren.com/search/search_door");
        }
    }

    @Override
    public String utPageName() {
        return HomeConstant.PAGE_NAME_CATEGORY;
    }

    @Override
    public void onFirstCategorySelect(int position, int lastPosition) {
        // Redraws the new row and, when it differs, the old one: moving from 3 to 1 notifies rows
        // 1 and 3, while 0 to 0 notifies only row 0.
        currentSelectFirstLevel = position;
        if (firstLevelAdapter != null) {
            firstLevelAdapter.notifyItemChanged(position);
            if (position != lastPosition) {
                firstLevelAdapter.notifyItemChanged(lastPosition);
            }
        }

        // An index at or past the end of result, or no loaded page, skips title, children and
        // tracking, though the rows above were already notified.
        if (secondLevelAdapter != null && categoryMainPage != null &&
                categoryMainPage.result != null && position < categoryMainPage.result.size()) {
            CategoryFirstLevelItem item = categoryMainPage.result.get(position);
            if (item != null) {
                pageTitle.setText(item.categoryNameFirstLine + " " + item.categoryNameSecondLine);
                // Only the first selection after entering the screen checks and opens the first
                // child. currentSelectFirstLevel is already set above, so onSecondCategorySelect
                // reads this item. On that first pass a null or empty childList opens nothing.
                if (firstEnter) {
                    firstEnter = false;
                    if (item.childList != null && !item.childList.isEmpty()) {
                        item.childList.get(0).checked = true;
                        onSecondCategorySelect(0, true);
                    }
                }
                // childList is passed as it is, including null.
                secondLevelAdapter.setDatas(item.childList);
                secondLevelAdapter.setLevel1Id(item.level1CategoryId);
                secondLevelAdapter.notifyDataSetChanged();
                Map<String, String> properties = new HashMap<>();
                // For position 2 this gives SPM_AB_CATEGORY_PRE + ".select_first_level.2" with
                // index "2"; the category name joins both name lines without a space, unlike the
                // title.
                properties.put("spm", HomeConstant.SPM_AB_CATEGORY_PRE + ".select_first_level." + position);
                properties.put("index", position + "");
                properties.put("level1CategoryId", item.level1CategoryId);
                properties.put("categoryName", item.categoryNameFirstLine + item.categoryNameSecondLine);
                UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_CATEGORY, "select_first_level", properties);
            }
        }
    }

    /**
     * Cleared on the first first-level selection that finds a non-null item, whether or not that
     * item has children.
     */
    boolean firstEnter = true;
    /**
     * Index into categoryMainPage.result for the current first-level entry; onSecondCategorySelect
     * resolves its position against that entry's childList.
     */
    int currentSelectFirstLevel = 0;

    @Override
    public void onSecondCategorySelect(int position, boolean selected) {
        if (secondLevelAdapter != null && categoryMainPage != null && categoryMainPage.result != null
                && currentSelectFirstLevel < categoryMainPage.result.size()) {
            CategoryFirstLevelItem parentObj = categoryMainPage.result.get(currentSelectFirstLevel);
            if (parentObj != null) {
                String level1Id = parentObj.level1CategoryId;
                List<CategorySecondLevelItem> childList = parentObj.childList;
                // A position at or past the end of childList, or a null child, does nothing.
                if (childList != null && childList.size() > position) {
                    CategorySecondLevelItem item = parentObj.childList.get(position);
                    if (item != null) {
                        String level2Id = item.categoryId;
                        if (selected) {
                            pageTitle.setText(item.categoryName);
                        }
                        // Fetches only when opening and no cached page has this level2Id, so
                        // reopening an entry reuses its page without a new request.
                        if (secondLevelViewModel != null && selected && !hasThirdLevelData(level2Id)) {
                            secondLevelViewModel.requestMainCategory(level1Id, level2Id);
                        }
                        Map<String, String> properties = new HashMap<>();
                        // Both branches send the same properties and differ only in the spm
                        // segment and event name, select_second_level versus close_second_level.
                        if (selected) {
                            properties.put("spm", HomeConstant.SPM_AB_CATEGORY_PRE + ".select_second_level." + position);
                            properties.put("index", position + "");
                            properties.put("level1CategoryId", parentObj.level1CategoryId);
                            properties.put("level2CategoryId", item.categoryId);
                            properties.put("categoryName", item.categoryName);
                            UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_CATEGORY, "select_second_level", properties);
                        } else {
                            properties.put("spm", HomeConstant.SPM_AB_CATEGORY_PRE + ".close_second_level." + position);
                            properties.put("index", position + "");
                            properties.put("level1CategoryId", parentObj.level1CategoryId);
                            properties.put("level2CategoryId", item.categoryId);
                            properties.put("categoryName", item.categoryName);
                            UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_CATEGORY, "close_second_level", properties);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search of the cache by level2Id; a null or empty cache gives false. With pages cached
     * for "A" and "B", "B" returns true and "C" false.
     */
    boolean hasThirdLevelData(String level2Id) {
        if (categoryThirdPageEntityList == null || categoryThirdPageEntityList.size() == 0) {
            return false;
        }
        for (CategoryThirdPageEntity page : categoryThirdPageEntityList) {
            if (page.level2Id.equals(level2Id)) {
                return true;
            }
        }
        return false;
    }
}
