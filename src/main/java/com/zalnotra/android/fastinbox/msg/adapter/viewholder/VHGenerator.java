package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.fastinbox.mtop.data.DinamicData;

public class VHGenerator {

    /**
     * Maps a view type to its holder and never returns null. Any unlisted type, such as 20002 or
     * 20004, gets an ErrorViewHolder. The parent is passed as the inflation root but is not
     * attached.
     */
    public static BaseViewHolder createViewHolder(ViewGroup itemView, int itemViewType){
        switch(itemViewType){
            case 9000002:
                return ConversationViewHolder.newInstance(itemView.getContext(), itemView);

            case 10001:
                return BigImageViewHolder.newInstance(itemView.getContext(), itemView);

            case 10002:
                return LeftImageViewHolder.newInstance(itemView.getContext(), itemView);

            case 20001:
                return SkuImageViewHolder.newInstance(itemView.getContext(), itemView);

            case 20003:
                return CollectVoucherViewHolder.newInstance(itemView.getContext(), itemView);

            case 20006:
                return ReviewViewHolder.newInstance(itemView.getContext(), itemView);

            case 20005:
                return CommentViewHolder.newInstance(itemView.getContext(), itemView);
        }

        ErrorViewHolder errorHolder = ErrorViewHolder.newInstance(itemView.getContext(), itemView);
        return errorHolder;
    }

    /**
     * DinamicData gives header type 9000000. Anything else, including null, gives -1.
     */
    public static int getHeaderType(Object obj){
        if(obj instanceof DinamicData){
            return 9000000;
        }
        return -1;
    }

    public static RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup itemView, int itemViewType){
        // Always returns null, whatever the type.
        return null;
    }

}
