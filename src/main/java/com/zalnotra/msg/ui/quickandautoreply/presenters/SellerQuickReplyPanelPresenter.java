/*
 * Connects the chat input box to the quick-reply panel: each text change passes the whole current
 * input to the panel's filter, and the other input hooks do nothing.
 */
package com.zalnotra.msg.ui.quickandautoreply.presenters;

import android.text.Editable;

import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;
import com.taobao.message.opensdk.component.BasePresenter;

public class SellerQuickReplyPanelPresenter implements BasePresenter, InputPanelPresenter.InputFeaturePresenter {
    /**
     * May be null, in which case onInputText skips filtering; setSellerQuickReplyPanel can replace
     * it after construction.
     */
    private SellerQuickReplyPanel mSellerQuickReplyPanel;

    public SellerQuickReplyPanelPresenter(SellerQuickReplyPanel panel){
        mSellerQuickReplyPanel = panel;
    }
    public void setSellerQuickReplyPanel(SellerQuickReplyPanel sellerQuickReplyPanel){
        this.mSellerQuickReplyPanel = sellerQuickReplyPanel;
    }
    @Override
    public void start() {

    }

    @Override
    public boolean onInputText(String msg, int start, int before, int count) {
        if(null != mSellerQuickReplyPanel)
            mSellerQuickReplyPanel.doFilterQuickReplyKeyWork(msg);
        return false;
    }


    @Override
    public boolean onClearText() {
        return false;
    }

    @Override
    public boolean onDeleteChar(Editable text) {
        return false;
    }
}
