/*
 * Shows share channels in a RecyclerView, each row inflated from one layout with the channel icon
 * and title from a ShareChannelEntity. A tap calls the IShareImageAction's shareTo with the row's
 * channel and the content given to setShareContent. This happens only once both setShareContent
 * and setShareImageAction have supplied non-null values; until then a tap does nothing.
 */
package com.oblaren.reseller.share.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.share.data.ShareChannelEntity;
import com.oblaren.reseller.share.listener.IShareImageAction;
import com.oblaren.reseller.share.viewholder.SharePDPChannelViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SharePDPChannelAdapter extends RecyclerView.Adapter<SharePDPChannelViewHolder> {
    /**
     * Never null after construction, because ensureDataSafe replaces a null list with an empty
     * one, so getItemCount then returns 0.
     */
    private List<ShareChannelEntity> mData;
    private Activity host;
    private ShareContentEntity shareContent;
    private IShareImageAction shareImageAction;

    public SharePDPChannelAdapter(List<ShareChannelEntity> data) {
        mData = data;
        ensureDataSafe();
    }

    void ensureDataSafe(){
        if(mData == null){
            mData = new ArrayList<>();
        }
    }

    public void setHost(Activity host) {
        this.host = host;
    }

    public void setShareContent(ShareContentEntity shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageAction(IShareImageAction shareImageAction) {
        this.shareImageAction = shareImageAction;
    }

    @NonNull
    @Override
    public SharePDPChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_channel, parent, false);
        return new SharePDPChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SharePDPChannelViewHolder holder, int position) {

        // A null entry skips setting icon and title, but the click listener is still set and
        // passes null as the channel to shareTo.
        final ShareChannelEntity shareChannel = mData.get(position);
        if(shareChannel != null){
            holder.shareChannelIcon.setImageResource(shareChannel.channelIconId);
            holder.shareChannelTitle.setText(shareChannel.channeltitle);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(shareContent != null && shareImageAction != null){
                    // The bitmap is requested from the action at tap time, not when the row is
                    // bound.
                    shareImageAction.shareTo(shareChannel,shareContent,shareImageAction.getShareImageBitmap());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
