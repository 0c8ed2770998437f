/*
 * Inflates the layout for a view type and wraps it in the matching account page view holder.
 * Header holders receive the presenter, and the service holder receives the message-jump listener.
 */
package com.oblaren.reseller.account.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.account.presenter.DrzAccountPresenter;
import com.oblaren.reseller.messages.listener.MessageJumpListener;

public class ViewHolderFactory {

    /**
     * viewType is compared with the codes in VHType, so an adapter has to report those
     * ComponentTag codes as its item view types.
     */
    public static DrzBaseViewHolder<AccountModuleModel> createVH(DrzAccountPresenter account_mPresenter, ViewGroup parent, int viewType, Context context, MessageJumpListener messageJumpListener) {
        if (viewType == VHType.LAZ_MY_SERVICE_VH) {
            View accountServicesView = LayoutInflater.from(context).inflate(R.layout.laz_myaccount_inclue_services_v3, parent, false);
            LazMyServiceViewHolder holder =  new LazMyServiceViewHolder(accountServicesView);
            // The listener is set before returning so the first bind already passes it on to the
            // service adapter.
            holder.setMessageJumpListener(messageJumpListener);
            return holder;
        } else if (viewType == VHType.LAZ_HEADER_VH) {
            View accountHeaderView = LayoutInflater.from(context).inflate(R.layout.laz_myaccount_include_header, parent, false);
            return new LazHeaderViewHolder(account_mPresenter, accountHeaderView);
        } else if (viewType == VHType.LAZ_MYORDER_VH) {
            View accountOrdersView = LayoutInflater.from(context).inflate(R.layout.laz_myaccount_inclue_order_v2, parent, false);
            return new LazOrdersViewHolder(accountOrdersView);
        } else {
            // Any other view type falls back to the header layout and a header holder.
            View accountHeaderView = LayoutInflater.from(context).inflate(R.layout.laz_myaccount_include_header, parent, false);
            return new LazHeaderViewHolder(account_mPresenter, accountHeaderView);
        }
    }
}
