/*
 * Base for feature add-ons to the message flow: every hook for scrolling, loading, caching,
 * deletion, load failure and start/stop is an empty method that a subclass overrides as needed.
 * onCreate stores the Host, which gives access to the shared message list, message removal, VO
 * lookup and the flow view; getHost returns null until onCreate has run.
 */
package com.taobao.message.opensdk.component.msgflow;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.List;

public class FeaturePresenter {
    private Host mContainer;
    protected void onCreate(final Host container) {
        this.mContainer = container;
    }

    protected Host getHost() {
        return mContainer;
    }

    protected void onListScrolled(int dx, int dy) {

    }

    protected void onMessageLoad(int type, List<MessageDO> messages) {

    }

    protected void onCache(int type, List<MessageDO> messages, int errorCode, final String errorMsg) {

    }

    protected void onMessageHandleBefore(int type, List<MessageDO> messages) {

    }

    protected void onMessageDeleted(MessageDO message) {

    }

    protected void onMessageLoadFail(int code, String info) {

    }

    protected void onStart() {

    }

    protected void onStop() {

    }

    /**
     * Implemented by MessageFlowPresenter, which passes the calls to its repository and view.
     */
    public interface Host {


        ObservableList<MessageDO> getMessageList();

        void removeMessages(List<MessageDO> messageDOS);

        MessageVO getMessageVO(Code code);

        MessageFlowView getView();
    }
}
