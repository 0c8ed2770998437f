/*
 * Shows each QuickReplyInfo's text as one item of a RecyclerView and reports taps through
 * OnQuickReplyClicked. It holds the caller's list by reference, so the owner changes that list in
 * place and then calls notifyDataSetChanged, as QuickReplyPanel does.
 */
package com.zalnotra.msg.ui.component.quickreplypanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;

import java.util.List;

/**
 * @desc: 快捷回复语Adapter
 */

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object as the owner passed in; the adapter never copies or changes it.
     */
    private List<QuickReplyInfo> mReplyInfoList;
    private OnQuickReplyClicked mOnQuickReplyClickListener;

    public QuickReplyAdapter(Context context, List<QuickReplyInfo> replyInfoList) {
        this.mContext = context;
        this.mReplyInfoList = replyInfoList;
    }

    public void setOnQuickReplyClickListener(OnQuickReplyClicked listener) {
        this.mOnQuickReplyClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_opensdk_quickreply_panel_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.mTxtQuickReply.setText(mReplyInfoList.get(position).getTxt());
        // The listener is read at tap time, so one set after binding still applies; with none set,
        // taps are ignored. The item is looked up by the position given at bind time.
        viewHolder.mTxtQuickReply.setOnClickListener((v) -> {
            if(null != mOnQuickReplyClickListener) {
                mOnQuickReplyClickListener.onReplyBtnClicked(mReplyInfoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReplyInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtQuickReply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtQuickReply = itemView.findViewById(R.id.txt_quick_reply);
        }
    }

    public interface OnQuickReplyClicked {
        void onReplyBtnClicked(QuickReplyInfo info);
    }


}
