/*
 * Shows service entries in a RecyclerView, each with an icon, a title and an optional count badge,
 * and sends taps either to a message listener or to URI navigation. refreshAdapter replaces the
 * whole backing list and redraws it. onBindViewHolder reads each item's key to pick where the
 * badge count comes from and what a tap does. The message listener sits in a field that is read at
 * bind time for the badge and again at tap time, so a listener set later changes the badge only on
 * rows bound after that.
 */
package com.oblaren.reseller.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.model.ServiceModuleItem;
import com.oblaren.reseller.messages.listener.MessageJumpListener;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.NumberUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

public class MyAccountServiceAdapter extends RecyclerView.Adapter<MyAccountServiceAdapter.ViewHolder> {

    /**
     * Owned by the adapter; refreshAdapter copies entries into it instead of keeping the caller's
     * list.
     */
    private List<ServiceModuleItem> mList = new ArrayList<>();
    private MessageJumpListener messageJumpListener;


    @NonNull
    @Override
    public MyAccountServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout width and height attributes are not
        // applied as layout params at this point.
        View itemView = View.inflate(parent.getContext(), R.layout.drz_myaccount_service_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServiceModuleItem moduleItem = mList.get(position);
        holder.serviceIcon.setImageUrl(moduleItem.icon);
        holder.serviceTitle.setText(moduleItem.title);
        // Keys are compared ignoring case, so "Message" and "message" both match; a null key
        // matches neither and falls through to a hidden badge.
        boolean isMessage = "message".equalsIgnoreCase(moduleItem.key);
        boolean isWishlist = "wishlist".equalsIgnoreCase(moduleItem.key);
        if (isMessage){
            int unreadCount = 0;
            if (messageJumpListener != null){
                // Without a listener the count stays 0 and the badge is hidden.
                unreadCount = messageJumpListener.getUnreadCount();
            }
            if (unreadCount > 0) {
                holder.quantity.setVisibility(View.VISIBLE);
                holder.quantity.setText(unreadCount + "");
            } else {
                holder.quantity.setVisibility(View.GONE);
            }
        } else if (isWishlist){
            // The wishlist count is parsed from the item's value string: a count of 3 shows "3",
            // and zero or below hides the badge.
            int count = NumberUtils.toInt(moduleItem.value);
            if (count > 0) {
                holder.quantity.setVisibility(View.VISIBLE);
                holder.quantity.setText(count + "");
            } else {
                holder.quantity.setVisibility(View.GONE);
            }
        } else {
            // Views are recycled, so every other key must hide the badge explicitly or a previous
            // row's count could remain visible.
            holder.quantity.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and replaces the one from the row's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with a null or empty key do nothing on tap and are not tracked.
                if (TextUtils.isEmpty(moduleItem.key)) {
                    return;
                }
                // The tap is tracked under the account page name with the item key as the control
                // name, before any navigation.
                UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_ACCOUNT, moduleItem.key, null);

                // Message rows never use linkUrl; with no listener set, the tap is tracked and
                // nothing else happens.
                if (isMessage){
                    if (messageJumpListener != null){
                        messageJumpListener.jumpToMessage();
                    }
                } else {
                    Nav.from(view.getContext()).toUri(moduleItem.linkUrl);
                }
            }
        });
    }

    public void setMessageJumpListener(MessageJumpListener messageJumpListener) {
        this.messageJumpListener = messageJumpListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Any exception during the copy is caught and printed instead of being thrown to the caller.
     */
    public void refreshAdapter(ArrayList<ServiceModuleItem> array) {
        try {
            mList.clear();
            mList.addAll(array);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the icon, title and badge views once per inflated row so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TUrlImageView serviceIcon;
        private final TextView serviceTitle;
        private final TextView quantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceIcon = itemView.findViewById(R.id.my_service_icon);
            serviceTitle = itemView.findViewById(R.id.my_service_title);
            quantity = itemView.findViewById(R.id.quantity);
        }
    }

}
