package com.zalnotra.msg.ui.quickandautoreply.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;

import java.util.List;

/**
 * The seller's quick replies on the setting screen: a tap edits one, a long press offers to
 * delete it (by id). The list is kept as given, so changes to it need a notify call.
 */
public class QuickReplySettingAdapter extends RecyclerView.Adapter<QuickReplySettingAdapter.ViewHolder> {
    private Context mContext;
    private List<SellerQuickReplyInfo> mReplyList;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(SellerQuickReplyInfo reply);

        void onItemLongClicked(String id);
    }

    public QuickReplySettingAdapter(Context context, List<SellerQuickReplyInfo> replyList) {
        this.mContext = context;
        this.mReplyList = replyList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_opensdk_seller_quick_reply_panel_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final SellerQuickReplyInfo info = mReplyList.get(position);
        viewHolder.mTxtQuickReply.setText(info.value);
        viewHolder.mTxtQuickReply.setOnClickListener(view -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClicked(info);
            }
        });
        viewHolder.mTxtQuickReply.setOnLongClickListener(view -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemLongClicked(info.id);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mReplyList == null ? 0 : mReplyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtQuickReply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtQuickReply = itemView.findViewById(R.id.txt_quick_reply);
        }
    }
}
