package com.zalnotra.msg.ui.component.inputpanel;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;

/**
 * The chat's text input row.
 */
public interface InputViewInterface extends IEventDispatch {

    void setEventListener(EventListener listener);

    void setAccountId(String accountId);

    void openTranslation();

    void closeTranslation();

    View getChatExpressionIconView();

    View getChatMoreIconView();

    Editable getInputEditableText();

    CharSequence getInputText();

    int getInputSelectionStart();

    int getInputSelectionEnd();

    void setInputSelection(int start, int end);

    void setInputText(CharSequence text);

    void clearInputText();

    void deleteInputChar();

    void showSoftInputFromWindow(Activity activity);

    void showLzdMallTheme();
}
