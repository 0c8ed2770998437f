/*
 * Drives a chat message list. The repository's MessageDO list is mirrored into a MessageVO list
 * through ObserverListBinder, using the view's converter, and the view shows that list. start
 * hands the list to the view, enters the repository and queries the first page. Repository events
 * (send, new, delete, update, locate, search loading) and view events (scroll, pull) become view
 * refreshes or history queries. Query results arrive on onSuccess and onCache, where
 * calculateIndex counts the rows to report against the anchor code saved before a pull.
 */
package com.taobao.message.opensdk.component.msgflow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.platform.dataprovider.ObservableArrayListEx;
import com.taobao.message.platform.dataprovider.ObserverListBinder;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFlowPresenter implements BasePresenter, EventListener, FeaturePresenter.Host, MessagePresenter.Host, GetResultCacheListener<List<Code>, Boolean> {

    private static final String TAG = "MessageFlowPresenter";
    private String locateMessageId;

    /**
     * True while more than 20 items are scrolled above the viewport; it stops new messages from
     * refreshing and scrolling to the bottom.
     */
    private boolean mScollOneScreenFlag = false;

    /**
     * When true, new messages refresh and scroll even if the user has scrolled up.
     */
    private boolean mNewMsgForceScroll = false;

    private boolean mFirstLoadFlag = true;

    private EventListener mOutListener;

    private MessageFlowView mView;

    private MessageFlowRepository mFlowRepository;

    private ObservableList<MessageVO> mDatas;

    private ObserverListBinder<MessageDO, MessageVO> mObserverListBinder;

    private Map<Class, MessagePresenter> mMessagePresenters =  new HashMap<>();

    /**
     * Code of the first loaded message, saved just before a history pull; calculateIndex uses it
     * as the anchor, and it stays null until the first pull on a non-empty list.
     */
    private Code index = null;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MessageFlowPresenter(MessageFlowView view, final MessageFlowRepository repository, String messageId) {
        mView = view;
        mView.setEventListener(this);
        mFlowRepository = repository;
        this.locateMessageId = messageId;
        mDatas = new ObservableArrayListEx<>();

        // Each change to the repository list is converted and applied to mDatas; conversion goes
        // through the view's converter each time, so that converter must be set before the list
        // changes.
        mObserverListBinder = new ObserverListBinder<MessageDO, MessageVO>(mFlowRepository.getMessageList(), mDatas) {
            @Override
            protected MessageVO convert(MessageDO messageDO) {
                return mView.getMessageConvertor().convert(messageDO);
            }
        };

        // Without this registration mDatas would never receive the repository's messages.
        mFlowRepository.getMessageList().addOnListChangedCallback(mObserverListBinder);

        mFlowRepository.setEventListener(new com.taobao.message.common.inter.service.event.EventListener() {
            @Override
            public void onEvent(Event<?> event) {

                // Events are matched on both type and name, so a matching type with another name,
                // or an unlisted name, is ignored.
                if (TextUtils.equals(event.type, EventType.MessageChangedTypeUpdate.name()) && TextUtils.equals(event.name, "update_send_message_event_name")) {
                    //发送
                    handleMessage(MessageFlowConstant.TYPE_LOAD_SEND, 0);
                    // A bad cast of the event content or a failure in the view is caught and
                    // dropped, so the refresh already done above is not undone.
                    try{
                        mView.showEmojiRainView((List<MessageDO>) event.content,true);
                    }catch (Exception e) {

                    }
                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeNew.name()) && TextUtils.equals(event.name, "newMessageFromSync")) {
                    //新消息
                    handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, 0);
                    try{
                        mView.showEmojiRainView((List<MessageDO>) event.content,false);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeDelete.name()) && TextUtils.equals(event.name, "message_delete")) {
                    //删除
                    handleMessage(MessageFlowConstant.TYPE_LOAD_UPDATE, 0);
                } else if (TextUtils.equals(event.type, EventType.MessageChangedTypeUpdate.name()) && TextUtils.equals(event.name, "message_udate")) {
                    //更新
                    handleMessage(MessageFlowConstant.TYPE_LOAD_UPDATE, 0);
                } else if (TextUtils.equals(event.name, "message_locate_event")) {
                    int position = (int)event.arg1;
                    mView.setMessaegListPosition(position);
                } else if (TextUtils.equals(event.name, "message_search_loading_event")) {
                    int loadingState = (int)event.arg1;
                    // A state of 1 shows the loading dialog; any other value dismisses it.
                    if (loadingState == 1) {
                        mView.showLoadingDialog();
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }


            }
        });
    }

    /**
     * The lookup uses the exact registered class, so a superclass or interface key finds nothing
     * and null is returned.
     */
    public  <T> T getMessagePresenter(Class<T> clz) {
        return (T) mMessagePresenters.get(clz);
    }

    public void addMessagePresenter(MessagePresenter presenter) {
        // Keyed by runtime class, so adding a second presenter of the same class replaces the
        // first. onCreate then gets this presenter as its Host.
        mMessagePresenters.put(presenter.getClass(), presenter);
        presenter.onCreate(this);
    }

    public void removeMessagePresenter(Class clz) {
        // Only the map entry is dropped; the presenter itself is not called.
        mMessagePresenters.remove(clz);
    }

    @Override
    public void start() {
        // The view gets mDatas before the query runs, so rows filled by the binder appear as
        // results arrive.
        mView.setData(mDatas);
        MessageLog.d(TAG, "loadHistoryMsg time:"+System.currentTimeMillis());
        mFlowRepository.enter();
        // The first page is queried with isBackWard true and the locate id; the results come back
        // through this object's onSuccess or onCache.
        mFlowRepository.queryMessage(true, MessageFlowConstant.PAGE_SIZE, this,locateMessageId);

    }

    public void refreshMessageList() {
        if (mFlowRepository != null) {
            // Clears the repository list without an immediate view refresh, then reloads the first
            // page with no locate id.
            clearData(false);
            mFlowRepository.queryMessage(true, MessageFlowConstant.PAGE_SIZE, this, null);
        }
    }

    private void onScrolled(final int dx, final int dy) {
        // Example: 25 items above the viewport set the flag, so a new message will not scroll; 20
        // or fewer clear it.
        if (mView.getUpScrollItemCount() > 20) {
            mScollOneScreenFlag = true;
        } else {
            mScollOneScreenFlag = false;
        }
    }


    private void onScrolledTopAndPull() {

        // An empty list leaves the previous anchor in place.
        if(mFlowRepository.getMessageList() != null && !mFlowRepository.getMessageList().isEmpty()) {
            index = mFlowRepository.getMessageList().get(0).messageCode;
        }
        // The result's loadNew flag, not this argument, decides whether history or new-message
        // handling runs in the callback.
        mFlowRepository.queryMessage(false, MessageFlowConstant.PAGE_SIZE, this, null);


    }


    /**
     * 根据type处理实际消息更新
     */
    private void handleMessage(int type, int size) {
        // The size only matters for history, where 0 skips the notify; new and send refreshes
        // ignore it.
        if (type == MessageFlowConstant.TYPE_LOAD_NEW) {
            if (!mScollOneScreenFlag || mNewMsgForceScroll) {
                mView.notifyDataSetChanged();
                mView.scrollToBottom(false);
            }
        } else if (type == MessageFlowConstant.TYPE_LOAD_HISTORY) {
            if(size > 0 ) {
                mView.notifyLoadHistory(size, true);
            }
        } else if (type == MessageFlowConstant.TYPE_LOAD_SEND) {
            mView.notifyDataSetChanged();

            mView.scrollToBottom(false);
        } else if (type == MessageFlowConstant.TYPE_LOAD_UPDATE) {
            mView.notifyDataSetChanged();
        }

    }

    public void destory() {
        // clearData(true) refreshes the view before the repository is torn down.
        clearData();
        mFlowRepository.destory();
    }




    @Override
    public MessageFlowView getView() {
        return mView;
    }

    @Override
    public void removeMessages(List<MessageDO> messageDOS) {
        // A null list is ignored and messages with a null code are skipped, but an empty code list
        // is still passed to the repository.
        if (messageDOS != null) {
            List<Code> codeList = new ArrayList<>();
            for (MessageDO mdo : messageDOS) {
                if (mdo.messageCode != null) {
                    codeList.add(mdo.messageCode);
                }
            }
            mFlowRepository.removeMessages(codeList);
        }
    }

    @Override
    public MessageVO getMessageVO(Code code) {
        return null;
    }

    @Override
    public boolean onEvent(com.taobao.message.uicommon.model.Event<?> event) {
        // The outside listener gets each event first; if it returns true, the scroll and pull
        // handling below is skipped.
        if(mOutListener != null && mOutListener.onEvent(event)) {
            return true;
        }
        switch (event.name) {
            case "list_scrolled":
                // arg0 and arg1 must be Integer dx and dy, or the cast throws.
                onScrolled((Integer)event.arg0, (Integer)event.arg1);
                break;
            case "list_pull":
                onScrolledTopAndPull();
                break;
            default:
                break;
        }
        // Returns false even for list_scrolled and list_pull, so the internal handling never
        // reports the event as consumed.
        return false;
    }


    public void setEventListener(EventListener eventListener) {
        mOutListener= eventListener;
    }

    @Override
    public void notifyAllRangeChanged() {
        mView.notifyAllRangeChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mView.notifyDataSetChanged();
    }

    public void clearData() {
        clearData(true);
    }
    /**
     * 全量刷新前刷新页面
     */
    public void clearData(boolean flag) {
        mFlowRepository.clearMessage();
        // Raises the first-load mark again for the full reload that follows.
        mFirstLoadFlag = true;
        if(flag) {
            mView.notifyDataSetChanged();
        }
    }

    @Override
    public ObservableList<MessageDO> getMessageList() {
        return mFlowRepository.getMessageList();
    }

    public void setNewMsgForceScroll(boolean newMsgForceScroll) {
        mNewMsgForceScroll = newMsgForceScroll;
    }

    @Override
    public void onSuccess(List<Code> codeList, Boolean loadNew) {

        // loadNew is unboxed, so a null value would throw a NullPointerException.
        if(loadNew) {
            // 加载新数据
            handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, calculateIndex(codeList));
        } else {
            //历史数据
            handleMessage(MessageFlowConstant.TYPE_LOAD_HISTORY,  calculateIndex(codeList));
        }
        // Load-more is ended on both success paths, and on error at onError.
        mView.completeLoadMore();
    }

    @Override
    public void onError(String errorCode, String errorMsg, Boolean aBoolean) {
        mView.completeLoadMore();

    }

    @Override
    public void onCache(List<Code> codeList, Boolean loadNew) {

        // Same branching as onSuccess, but load-more is not ended, so the indicator stays until
        // onSuccess or onError arrives.
        if(loadNew) {
            // 加载新数据
            handleMessage(MessageFlowConstant.TYPE_LOAD_NEW, calculateIndex(codeList));
        } else {
            //历史数据
            handleMessage(MessageFlowConstant.TYPE_LOAD_HISTORY,  calculateIndex(codeList));
        }
    }

    /**
     * With no anchor, every returned code counts. Otherwise the count is the anchor's position
     * plus one. Codes [a, b, c] give 2 for anchor b, and 3 if the anchor is absent.
     */
    private int calculateIndex(List<Code> codeList) {

        int size = 0;
        if (codeList != null && codeList.size() != 0) {
            if (index == null) {
                size = codeList.size();
            } else {
                int i = 0;
                for (; i < codeList.size(); i++) {
                    if (index.equals(codeList.get(i))) {
                        break;
                    }
                }
                // When the anchor is absent the loop ends with i equal to the list size, and min
                // brings i + 1 back to that size.
                size = Math.min(i + 1, codeList.size());
            }

        }
        return size;

    }

    public MessageDO getMessage(Code code) {
        return null;
    }
}
