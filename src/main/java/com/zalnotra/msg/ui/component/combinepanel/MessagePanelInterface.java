package com.zalnotra.msg.ui.component.combinepanel;

import android.view.View;

import com.taobao.message.opensdk.component.panel.MessageInputStateEnum;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.zalnotra.msg.ui.component.inputpanel.InputViewInterface;
import com.zalnotra.msg.ui.component.translationpanel.TranslationViewInterface;
import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;

import java.util.List;

/**
 * The chat's bottom panel as its presenter sees it: the input row, the translation panel, the
 * expression and tools panels and the seller quick replies.
 */
public interface MessagePanelInterface extends IEventDispatch {

    InputViewInterface getInputPanel();

    TranslationViewInterface getTranslationPanel();

    SellerQuickReplyPanel getSellerQuickReplyPanel();

    void setEventListener(EventListener listener);

    void setExpressionData(List<ExpressionTab> expressionList);

    void setExtendData(List<ExtendVO> extendList);

    void addFloatHeadView(View view);

    void refreshExpressPanel();

    void resetExpressPanel();

    void refreshToolsPanel();

    void callKeyBoard();

    void hideBottomViewExcept(MessageInputStateEnum type);

    void hideBottomView(MessageInputStateEnum type);

    void inflateTranslationPanel();

    boolean isShowTranslationView();
}
