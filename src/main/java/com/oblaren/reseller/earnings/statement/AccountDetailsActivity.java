/*
 * Screen that shows account details for one time range in a RecyclerView. onCreate builds the
 * views first, then reads the start and end timestamps from the launching Intent, then asks the
 * AccountDetailsPresenter made by buildPresenter to load details for that range. The presenter
 * answers through the IAccountDetailsView callbacks: showLoading and dismissLoading toggle the
 * progress overlay and its animation, and onRefreshDataList replaces the rows in the list the
 * adapter was built on.
 */
package com.oblaren.reseller.earnings.statement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.earnings.adapter.AccountDetailsAdapter;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;
import com.oblaren.reseller.earnings.statement.presenter.AccountDetailsPresenter;
import com.oblaren.reseller.earnings.statement.presenter.IAccountDetailsView;
import com.oblaren.reseller.mvp.base.DrzBaseActivity;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.view.loading.DrzLoadingBar;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends DrzBaseActivity<AccountDetailsPresenter> implements IAccountDetailsView {

    private String startTimestamp;

    private String endTimeStamp;

    /**
     * The adapter is built around this very list instance, so it must be changed in place rather
     * than reassigned, or the adapter would keep showing the old rows.
     */
    private List<AccountDetailsItem> mDataList = new ArrayList<>();
    private AccountDetailsAdapter mAdaper;

    private DrzLoadingBar loadingBar;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        // initViews runs before initData so that loadingView, loadingBar and the adapter are
        // already set if the presenter calls back right away.
        initViews();
        parseIntent();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Either extra is null when the Intent does not carry it, and both are passed to the
        // presenter as they are.
        startTimestamp = intent.getStringExtra("startTimestamp");
        endTimeStamp = intent.getStringExtra("endTimeStamp");
    }

    private void initData() {
        mPresenter.loadAccountDetails(startTimestamp, endTimeStamp, this);
    }

    @Override
    public AccountDetailsPresenter buildPresenter(Bundle savedInstanceState) {
        return new AccountDetailsPresenter(this);
    }

    private void initViews() {
        DrzTopNavBar titleBar = findViewById(R.id.title_bar);
        titleBar.hideRightIcon();
        titleBar.setTitle(LazResHelper.getString(R.string.drz_account_statement, this));
        titleBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdaper = new AccountDetailsAdapter(mDataList);
        recyclerView.setAdapter(mAdaper);

        loadingView = findViewById(R.id.loading_progress);
        loadingBar = findViewById(R.id.laz_loading_bar);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingBar.startLoadingAnimaton();
    }

    @Override
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
        loadingBar.stopLoadingAnimation();
    }

    @Override
    public void onRefreshDataList(List<AccountDetailsItem> dataList) {
        // Clears and then copies instead of swapping references, which keeps the adapter's list
        // instance; a null dataList would throw from addAll.
        mDataList.clear();
        mDataList.addAll(dataList);
        if (mAdaper != null) {
            mAdaper.notifyDataSetChanged();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
