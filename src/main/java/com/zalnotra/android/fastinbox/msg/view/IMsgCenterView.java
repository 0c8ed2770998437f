/*
 * View side of the message center, which the presenter calls to render session tabs, the dynamic
 * template, and the message and IM lists with their error states.
 */
package com.zalnotra.android.fastinbox.msg.view;

import com.zalnotra.android.fastinbox.base.ILazView;
import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.util.List;

public interface IMsgCenterView extends ILazView {
    void onShowMessageList(List<MessageVO> dataList);
    void onShowMessageError(List<MessageVO> dataList);
    void onShowDinamic(DinamicData data);
    void onShowHeaderTabView(List<SessionVO> tabList);

    /**
     * The IM list has its own success and error pair, separate from the inbox list.
     */
    void onShowIMList(List<MessageVO> dataList);
    void onShowIMError(List<MessageVO> dataList);

    /**
     * Called after the model handles a click on an unread message.
     */
    void onNotifyClick(MessageVO messageVO);
    /**
     * isSuccess carries the model's outcome, so the view can handle a failed delete.
     */
    void onNotifyDelete(MessageVO messageVO, boolean isSuccess);

    /**
     * The value is true only when the friend-request count is above zero.
     */
    void onUpdateSocialEntry(boolean isShow);
}
