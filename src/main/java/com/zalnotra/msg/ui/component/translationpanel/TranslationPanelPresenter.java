/*
 * Relays input and visibility events to a translation view. Each public entry point returns early
 * while no view is attached, and otherwise forwards to TranslationViewInterface. As an input
 * feature, it receives every typed text change and passes the full text on for translation. The
 * handler given to the constructor is only stored.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.taobao.message.opensdk.component.BasePresenter;

public class TranslationPanelPresenter implements BasePresenter, InputPanelPresenter.InputFeaturePresenter {

    private TranslationViewInterface mViewInterface;
    private SendMessageHandler mSendMessageHandler;
    private Context mContext;

    public TranslationPanelPresenter(TranslationViewInterface viewInterface, SendMessageHandler handler) {
        mViewInterface = viewInterface;
        mSendMessageHandler = handler;
    }

    /**
     * Replaces or detaches the view; passing null turns every forwarding method into a no-op.
     */
    public void setViewInterface(TranslationViewInterface mViewInterface) {
        this.mViewInterface = mViewInterface;
    }

    public void remoteDoTranslationValues(String origin) {
        if (mViewInterface == null) {
            return;
        }
        mViewInterface.doTranslationValues(origin);
    }

    public void refreshTranslationView() {
        if (mViewInterface == null) {
            return;
        }
        mViewInterface.refreshTranslationPanel();
    }

    /**
     * 设置翻译面板是否显示
     */
    public void setTranslationPannelHide(String hide) {
        if (mViewInterface == null) {
            return;
        }
        if (TextUtils.isEmpty(hide)) {
        }
        // Only the exact string "0" passes true to hideTranslationPanel; null, empty or any other
        // value passes false.
        boolean tmpHide = "0".equals(hide) ? true : false;
        mViewInterface.hideTranslationPanel(tmpHide);
    }

    @Override
    public void start() {

    }

    @Override
    public boolean onInputText(String sequence, int start, int before, int count) {
        if (mViewInterface == null) {
            return false;
        }
        mViewInterface.doTranslationValues(sequence);
        // Always returns false, whether or not the text was forwarded.
        return false;
    }

    @Override
    public boolean onClearText() {
        return false;
    }

    @Override
    public boolean onDeleteChar(Editable s) {
        return false;
    }
}
