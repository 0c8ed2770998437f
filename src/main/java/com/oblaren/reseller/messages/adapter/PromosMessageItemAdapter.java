/*
 * Shows promotional messages in a RecyclerView as message rows followed by one footer row that
 * either loads the next page or offers a retry. At bind time each MessageItem's templateData JSON
 * is parsed into a MessageContentItem for the title, content, banner image, icon and landing URL.
 * The read status, sent time and message id come from the MessageItem. Each row also gets a click
 * handler that reports to the MessageClickListener and UTTracker, plus an exposure event attached
 * to its tracking view. The footer type follows the QueryMessageViewModel's error flag, so the
 * view model must be set before the footer position is laid out.
 */
package com.oblaren.reseller.messages.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.viewholder.HomeLoadErrorViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.messages.data.MessageContentItem;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.listener.MessageClickListener;
import com.oblaren.reseller.messages.viewholder.PromosMessageItemViewHolder;
import com.oblaren.reseller.messages.viewmodel.QueryMessageViewModel;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromosMessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids used by getItemViewType and onCreateViewHolder; they only need to differ from
     * each other.
     */
    public static final int TYPE_ITEM              = 0x3E9;
    public static final int TYPE_LOADED_MORE_FOOTER = 0x3EA;
    public static final int TYPE_LOADED_ERROR        = 0x3EB;

    /**
     * Pixel height given to the banner image: screen width minus 12dp, divided by 3.55 and
     * truncated. A 1080px screen at density 3 gives (1080 - 36) / 3.55 = 294. It is computed once,
     * in the constructor, so later width changes are not picked up.
     */
    private int         itemHeight;
    private List<MessageItem> mDatas;
    private OnLoadMoreListener onLoadMoreListener;
    private QueryMessageViewModel messageViewModel;
    /**
     * Stays 1, so getItemCount is the message count plus one footer row.
     */
    private int footerCount = 1;
    /**
     * When true, the loading footer hides and no further page is requested.
     */
    private boolean hasNoMoreData = false;
    private MessageClickListener messageClickListener;

    /**
     * Null input becomes an empty list, so size reads never see null.
     */
    public PromosMessageItemAdapter(List<MessageItem> datas) {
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
     * Skips the constructor's null guard and does not notify the RecyclerView; the caller passes a
     * non-null list and triggers the refresh.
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
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_promos_message_item, parent, false);
                return new PromosMessageItemViewHolder(itemView);
            case TYPE_LOADED_MORE_FOOTER:
                View moreFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_more_footer_layout, parent, false);
                return new HomeLoadMoreViewHolder(moreFooterView);
            case TYPE_LOADED_ERROR:
                View errorFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_error_footer_layout, parent, false);
                return new HomeLoadErrorViewHolder(errorFooterView);
            // Unknown types fall back to a message row, so a holder is always returned.
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_promos_message_item, parent, false);
                return new PromosMessageItemViewHolder(defaultView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PromosMessageItemViewHolder) {
            onBindMessageItem(holder, position);
        } else {
            bindFooterViewHolder(holder, position);
        }
    }

    /**
     * Binds one message row. Every view is set or hidden on each bind so a recycled holder shows
     * nothing from its previous item.
     */
    @SuppressLint("SetTextI18n")
    void onBindMessageItem(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof PromosMessageItemViewHolder)) {
            return;
        }

        PromosMessageItemViewHolder holder = (PromosMessageItemViewHolder) viewHolder;
        MessageItem item = mDatas.get(position);
        // A null parse result returns before any view is set, leaving the holder as last bound and
        // skipping the click and exposure setup below.
        JSONObject jsonObject = JSON.parseObject(item.templateData);
        MessageContentItem messageItem = JSON.toJavaObject(jsonObject, MessageContentItem.class);
        if (messageItem == null) return;
        // Status "1" hides the unread marker; any other value shows it.
        if (item.status.equals("1")) {
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(messageItem.title)) {
            holder.msgTitle.setVisibility(View.VISIBLE);
            holder.msgTitle.setText(messageItem.title);
        } else {
            holder.msgTitle.setVisibility(View.GONE);
        }

        // sendTime must be decimal epoch milliseconds, or the Long constructor throws
        // NumberFormatException. The format uses the device's default time zone, so "0" reads
        // 1970-01-01 00:00:00 on a UTC device.
        if(!TextUtils.isEmpty(item.sendTime)) {
            holder.msgTime.setVisibility(View.VISIBLE);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long timestamp = new Long(item.sendTime);
            Date date = new Date(timestamp);
            holder.msgTime.setText(simpleDateFormat.format(date));
        } else {
            holder.msgTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageItem.content)) {
            holder.msgContent.setVisibility(View.VISIBLE);
            holder.msgContent.setText(messageItem.content);
        } else {
            holder.msgContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageItem.imageUrl)) {
            holder.msgContentImage.setVisibility(View.VISIBLE);
            // Forces the banner height to itemHeight. The cast needs the image's layout params to
            // be FrameLayout.LayoutParams; otherwise it throws ClassCastException.
            ViewGroup.LayoutParams layoutParams = holder.msgContentImage.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).height = itemHeight;
            holder.msgContentImage.setLayoutParams(layoutParams);
            holder.msgContentImage.setImageUrl(messageItem.imageUrl);
        } else {
            holder.msgContentImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageItem.iconUrl)) {
            holder.msgIcon.setVisibility(View.VISIBLE);
            holder.msgIcon.setImageUrl(messageItem.iconUrl);
        } else {
            holder.msgIcon.setVisibility(View.GONE);
        }

        // Both branches report the click to messageClickListener and UTTracker with the same
        // parameters except hasLandingUrl; only this branch navigates.
        if (!TextUtils.isEmpty(messageItem.landingPageUrl)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onMessageClick(item);
                    }
                    Map<String, String> params = new HashMap<>();
                    // position is captured at bind time. For the row bound at position 3, the spm
                    // ends in ".click_message.3" and index is "3", even if rows later shift
                    // without a rebind.
                    params.put("spm", MessageConstant.SPM_AB_MESSAGES_PRE + ".click_message." + position);
                    params.put("index", position + "");
                    params.put("messageId", item.messageId);
                    params.put("messageType", item.messageTaskType);
                    params.put("hasLandingUrl", "true");
                    UTTracker.trackClickEvent(MessageConstant.PAGE_NAME_MESSAGES, "click_message", params);
                    // Navigation comes after the callback and the tracking call, so both run
                    // before the landing page is requested.
                    Nav.from(v.getContext()).toUri(UrlCheckUtil.ensureHttpFormat(messageItem.landingPageUrl));
                }
            });
        } else {
            // Set even without a landing URL so the tap is still tracked and a recycled row drops
            // the previous item's navigating listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onMessageClick(item);
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("spm", MessageConstant.SPM_AB_MESSAGES_PRE + ".click_message." + position);
                    params.put("index", position + "");
                    params.put("messageId", item.messageId);
                    params.put("messageType", item.messageTaskType);
                    params.put("hasLandingUrl", "false");
                    UTTracker.trackClickEvent(MessageConstant.PAGE_NAME_MESSAGES, "click_message", params);
                }
            });
        }

        // Exposure is keyed by messageId followed by sendTime, so "42" and "1000" give "421000".
        // The spm suffix is fixed at 0, not the row position.
        ExposureEvent exposureEvent = new ExposureEvent();
        exposureEvent.pageName = MessageConstant.PAGE_NAME_MESSAGES;
        exposureEvent.arg1 = "message_item";
        exposureEvent.uniqueIdentify = item.messageId + item.sendTime;
        exposureEvent.args = new HashMap<>();
        exposureEvent.args.put("spm", MessageConstant.SPM_AB_MESSAGES_PRE + ".message_item.0");
        exposureEvent.args.put("message_id", item.messageId);
        holder.trackView.setExposureEvent(exposureEvent);
    }

    void bindFooterViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        if (vHolder instanceof HomeLoadMoreViewHolder) {
            // Binding the loading footer requests the next page, and each bind while more data is
            // expected calls onLoadMore again. With a null listener and more data expected, the
            // footer's visibility is left unchanged.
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
                    // The retry button reloads through onRefresh, not onLoadMore.
                    if (onLoadMoreListener != null){
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions past the last message map to the footer, so an empty list still shows one
        // footer row at position 0.
        if (position < mDatas.size()) {
            return TYPE_ITEM;
        } else {
            // The error flag is read when the footer's type is computed, so a new value shows once
            // the adapter is notified and rebinds that position.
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
