package com.oblaren.reseller.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.account.presenter.DrzAccountPresenter;
import com.oblaren.reseller.account.presenter.IDrzAccountView;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.account.viewholder.LazHeaderViewHolder;
import com.oblaren.reseller.account.viewholder.ViewHolderFactory;
import com.oblaren.reseller.messages.listener.MessageJumpListener;
import com.oblaren.reseller.mvp.base.DrzBaseTabFragment;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

/**
 * Account tab. One list of server modules (header, orders, services) fed by DrzAccountPresenter:
 * the cached modules are drawn first, then the network answer replaces them. The list is reloaded
 * by pull-to-refresh and by sign-in/sign-out broadcasts.
 */
public class AccountPageFragment extends DrzBaseTabFragment<DrzAccountPresenter> implements SwipeRefreshLayout.OnRefreshListener, IDrzAccountView {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AccountModuleAdapter mAdapter;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && (TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SIGN_OUT")
                    || TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SUCCESS"))) {
                mPresenter.refreshAllData();
            }
        }
    };

    private MessageJumpListener messageJumpListener = new MessageJumpListener() {
        @Override
        public void jumpToMessage() {
            if (getActivity() != null) {
                Nav.from(getActivity()).toUri("http://native.m.oblaren.com/msgContainer");
            }
        }

        @Override
        public int getUnreadCount() {
            // The account page keeps no unread count of its own.
            return 0;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_account_page;
    }

    @Override
    protected DrzAccountPresenter newPresenter(@Nullable Bundle savedInstanceState) {
        return new DrzAccountPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
            filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
            LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(loginReceiver, filter);
        }
    }

    @Override
    protected void initContentView(View fragmentView) {
        mRecyclerView = fragmentView.findViewById(R.id.recycler_view);
        refreshLayout = fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        refreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        mAdapter = new AccountModuleAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.loadCacheData();
        mPresenter.refreshAllData();
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshAllData();
    }

    @Override
    public void refreshAccountInfoList(List<AccountModuleModel> accountModelList) {
        if (mAdapter != null) {
            mAdapter.setData(accountModelList);
        }
    }

    @Override
    public void refreshHeadView(String url) {
        if (mRecyclerView == null) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
            if (holder instanceof LazHeaderViewHolder) {
                ((LazHeaderViewHolder) holder).updateAvatarUrl(url);
            }
        }
    }

    @Override
    public void showRefreshState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getContext() != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public String utPageName() {
        return AccountConstant.PAGE_NAME_ACCOUNT;
    }

    /**
     * One row per module; the module key gives the view type (ComponentTag code).
     */
    private class AccountModuleAdapter extends RecyclerView.Adapter<DrzBaseViewHolder<AccountModuleModel>> {

        private final List<AccountModuleModel> mList = new ArrayList<>();

        void setData(List<AccountModuleModel> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getViewTypeId();
        }

        @NonNull
        @Override
        public DrzBaseViewHolder<AccountModuleModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ViewHolderFactory.createVH(mPresenter, parent, viewType, parent.getContext(), messageJumpListener);
        }

        @Override
        public void onBindViewHolder(@NonNull DrzBaseViewHolder<AccountModuleModel> holder, int position) {
            holder.bindData(mList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
