package com.zalnotra.msg.ui.component.translationpanel;

import android.view.View;

import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;

/**
 * The panel that translates the text being typed before it is sent.
 */
public interface TranslationViewInterface extends IEventDispatch {

    void setEventListener(EventListener eventListener);

    void setAccountId(String accountId);

    void refreshTranslationPanel();

    void doTranslationValues(String text);

    void hideTranslationPanel(boolean showOrHide);

    View getTranslationRootView();

    String getTranslationEditText();
}
