/*
 * Holds the presenter and view contracts of the quick reply panel. The view registers with
 * setView, the presenter loads data in remoteGetDatas and returns it through refreshListView, and
 * taps go back through remoteOnQuickReplyClicked.
 */
package com.zalnotra.msg.ui.component.quickreplypanel;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.uicommon.model.PageHandler;

import java.util.List;

public class QuickReplyInterface {

    public interface IQuickReplyPresener {

        void setView(IQuickReplyView quickReplyView);

        /**
         * QuickReplyPanel passes its account id and its fromCode value as these two arguments.
         */
        void remoteGetDatas(String identify, String accountType);

        void remoteOnQuickReplyClicked(PageHandler pageHandler,QuickReplyInfo info, String identify);

    }

    public interface IQuickReplyView extends IEventDispatch, IEventHandler {

        void refreshListView(List<QuickReplyInfo> quickReplyInfoList);

    }
}
