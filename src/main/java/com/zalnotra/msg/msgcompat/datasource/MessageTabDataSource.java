/*
 * Wraps a WrapperDataProvider rooted at the root node so callers get its MessageWrapper list plus
 * a parallel list of TabSessionVO built from it. The constructor starts the provider, then
 * registers a binder on the provider's observable list that converts each wrapper through
 * MessageConverter into the business list. loadTabSessionList asks the provider for more items and
 * relays the outcome. destroy unregisters the binder before shutting the provider down.
 */
package com.zalnotra.msg.msgcompat.datasource;

import androidx.databinding.ObservableList;

import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.utils.AndroidScheduler;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.ObservableArrayListEx;
import com.taobao.message.platform.dataprovider.ObserverListBinder;
import com.taobao.message.platform.dataprovider.WrapperDataProvider;

import java.util.List;

public class MessageTabDataSource {

    private WrapperDataProvider mDataProvider;
    private ObservableList<MessageWrapper> mWrapperList;
    private ObservableList<TabSessionVO> mBusinessList;
    private TabObserverListBinder mObserverListBinder;

    public MessageTabDataSource(String dataloader) {
        DefaultChatInfo chatInfo = new DefaultChatInfo(NodeConstant.ROOT_NODE_CODE, dataloader);
        mDataProvider = new WrapperDataProvider(dataloader, chatInfo, 0, new AndroidScheduler());
        mDataProvider.replaceFlag(2);
        mDataProvider.start();
        mWrapperList = mDataProvider.getObservableList();
        mBusinessList = new ObservableArrayListEx<>();
        // The business list is only ever filled through this binder, so the callback registered
        // next is what makes converted entries appear in it; it must be added after the business
        // list exists.
        mObserverListBinder = new TabObserverListBinder(mWrapperList, mBusinessList);
        mWrapperList.addOnListChangedCallback(mObserverListBinder);
    }

    public void destroy() {
        // Removes the callback from the same list it was added to, so no conversions run while or
        // after the provider is torn down.
        mDataProvider.getObservableList().removeOnListChangedCallback(mObserverListBinder);
        mDataProvider.destory();
    }

    public ObservableList<MessageWrapper> getObservableList(){
        return mWrapperList;
    }

    public ObservableList<TabSessionVO> getBusinessList(){
        return mBusinessList;
    }

    public void loadTabSessionList(OnGetResultCallback onGetResultCallback) {
        // Returns without touching the callback when no provider is present, so the caller then
        // gets neither success nor error.
        if (mDataProvider == null) {
            return;
        }
        // Results and errors are forwarded unchanged to the caller's callback; a null callback
        // lets the load run with its outcome dropped.
        mDataProvider.loadMore(new GetResultListener<List<Code>, Void>() {
            @Override
            public void onError(String code, String info, Void errorData) {
                if (onGetResultCallback != null) {
                    onGetResultCallback.onError(code, info, errorData);
                }
            }

            @Override
            public void onSuccess(List<Code> result, Void boundaryObject) {
                if (onGetResultCallback != null) {
                    onGetResultCallback.onSuccess(result, boundaryObject);
                }
            }
        });
    }

    /**
     * Supplies the per-item conversion that the ObserverListBinder base uses to fill the
     * TabSessionVO target list from the MessageWrapper source list.
     */
    private static class TabObserverListBinder extends ObserverListBinder<MessageWrapper, TabSessionVO> {

        public TabObserverListBinder(List<MessageWrapper> source, List<TabSessionVO> target) {
            super(source, target);
        }

        @Override
        protected TabSessionVO convert(MessageWrapper messageWrapper) {
            return MessageConverter.convertMessageWrapperToTabSession(messageWrapper);
        }
    }
}
