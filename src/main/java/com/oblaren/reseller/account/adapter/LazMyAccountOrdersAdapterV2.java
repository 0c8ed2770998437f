package com.oblaren.reseller.account.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.model.OrderModuleItem;
import com.oblaren.reseller.account.utils.AccountUtils;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.NumberUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

/**
 * The order status grid of the account page: an icon, a title and a count badge per item. An item
 * that needs login opens mobile login while the user is logged out.
 */
public class LazMyAccountOrdersAdapterV2 extends RecyclerView.Adapter<LazMyAccountOrdersAdapterV2.ViewHolder> {

    protected final Context mContext;
    protected final List<OrderModuleItem> mList = new ArrayList<>();

    public LazMyAccountOrdersAdapterV2(Context context, List<OrderModuleItem> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.drz_myaccount_service_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OrderModuleItem item = mList.get(position);
        holder.icon.setImageUrl(item.icon);
        holder.title.setText(item.title);
        int count = NumberUtils.toInt(item.value);
        if (count > 0) {
            holder.quantity.setVisibility(View.VISIBLE);
            holder.quantity.setText(count + "");
        } else {
            holder.quantity.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(v, item));
    }

    protected void onItemClick(View view, OrderModuleItem item) {
        if (!TextUtils.isEmpty(item.key)) {
            UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_ACCOUNT, item.key, null);
        }
        if (item.needLogin && !AccountUtils.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("loginFrom", "source_main_tab");
            Nav.from(view.getContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/login_mobile");
        } else if (!TextUtils.isEmpty(item.linkUrl)) {
            Nav.from(view.getContext()).toUri(item.linkUrl);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void refreshAdapter(List<OrderModuleItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TUrlImageView icon;
        final TextView title;
        final TextView quantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.my_service_icon);
            title = itemView.findViewById(R.id.my_service_title);
            quantity = itemView.findViewById(R.id.quantity);
        }
    }
}
