/*
 * Shows the account page's order section: a title, a view-all link, a main grid of order entries
 * and an optional second grid of entries. bindData decodes the fields into MyOrderData and
 * rebuilds both grid layouts to fit their item counts. It then refreshes the adapters created in
 * the constructor. Finally it rewires view-all to the login page or to the data's own link,
 * depending on login state.
 */
package com.oblaren.reseller.account.viewholder;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.adapter.LazMyAccountOrderSubAdapterV2;
import com.oblaren.reseller.account.adapter.LazMyAccountOrdersAdapterV2;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.account.model.MyOrderData;
import com.oblaren.reseller.account.model.OrderModuleItem;
import com.oblaren.reseller.account.utils.AccountUtils;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LazOrdersViewHolder extends DrzBaseViewHolder<AccountModuleModel> {
    private final TextView mOrderTitle;
    private final TextView mViewAllBtn;
    private final RecyclerView mGridView;
    private LazMyAccountOrdersAdapterV2 ordersAdapter;
    private final RecyclerView mSubGridView;
    private LazMyAccountOrderSubAdapterV2 subOrdersAdapter;
    /**
     * Replaced by the decoded list on each bind.
     */
    private ArrayList<OrderModuleItem> orderModuleItemList = new ArrayList<>();

    public LazOrdersViewHolder(@NonNull View itemView) {
        super(itemView);
        mOrderTitle = itemView.findViewById(R.id.orders_title);
        mViewAllBtn = itemView.findViewById(R.id.view_all);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow is first
        // sized to a 12dp square. A missing drawable is passed as null and shows no arrow.
        Drawable drawable = LazResHelper.getDrawable(R.drawable.orange_right_arrow);
        int padding = UIUtils.dpToPx(12);
        if (drawable != null) {
            drawable.setBounds(0, 0, padding, padding);
        }
        mViewAllBtn.setCompoundDrawables(null, null, drawable, null);

        mGridView = itemView.findViewById(R.id.gv_orders);
        ordersAdapter = new LazMyAccountOrdersAdapterV2(itemView.getContext(), new ArrayList<>());
        mGridView.setAdapter(ordersAdapter);

        mSubGridView = itemView.findViewById(R.id.gv_sub_order);
        // getView returns itemView, so this uses the same context as the main grid's adapter.
        subOrdersAdapter = new LazMyAccountOrderSubAdapterV2(getView().getContext(), new ArrayList<>());
        mSubGridView.setAdapter(subOrdersAdapter);
    }

    @Override
    protected void initViews() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void bindData(@NonNull AccountModuleModel accountModuleModel, int position) {
        JSON jsonObject = accountModuleModel.fields;

        MyOrderData myOrderData = JSON.parseObject(jsonObject.toJSONString(), MyOrderData.class);

        orderModuleItemList = myOrderData.orderModuleItemList;
        // A new layout manager is made on each bind so that the span count follows the current
        // item count.
        GridLayoutManager mGridManager;
        // Columns equal the item count, at least 1 and capped at 5. For example, 3 items give 3
        // columns, and 7 items give 5 columns over two rows.
        if (orderModuleItemList.size() >= 5) {
            mGridManager = new GridLayoutManager(getView().getContext(), 5);
        } else {
            mGridManager = new GridLayoutManager(getView().getContext(), Math.max(1, orderModuleItemList.size()));
        }
        mGridView.setLayoutManager(mGridManager);
        if (ordersAdapter != null) {
            ordersAdapter.refreshAdapter(orderModuleItemList);
        }

        mOrderTitle.setText(myOrderData.title);
        // The listener captures this bind's data, and a later bind replaces it with one that uses
        // the newer link.
        mViewAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to the mobile login page with a source marker and
                // next-page analytics tags instead of the order link.
                if (!AccountUtils.isLoggedIn()) {
                    Map<String, String> customParams = new HashMap();
                    customParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                    customParams.put("spm-url", AccountConstant.SPM_AB_ACCOUNT + ".viewall.0");
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(customParams);
                    Bundle bundle = new Bundle();
                    bundle.putString("loginFrom", "source_main_tab");
                    Nav.from(itemView.getContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/login_mobile");

                } else {
                    // When logged in, it navigates to the link carried in the data's right button.
                    Nav.from(itemView.getContext()).toUri(myOrderData.rightButton.linkUrl);
                }
            }
        });

        ArrayList<OrderModuleItem> orderSubModuleItemList = myOrderData.orderSubModuleItemList;
        // A null or empty list hides this grid entirely.
        if (orderSubModuleItemList != null && orderSubModuleItemList.size() != 0) {
            mSubGridView.setVisibility(View.VISIBLE);
            GridLayoutManager subGridManager;
            // This grid has at most two columns: one item gives one column, and three items give
            // two columns over two rows.
            if (orderSubModuleItemList.size() >= 2) {
                subGridManager = new GridLayoutManager(getView().getContext(), 2);
            } else {
                subGridManager = new GridLayoutManager(getView().getContext(), orderSubModuleItemList.size());
            }
            mSubGridView.setLayoutManager(subGridManager);
            if (subOrdersAdapter != null) {
                subOrdersAdapter.refreshAdapter(orderSubModuleItemList);
            }
        } else {
            mSubGridView.setVisibility(View.GONE);

        }
    }

}
