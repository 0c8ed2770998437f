/*
 * Runs the search entry screen. A search bar drives two view models, one for suggestions and one
 * for saved history, and their observers switch the screen between history tags and the suggestion
 * list. Every search path, whether typed, picked from suggestions or tapped from history, ends in
 * jump2ResultPage. That method sets tracking properties for the next page, then opens the result
 * page with the query. onCreate's call order matters, because each step reads state set by an
 * earlier one.
 */
package com.oblaren.reseller.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.search.adapter.SearchSuggestionAdapter;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.search.data.SearchHistoryEntity;
import com.oblaren.reseller.search.data.SearchSuggestionEntity;
import com.oblaren.reseller.search.listener.OnSuggestionSelectListener;
import com.oblaren.reseller.search.viewmodel.SearchHistoryViewModel;
import com.oblaren.reseller.search.viewmodel.SearchSuggestionViewModel;
import com.oblaren.reseller.search.widget.DrzSearchBarWidget;
import com.oblaren.reseller.search.widget.TagLayout;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class SearchDoorActivity extends ResellerBaseActivity {
    SearchSuggestionViewModel mSuggestionViewModel;

    private DrzSearchBarWidget mSearchbar;
    private TagLayout mSearchTagLayout;
    private ViewGroup mSearchHisLayout;
    private View mCleanHistory;
    private RecyclerView mSuggestionRecyclerView;
    private SearchHistoryViewModel mHistoryViewModel;
    private SearchSuggestionAdapter mSuggestionAdapter;
    private String from;//来源，为 category 时直接跳结果页
    private String query;//结果页参数
    /**
     * Holds all extras of the launching intent, which the category shortcut forwards as they are.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_door);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // The listeners set here use the view models assigned only in initMVVM, and the observers
        // in initMVVM use views from initViews, so these two calls must keep this order.
        initViews();
        parseIntent();
        initMVVM();
        // Uses mHistoryViewModel, so it has to follow initMVVM.
        requestSearchHistory();
        // Runs last, after parseIntent has set from, query and bundle; this activity is not
        // finished by the jump.
        jumpToResultPageIfNeeded();
    }

    private void jumpToResultPageIfNeeded() {
        // Only the exact value "category" triggers the jump. The intent data's encoded query is
        // appended verbatim, e.g. data ending in "?q=shoes&page=2" opens
        // search_result?q=shoes&page=2 with the original extras.
        if (TextUtils.equals(from, "category")) {
            String url = "http://native.m.shop.example/search/search_result";
            if (query != null) {
                url = "http://native.m.shop.example/search/search_result" + "?" + query;
            }
            Nav.from(this).withExtras(bundle).toUri(url);
        }
    }

    private void initViews() {
        mSearchbar = findViewById(R.id.drz_search_bar_widget);
        mSearchTagLayout = findViewById(R.id.search_his_tag_layout);
        mSearchbar.setSearchActionListener(new DrzSearchBarWidget.SearchBarActionListener() {
            @Override
            public void onBackClick() {
                Map<String, String> utArgs = new HashMap<>();
                utArgs.put("spm", "a2odre.search_door.back_btn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_DOOR, "back_btn", utArgs);
                finish();
            }

            @Override
            public void onTriggerSearchSuggest(String s) {
                // The answer arrives through the suggestion observer in initMVVM, which hides
                // history and shows the list.
                mSuggestionViewModel.requestSearchSuggestion(s);
            }

            @Override
            public void onTextClear() {
                // Clearing the text shows history again and hides suggestions, the reverse of the
                // suggestion observer.
                mSearchHisLayout.setVisibility(View.VISIBLE);
                mSuggestionRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onTriggerSearch(String it) {
                // A typed search is saved to history before leaving. spm holds only the suffix
                // that jump2ResultPage appends to the search-door prefix.
                mHistoryViewModel.saveSearchHistory(it);
                String spm = ".searchbtn.0";
                Map<String, String> utArgs = new HashMap<>();
                utArgs.put("spm", "a2odre.search_door.searchbtn.0");
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_DOOR, "searchbtn", utArgs);
                jump2ResultPage(it, spm);
            }
        });
        mSearchHisLayout = findViewById(R.id.search_his_root_layout);
        mCleanHistory = findViewById(R.id.clean_view);
        // Only asks the view model to delete; no view is changed here.
        mCleanHistory.setOnClickListener(view -> {
            mHistoryViewModel.deleteHistory();
        });

        mSuggestionRecyclerView = findViewById(R.id.drz_search_suggestion);
        // Suggestions start hidden, so the history area shows first.
        mSuggestionRecyclerView.setVisibility(View.GONE);
        mSuggestionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuggestionAdapter = new SearchSuggestionAdapter(new OnSuggestionSelectListener() {
            @Override
            public void onFillSearchQuery(String query) {
                // Only fills the input, without searching or saving history.
                mSearchbar.updateSearchInput(query);
            }

            @Override
            public void onSelectItem(String query, int pos) {
                // Picking a suggestion saves it, puts it in the bar and searches. pos goes into
                // both the click spm and the next-page spm-url, e.g. pos 3 gives
                // "a2odre.search_door.suggestion_item.3".
                mHistoryViewModel.saveSearchHistory(query);
                mSearchbar.updateSearchInput(query);
                Map<String, String> utArgs = new HashMap<>();
                utArgs.put("spm", "a2odre.search_door.suggestion_item." + pos);
                UTTracker.trackClickEvent(SearchConstant.PAGE_NAME_SEARCH_DOOR, "suggestion_item", utArgs);
                jump2ResultPage(query, ".suggestion_item." + pos);
            }
        });
        mSuggestionRecyclerView.setAdapter(mSuggestionAdapter);
    }

    //解析 intent 参数
    private void parseIntent(){
        Intent mIntet = getIntent();
        if(mIntet != null){
            from = mIntet.getStringExtra("from");
            bundle = mIntet.getExtras();
            Uri mData = mIntet.getData();
            // Missing intent data leaves query null, which makes the category shortcut open the
            // bare result URL.
            query = mData != null ? mData.getEncodedQuery() : null;
        }
    }

    private void showKeyBoard() {
        // Focus and the keyboard request run 200 ms later through a Handler on the calling thread.
        // Because onResume calls this, it repeats each time the screen comes back to the
        // foreground.
        new Handler().postDelayed(() -> {
            mSearchbar.requestFocus();
            LazKeyboardUtils.showKeyboard(SearchDoorActivity.this, mSearchbar.getEditText());
        }, 200);
    }

    /**
     * Opens the result page with a fresh bundle holding only the query, and cd is the spm suffix.
     * For example, ".history.0" makes spm-url SPM_AB_SEARCH_DOOR_PRE + ".history.0". The next-page
     * properties are set before navigating, so they are pending when the result page opens.
     */
    private void jump2ResultPage(String query, String cd) {
        Bundle bundle = new Bundle();
        bundle.putString("query",query);
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_RESULT);
        pageProperties.put("spm-url", SearchConstant.SPM_AB_SEARCH_DOOR_PRE + cd);
        pageProperties.put("search_key_word", query);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageProperties);
        Nav.from(this).withExtras(bundle).toUri("http://native.m.shop.example/search/search_result");
    }

    private void requestSearchHistory() {
        mHistoryViewModel.requestSearchHistory();
    }

    private void initMVVM() {
        mSuggestionViewModel = new ViewModelProvider(this).get(SearchSuggestionViewModel.class);
        mSuggestionViewModel.addObserver(this, new Observer<SearchSuggestionEntity>() {
            @Override
            public void onChanged(SearchSuggestionEntity entity) {
                // The list is revealed on any state but refreshed only on success, so a failed
                // request keeps showing the previous suggestions.
                if (entity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    mSuggestionAdapter.refreshSuggestionList(entity.suggestionList);
                }
                mSearchHisLayout.setVisibility(View.GONE);
                mSuggestionRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        mHistoryViewModel = new ViewModelProvider(this).get(SearchHistoryViewModel.class);
        mHistoryViewModel.addObserver(this, new Observer<SearchHistoryEntity>() {
            @Override
            public void onChanged(SearchHistoryEntity entity) {
                if (entity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    // A successful but null or empty history hides the history area, the same as a
                    // failed load.
                    if (null == entity.historyList || entity.historyList.isEmpty()) {
                        mSearchHisLayout.setVisibility(View.GONE);
                        return;
                    }
                    // The adapter reads entity.historyList on each call without copying it, and
                    // each tag's click reads its title again by pos.
                    mSearchTagLayout.setAdapter(new TagLayout.IAdapter() {
                        @Override
                        public int getItemCount() {
                            return entity.historyList.size();
                        }

                        @Override
                        public View getView(int pos, ViewGroup parent) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.drz_search_tag_view, parent, false);
                            tv.setText(entity.historyList.get(pos).title);
                            tv.setOnClickListener(view -> {
                                String query = entity.historyList.get(pos).title;
                                mSearchbar.updateSearchInput(query);
                                // Every history tag searches with the suffix ".history.0", without
                                // saving history or tracking a click.
                                jump2ResultPage(query, ".history.0");
                            });
                            return tv;
                        }
                    });
                    mSearchHisLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchHisLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyBoard();
    }

    @Override
    public String utPageName() {
        // Same page name as the one used for the click events tracked above.
        return SearchConstant.PAGE_NAME_SEARCH_DOOR;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }
}
