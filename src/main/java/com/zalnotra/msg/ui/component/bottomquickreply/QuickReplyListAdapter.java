package com.zalnotra.msg.ui.component.bottomquickreply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

import java.util.List;

/**
 * Lists the quick reply texts to pick one; a tap hands the text to the listener. The list is kept
 * as given, so changes to it need a notify call.
 */
public class QuickReplyListAdapter extends RecyclerView.Adapter<QuickReplyListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mReplyList;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(String text);
    }

    public QuickReplyListAdapter(Context context, List<String> replyList) {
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
        final String text = mReplyList.get(position);
        viewHolder.mTxtQuickReply.setText(text);
        viewHolder.mTxtQuickReply.setOnClickListener(view -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClicked(text);
            }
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
