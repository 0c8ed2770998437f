/*
 * Presenter that turns message-center UI actions into calls on MsgCenterModel and forwards model
 * results to IMsgCenterView. setSessionId stores the session and registers remoteTreeCallback on
 * the model. Each callback checks that a view is still attached before touching it. Clicks and
 * deletes are split between conversation items (ConversationBO) and plain messages. Each click or
 * delete also sends a tracking event tagged with the stored session id.
 */
package com.zalnotra.android.fastinbox.msg.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.fastinbox.base.LazBasePresenter;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterFragment;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.fastinbox.msg.model.MsgCenterModel;
import com.zalnotra.android.fastinbox.msg.model.RemoteTreeCallback;
import com.zalnotra.android.fastinbox.msg.view.IMsgCenterView;
import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.track.LazMsgTrackUtils;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.msg.activity.MessageListActivity;
import com.zalnotra.msg.msgcompat.datasource.OnGetResultCallback;
import com.zalnotra.msg.setting.datasource.MessageSettingDataSource;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.android.nav.Nav;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class MsgCenterPresenter extends LazBasePresenter<IMsgCenterView, MsgCenterModel> implements IMsgCenterPresenter {

    private static final String TAG = "MsgCenterPresenter";

    /**
     * Kept only to tag tracking events; the model receives its own copy in setSessionId.
     */
    private String sessionId;

    /**
     * Single listener handed to the model, relaying each result to the matching view method. Every
     * branch checks isAttached first, so a result that arrives after the view has detached is
     * dropped instead of calling a missing view.
     */
    private RemoteTreeCallback remoteTreeCallback = new RemoteTreeCallback() {

        @Override
        public void onShowDinamicSuccess(DinamicData data) {
            if (isAttached()) {
                getView().onShowDinamic(data);
            }
        }

        @Override
        public void onShowSessionSuccess(List<SessionVO> sessionVOList) {
            if (isAttached()) {
                getView().onShowHeaderTabView(sessionVOList);
            }
        }

        @Override
        public void onShowMessageSuccess(List<MessageVO> messageVOList) {
            if (isAttached()) {
                getView().onShowMessageList(messageVOList);
            }
        }

        @Override
        public void onShowMessageError(List<MessageVO> messageVOList) {
            if (isAttached()) {
                getView().onShowMessageError(messageVOList);
            }
        }

        @Override
        public void onClickMessageSuccess(MessageVO messageVO) {
            if (isAttached()) {
                getView().onNotifyClick(messageVO);
            }
        }

        @Override
        public void onDeleteMessageSuccess(MessageVO messageVO, boolean isSuccess) {
            if (isAttached()) {
                getView().onNotifyDelete(messageVO, isSuccess);
            }
        }

        @Override
        public void onShowImSuccess(List<MessageVO> messageVOList) {
            if (isAttached()) {
                getView().onShowIMList(messageVOList);
            }
        }

        @Override
        public void onShowImError(List<MessageVO> messageVOList) {
            if (isAttached()) {
                getView().onShowIMError(messageVOList);
            }
        }
    };

    public MsgCenterPresenter(IMsgCenterView view) {
        super(view);
    }

    /**
     * The session id and the callback are both pushed to the model here, so this is the call that
     * wires the model's results back to this presenter.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        getModel().setSessionId(sessionId);
        getModel().setRemoteCallback(remoteTreeCallback);

    }

    /**
     * The sessionId argument is not read; the IM list is asked to refresh first, then the inbox
     * list.
     */
    @Override
    public void refreshMessageList(String sessionId) {
        getModel().refreshIM();
        getModel().refreshInbox();
    }

    /**
     * Like refresh, this pages the IM source first and then the inbox, ignoring the argument.
     */
    @Override
    public void loadMoreMessageList(String sessionId) {
        getModel().loadmoreIM();
        getModel().loadmoreInbox();
    }

    public void refreshDataSource() {
        getModel().refreshImDataSource();
    }

    public void reinitDataSource() {
        getModel().reinitImDataSource();
    }

    /**
     * The interface calls this parameter sessionType; here it is passed on as the code for the
     * model's mark-all call.
     */
    @Override
    public void markAllUnreadMessagById(String messageId) {
        getModel().markAllUnreadMessageByCode(messageId);
    }

    @Override
    public void clearAllUnreadMessage() {
        getModel().clearAllUnreadMessage();
    }

    /**
     * A conversation opens MessageListActivity and is tracked as a conversation click. Any other
     * message navigates to its actionUrl, is reported to the model only if unread, and is tracked
     * as a message click.
     */
    @Override
    public void clickMessage(MessageVO messageVO, LazMsgCenterFragment fragment) {
        if (messageVO instanceof ConversationBO) {
            MessageListActivity.launchActivity(context, (ConversationBO) messageVO);
            LazMsgTrackUtils.clickConversationTrack(sessionId, (ConversationBO) messageVO);
        } else {
            String targetUrl = messageVO.actionUrl;
            // A null or empty actionUrl skips both the page properties and the navigation, but the
            // read update and the click tracking below still run.
            if (!TextUtils.isEmpty(targetUrl)) {
                // Page properties are set before Nav runs so they are already in place for the
                // page being opened.
                LazMsgTrackUtils.setDefaultPageProperties(sessionId, messageVO, fragment);
                Nav.from(context).toUri(targetUrl);
            }
            // A read value of 0 marks the message as unread here, so messages already read cause
            // no model call.
            if (messageVO.getRead() == 0) {
                getModel().clickMessage(messageVO);
            }
            LazMsgTrackUtils.clickMessageTrack(sessionId, messageVO);
        }
    }

    /**
     * Conversations and plain messages use separate model delete calls and separate tracking
     * events. The result reaches the view through onDeleteMessageSuccess.
     */
    @Override
    public void deleteMessage(MessageVO messageVO) {
        if (messageVO instanceof ConversationBO) {
            getModel().deleteConverstaion((ConversationBO) messageVO);
            LazMsgTrackUtils.deleteConversationTrack(sessionId, (ConversationBO) messageVO);
        } else {
            getModel().deleteMessage(messageVO);
            LazMsgTrackUtils.deleteMessageTrack(sessionId, messageVO);
        }
    }


    /**
     * Loads the push switch settings from a new MessageSettingDataSource and stores them through
     * NoticationUtils. The error branch does nothing, so a failed load leaves the stored
     * preference as it was.
     */
    public void updateSettings(){
        MessageSettingDataSource dataSource = new MessageSettingDataSource();
        dataSource.getPushSwitchData(new OnGetResultCallback<List<MessageSettingDO>, Object>() {
            @Override
            public void onSuccess(final List<MessageSettingDO>data, Object context) {
                NoticationUtils.saveNotifySwitchPreference(data);
            }

            @Override
            public void onError(String code, String message, Object context) {

            }
        });
    }

    public void refreshSocialEntry() {
        getModel().getFriendsRequest(new LazMsgboxMtopListener() {
            @Override
            public void onResultSuccess(JSONObject response) {
                // Defaults to 0, so a null response or a response without the key hides the entry.
                int countNum = 0;
                if(response != null && response.containsKey("module")) { //social 入口数量
                    countNum = response.getIntValue("module");
                }
                if(isAttached()){
                    // The entry shows only for a positive count: a module value of 3 gives true,
                    // while 0 or a negative value gives false.
                    getView().onUpdateSocialEntry(countNum > 0);
                }
            }

            @Override
            public void onResultError(MtopResponse response, String msg) {
                // A request error hides the entry, the same as a count of zero.
                if(isAttached()){
                    getView().onUpdateSocialEntry(false);
                }
            }
        });
    }
}
