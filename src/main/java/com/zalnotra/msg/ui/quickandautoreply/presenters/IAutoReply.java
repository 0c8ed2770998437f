/*
 * Contract between the auto-reply screen and its presenter: the presenter loads and saves
 * settings, and the view receives the loaded settings and the save result.
 */
package com.zalnotra.msg.ui.quickandautoreply.presenters;

import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;

public interface IAutoReply {
    interface IAutoReplyView{
        void refreshView(AutoReplyInfo info);
        void onSaveSuccess();
        void onSaveFail();
    }
    interface IAutoReplyPresenter{
        void setView(IAutoReplyView view);
        void remoteGetAutoReply();
        void remoteSaveAutoReply(AutoReplyInfo info);
    }
}
