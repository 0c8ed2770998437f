/*
 * Contract between the quick-reply settings screen and its presenter. The presenter loads, deletes
 * and saves replies. Through the view it drives the list, the empty view and whether adding
 * another reply is allowed.
 */
package com.zalnotra.msg.ui.quickandautoreply.presenters;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;

import java.util.List;

public interface IQuickReply {
    interface IQuickReplyView {
        void showQuickList(List<SellerQuickReplyInfo> quickReplyList);

        void showEmptyView(boolean isShow);

        void onDeleteSuccess(String id);

        void onAddMessageEnable(boolean bEnable);
    }
    interface IQuickReplyPresenter {
        void setView(IQuickReplyView view);
        void remoteGetQuickReplyList();
        void remoteDeleteQuickReply(String id);
        void remoteSaveQuickReply(List<String> keyWorks);
    }
}
