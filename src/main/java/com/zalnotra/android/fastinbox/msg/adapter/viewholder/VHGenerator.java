/*
 * Maps RecyclerView view-type codes from MessageConverter to the matching holder factory, and
 * classifies header objects.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.fastinbox.msg.adapter.bo.MessageConverter;
import com.zalnotra.android.fastinbox.mtop.data.DinamicData;

public class VHGenerator {

    /**
     * itemView is the parent ViewGroup, and its context inflates the row. Any type code without a
     * case falls through to ErrorViewHolder, so the adapter always gets a holder.
     */
    public static BaseViewHolder createViewHolder(ViewGroup itemView, int itemViewType){
        switch(itemViewType){
            case MessageConverter.MESSAGE_CARD_TYPE_CONVERSATION:
                return ConversationViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_BIG_IMAGE:
                return BigImageViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_LEFT_IMAGE:
                return LeftImageViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_SKU_TYPE:
                return SkuImageViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_COLLECT_VOUCHER_TYPE:
                return CollectVoucherViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_REVIEW_TYPE:
                return ReviewViewHolder.newInstance(itemView.getContext(), itemView);

            case MessageConverter.MESSAGE_CARD_TYPE_COMMENT_TYPE:
                return CommentViewHolder.newInstance(itemView.getContext(), itemView);
        }

        // Reached only when no case above returned.
        return ErrorViewHolder.newInstance(itemView.getContext(), itemView);
    }

    /**
     * Only DinamicData objects count as headers and get HEADER_DINAMIC_TYPE. Every other object,
     * including null since instanceof is false for null, returns -1.
     */
    public static int getHeaderType(Object obj){
        if(obj instanceof DinamicData){
            return MessageConverter.HEADER_DINAMIC_TYPE;
        }
        return -1;
    }

    public static RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup itemView, int itemViewType){
        return null;
    }

}
