/*
 * Shows a selectable list of payment portals in a RecyclerView. onViewCreated sets up a vertical
 * LinearLayoutManager and a PaymentListAdapter that shares mDataList. onBindData refills that list
 * from the component's model and notifies the adapter. When the adapter reports a selection, the
 * listener records the chosen id on mData and posts a refresh-payment event through the engine's
 * event center.
 */
package com.oblaren.reseller.payment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.payment.PortalContainerComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.model.PortalContainerModel;
import com.oblaren.reseller.payment.adapter.PaymentListAdapter;
import com.oblaren.reseller.payment.listener.OnPaymentMethodSelectListener;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;

import java.util.ArrayList;
import java.util.List;

public class DrzPortalContainerViewHolder extends AbsLazTradeViewHolder<View, PortalContainerComponent> {

    public static final ILazViewHolderFactory<View, PortalContainerComponent, DrzPortalContainerViewHolder> FACTORY =
            (context, engine) -> new DrzPortalContainerViewHolder(context, engine, PortalContainerComponent.class);
    private RecyclerView recyclerView;
    private PaymentListAdapter mAdapter;
    /**
     * The same instance is handed to the adapter and refilled in place on each bind. It is never
     * reassigned.
     */
    private List<PortalContainerModel.PortalVO> mDataList = new ArrayList<>();

    public DrzPortalContainerViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends PortalContainerComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup viewGroup) {
        return this.mLayoutInflater.inflate(R.layout.drz_portal_container_item, viewGroup, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        this.recyclerView = view.findViewById(R.id.payment_method_list);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) ;
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built once per view. Later binds only change mDataList's contents and
        // then notify the adapter.
        mAdapter = new PaymentListAdapter(mDataList, this.mEngine, new OnPaymentMethodSelectListener() {
            @Override
            public void onSelectPayment(String id) {
                // mData is read when the callback fires, not when the listener is created. The id
                // therefore lands in whatever data is bound at tap time, and the event carries
                // that same object with selectedItemId set.
                mData.getFields().put("selectedItemId", id);
                mEngine.getEventCenter().postEvent(
                        LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_REFRESH_PAYMENT)
                                .putParam(mData)
                                .build()
                );
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onBindData(PortalContainerComponent portalContainerComponent) {
        // A null component, a null model or a null portal list leaves the previous rows and list
        // untouched.
        if (null != portalContainerComponent) {
            PortalContainerModel tempPortalContainerModel = portalContainerComponent.portalContainerModel;
            if (null != tempPortalContainerModel && null != tempPortalContainerModel.portalVOList) {
                // Clearing before addAll replaces the old entries instead of appending to them. An
                // empty portalVOList therefore leaves no rows.
                mDataList.clear();
                mDataList.addAll(portalContainerComponent.portalContainerModel.portalVOList);
                // mAdapter is created in onViewCreated. Before that, only the list is filled, and
                // the adapter is given that list when it is made.
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
