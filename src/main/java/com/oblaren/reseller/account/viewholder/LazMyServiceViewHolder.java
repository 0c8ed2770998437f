/*
 * Shows the account page's service entries as a vertical list. The constructor sets up a linear
 * layout, one adapter and a divider that skips the last row. bindData decodes the module's fields
 * into MyServiceData, hands the item list to that adapter and passes along the message-jump
 * listener stored on this holder.
 */
package com.oblaren.reseller.account.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.adapter.MyAccountServiceAdapter;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.account.model.MyServiceData;
import com.oblaren.reseller.account.model.ServiceModuleItem;
import com.oblaren.reseller.messages.listener.MessageJumpListener;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.decoration.NoLastDividerItemDecoration;

import java.util.ArrayList;

public class LazMyServiceViewHolder extends DrzBaseViewHolder<AccountModuleModel> {

    private final RecyclerView mServiceRecyclerView;
    /**
     * Created once and reused across binds, and getServiceAdapter exposes it to callers.
     */
    private MyAccountServiceAdapter serviceAdapter;
    private MessageJumpListener messageJumpListener;

    public LazMyServiceViewHolder(@NonNull View itemView) {
        super(itemView);
        mServiceRecyclerView = itemView.findViewById(R.id.service_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        serviceAdapter = new MyAccountServiceAdapter();
        mServiceRecyclerView.setAdapter(serviceAdapter);
        mServiceRecyclerView.setLayoutManager(layoutManager);
        NoLastDividerItemDecoration divider = new NoLastDividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(LazResHelper.getDrawable(R.drawable.drz_list_divider_layer));
        mServiceRecyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bindData(@NonNull AccountModuleModel accountModuleModel, int position) {
        // Converts the generic JSON value into typed data by a round trip through a JSON string.
        MyServiceData data = JSON.parseObject(accountModuleModel.fields.toJSONString(), MyServiceData.class);
        ArrayList<ServiceModuleItem> serviceModuleItemList = data.serviceModuleItemList;
        serviceAdapter.refreshAdapter(serviceModuleItemList);
        // The listener is reapplied on every bind, so a listener set after a bind reaches the
        // adapter only at the next bind.
        serviceAdapter.setMessageJumpListener(messageJumpListener);
    }

    /**
     * The factory calls this right after construction, before any bind.
     */
    public void setMessageJumpListener(MessageJumpListener messageJumpListener) {
        this.messageJumpListener = messageJumpListener;
    }

    public MyAccountServiceAdapter getServiceAdapter() {
        return serviceAdapter;
    }

}
