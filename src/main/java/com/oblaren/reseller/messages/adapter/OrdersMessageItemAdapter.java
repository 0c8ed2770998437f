/*
 * Shows order-notification messages in a RecyclerView as message rows followed by one footer row.
 * At bind time each MessageItem's templateData JSON is parsed into a MessageContentItem, which
 * supplies the title, content, image and landing URL; the sent time comes from the MessageItem
 * itself. The footer's type follows the QueryMessageViewModel's error flag. When the loading
 * footer is bound it asks the OnLoadMoreListener for the next page, and the error footer calls its
 * refresh on tap. The view model must be set before the footer position is laid out, because
 * choosing the footer type reads it.
 */
package com.oblaren.reseller.messages.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.viewholder.HomeLoadErrorViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.messages.data.MessageContentItem;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.listener.MessageClickListener;
import com.oblaren.reseller.messages.viewholder.OrdersMessageItemViewHolder;
import com.oblaren.reseller.messages.viewmodel.QueryMessageViewModel;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdersMessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    public static final int TYPE_ITEM              = 0x3E9;
    public static final int TYPE_LOADED_MORE_FOOTER = 0x3EA;
    public static final int TYPE_LOADED_ERROR        = 0x3EB;

    /**
     * Screen width in pixels minus 12dp, divided by 3.55 and truncated; for example, a 1080px
     * screen at density 3 gives (1080 - 36) / 3.55 = 294.
     */
    private int         itemHeight;
    private List<MessageItem> mDatas;
    private OnLoadMoreListener onLoadMoreListener;
    private QueryMessageViewModel messageViewModel;
    /**
     * Number of rows appended after the messages; it stays 1, so getItemCount is the message count
     * plus one.
     */
    private int footerCount = 1;
    /**
     * When true, the loading footer is hidden and no further page is requested.
     */
    private boolean hasNoMoreData = false;
    private MessageClickListener messageClickListener;

    /**
     * A null list is replaced by an empty one, so getItemCount and getItemViewType can read its
     * size from the start.
     */
    public OrdersMessageItemAdapter(List<MessageItem> datas) {
        itemHeight = (int) ((UICommonUtils.getScreenWidth(AppContext.getContext()) - UIUtils.dpToPx(12)) / 3.55f);
        mDatas = datas;
        ensureDataSafe();
    }

    private void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    /**
     * Unlike the constructor, this does not replace null and does not notify the RecyclerView, so
     * the caller passes a non-null list and triggers the refresh.
     */
    public void setDatas(List<MessageItem> mDatas) {
        this.mDatas = mDatas;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    public boolean isHasNoMoreData() {
        return hasNoMoreData;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setMessageViewModel(QueryMessageViewModel messageViewModel) {
        this.messageViewModel = messageViewModel;
    }

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown types fall back to a message row, so a holder is always returned.
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_orders_message_item, parent, false);
                return new OrdersMessageItemViewHolder(itemView);
            case TYPE_LOADED_MORE_FOOTER:
                View moreFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_more_footer_layout, parent, false);
                return new HomeLoadMoreViewHolder(moreFooterView);
            case TYPE_LOADED_ERROR:
                View errorFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_error_footer_layout, parent, false);
                return new HomeLoadErrorViewHolder(errorFooterView);
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_orders_message_item, parent, false);
                return new OrdersMessageItemViewHolder(defaultView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created in onCreateViewHolder rather than on the
        // position.
        if (holder instanceof OrdersMessageItemViewHolder) {
            onBindMessageItem(holder, position);
        } else {
            bindFooterViewHolder(holder, position);
        }
    }

    /**
     * Binds one message row. Each field is shown when its value is non-empty and hidden otherwise,
     * so a recycled holder does not keep a value from its previous item.
     */
    @SuppressLint("SetTextI18n")
    void onBindMessageItem(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof OrdersMessageItemViewHolder)) {
            return;
        }
        OrdersMessageItemViewHolder holder = (OrdersMessageItemViewHolder) viewHolder;
        MessageItem item = mDatas.get(position);
        // If parsing yields null, the method returns before touching any view, and the holder
        // keeps what its last binding set.
        JSONObject jsonObject = JSON.parseObject(item.templateData);
        MessageContentItem messageItem = JSON.toJavaObject(jsonObject, MessageContentItem.class);
        if (messageItem == null) return;
        if (!TextUtils.isEmpty(messageItem.title)) {
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(messageItem.title);
        } else {
            holder.itemTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageItem.content)) {
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText(messageItem.content);
        } else {
            holder.orderStatus.setVisibility(View.GONE);
        }

        // sendTime must be a decimal string of epoch milliseconds, or the Long constructor throws
        // NumberFormatException. It is formatted in the device's default time zone, so "0" shows
        // as 1970-01-01 00:00:00 on a UTC device.
        if (!TextUtils.isEmpty(item.sendTime)) {
            holder.orderExpectedTime.setVisibility(View.VISIBLE);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long timestamp = new Long(item.sendTime);
            Date date = new Date(timestamp);
            holder.orderExpectedTime.setText("Sent: " + simpleDateFormat.format(date));
        } else {
            holder.orderExpectedTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageItem.imageUrl)) {
            holder.itemImage.setVisibility(View.VISIBLE);
            holder.itemImage.setImageUrl(messageItem.imageUrl);
        } else {
            holder.itemImage.setVisibility(View.GONE);
        }

        // The order-number row shows the raw sendTime string, unformatted, and is shown or hidden
        // by the same test as the time row.
        if (!TextUtils.isEmpty(item.sendTime)) {
            holder.orderNumInfo.setVisibility(View.VISIBLE);
            holder.orderNum.setText("Tracking " + item.sendTime);
        } else {
            holder.orderNumInfo.setVisibility(View.GONE);
        }

        // messageClickListener is notified before Nav opens the landing page, so the callback runs
        // first on every tap.
        if (!TextUtils.isEmpty(messageItem.landingPageUrl)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onMessageClick(item);
                    }
                    Nav.from(v.getContext()).toUri(UrlCheckUtil.ensureHttpFormat(messageItem.landingPageUrl));
                }
            });
        } else {
            // A no-op listener is still set so a recycled row does not keep the previous item's
            // navigating listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    void bindFooterViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (vHolder instanceof HomeLoadMoreViewHolder) {
            // Binding the loading footer is what triggers a page request, and each bind while more
            // data is expected calls onLoadMore again. With a null listener and more data
            // expected, the footer's visibility is left as it was.
            if (hasNoMoreData) {
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(false);
            } else if (onLoadMoreListener != null) {
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(true);
                onLoadMoreListener.onLoadMore();
            }
        } else if(vHolder instanceof HomeLoadErrorViewHolder){
            ((HomeLoadErrorViewHolder) vHolder).errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes through onRefresh rather than onLoadMore.
                    if (onLoadMoreListener != null){
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions past the last message are the footer; with 10 messages, positions 0 to 9 are
        // rows and position 10 is the footer.
        if (position < mDatas.size()) {
            return TYPE_ITEM;
        } else {
            // The error flag is read when the footer's type is computed, so a new value shows only
            // once the adapter is notified and rebinds that position.
            if (messageViewModel.occurError()) {
                return TYPE_LOADED_ERROR;
            }
            return TYPE_LOADED_MORE_FOOTER;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + footerCount;
    }
}
