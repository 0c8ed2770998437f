/*
 * Drives a chat's combined input panel: input box, translation, quick replies, expressions and
 * extension tools. The constructor builds the sub-presenters and registers this object as the
 * panel's event listener; start() then loads the extension tools, attaches icons and pushes tool
 * and expression data to the panel. onEvent routes each panel event to a send, action-dispatch,
 * translation or open/close notification path, then forwards it to the input presenter.
 * mExtendList and mExtendVOList must stay in the same order, because a tool click looks up
 * mExtendList by the clicked VO's position.
 */
package com.zalnotra.msg.ui.component.combinepanel.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.combinepanel.MessagePanelInterface;
import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.zalnotra.msg.ui.component.qaanswer.QaAnswerDialogChecker;
import com.zalnotra.msg.ui.component.translationpanel.TranslationPanelPresenter;
import com.zalnotra.msg.ui.open.IExtendPanelCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.quickandautoreply.presenters.SellerQuickReplyPanelPresenter;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowPresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.opensdk.component.panel.ExtendToolConverter;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.util.UiUtils;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessagePanelPresenter implements BasePresenter, EventListener {

    private static final String TAG = "MessagePanelPresenter";
    private Context context;
    private String accountId;
    private String mIdentifier;
    private MessageFlowView messageFlowView;
    private MessageFlowPresenter messageFlowPresenter;
    /**
     * The panel view this presenter feeds; the constructor makes this presenter its event
     * listener.
     */
    MessagePanelInterface messagePanel;
    InputPanelPresenter inputPanelPresenter;
    /**
     * Stays null unless the panel shows a translation view; onEvent and refreshTranslationPanel
     * check for that.
     */
    TranslationPanelPresenter translationPanelPresenter;
    private SellerQuickReplyPanelPresenter mSellerQuickReplyPanelPresenter;

    private SendMessageHandler mSendMessageHandler;

    protected ActionEventHelper mActionHelper = new ActionEventHelper();
    /**
     * Set by the constructor and setSessionType; the value 101 makes insertMissingIconResIdToVO
     * drop the order tool.
     */
    private int mSessionType = 103;
    /**
     * Tools in the same order as mExtendVOList; onExtendToolAction indexes it with the clicked
     * position.
     */
    private List<ExtendTool> mExtendList;
    private List<ExtendVO> mExtendVOList;
    /**
     * Notified in order of registration for MORE, KEYBOARD and EXPRESS open/close changes;
     * duplicates are not filtered.
     */
    private ArrayList<InputPanelPresenter.OnPanelChangedListener> mOnPanelChangedListeners;
    /**
     * Maps a localized tool title to its drawable, so a tool gets an icon only when its VO title
     * equals one of these resource strings exactly.
     */
    private Map<String, Integer> title2IconMap;

    public MessagePanelPresenter(final Context context, String accountId, MessageFlowView messageFlowView, MessagePanelInterface messagePanel, SendMessageHandler sendMessageHandler, int sessionType) {
        this.context = context;
        this.accountId = accountId;
        this.messageFlowView = messageFlowView;
        this.messagePanel = messagePanel;
        messagePanel.setEventListener(this);
        this.mSendMessageHandler = sendMessageHandler;
        this.mSessionType = sessionType;

        inputPanelPresenter = new InputPanelPresenter(accountId, messagePanel.getInputPanel(), sendMessageHandler);
        // Translation support is optional; when present it is chained into the input presenter
        // like the quick-reply presenter.
        if (messagePanel.isShowTranslationView()) {
            translationPanelPresenter = new TranslationPanelPresenter(messagePanel.getTranslationPanel(), sendMessageHandler);
            inputPanelPresenter.addInputFeaturePresenter(translationPanelPresenter);
        }
        mSellerQuickReplyPanelPresenter = new SellerQuickReplyPanelPresenter(messagePanel.getSellerQuickReplyPanel());
        inputPanelPresenter.addInputFeaturePresenter(mSellerQuickReplyPanelPresenter);
        mOnPanelChangedListeners = new ArrayList<>();

        // The initializer reads resources from Env.getApplication(); its local context shadows the
        // constructor parameter.
        title2IconMap = new HashMap<String, Integer>() {
            {
                // im-combine-panel的title和icon绑定：
                Context context = Env.getApplication();
                Resources resources = context.getResources();
                put(resources.getString(R.string.lazada_im_function_camera), R.drawable.chat_more_icon_camera);
                put(resources.getString(R.string.lazada_im_function_photos), R.drawable.chat_more_icon_photos);
                put(resources.getString(R.string.lazada_im_function_product), R.drawable.chat_more_icon_products);
                put(resources.getString(R.string.lazada_im_function_order), R.drawable.chat_more_icon_orders);
            }
        };
    }

    /**
     * Must be set before a "click_keyboard_send" event, which reads this presenter's message list.
     */
    public void setMessageFlowPresenter(MessageFlowPresenter messageFlowPresenter) {
        this.messageFlowPresenter = messageFlowPresenter;
    }

    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void start() {
        inputPanelPresenter.start();

        // Tool list is taken fresh from the registered IExtendPanelCustomer each time start()
        // runs.
        mExtendList = MessageUICustomerManager.getInstance().getMessageCustomer(IExtendPanelCustomer.class).getExtendToolList();
        mExtendVOList = ExtendToolConverter.toVO(mExtendList);
        // 图标绑定
        insertMissingIconResIdToVO(mExtendVOList);
        // Icon binding above may prune the order tool, so it must run before the data reaches the
        // panel.
        messagePanel.setExtendData(mExtendVOList);
        messagePanel.refreshToolsPanel();

        messagePanel.setExpressionData(ExpressionManager.getInstance().getExpressionTabs());
        messagePanel.refreshExpressPanel();
    }

    public void setSessionType(int sessionType) {
        this.mSessionType = sessionType;
    }

    /**
     * 注册panel切换监听器
     */
    public void setOnPanelChangedListener(InputPanelPresenter.OnPanelChangedListener listener) {
        // Listeners are only appended; this class offers no way to remove one.
        mOnPanelChangedListeners.add(listener);
    }

    public void registerActionHandler(String action, ActionHandler actionHandler) {
        mActionHelper.registerActionHandler(action, actionHandler);
    }

    public void unregisterActionHandler(String action) {
        mActionHelper.unregisterActionHandler(action);
    }

    public void unregisterAllActionHandler() {
        mActionHelper.unregisterAllActionHandler();
    }

    public void setDefaultHandler(ActionHandler actionHandler) {
        mActionHelper.setDefaultHandler(actionHandler);
    }

    /**
     * The position indexes mExtendList, which is aligned with the displayed VOs; the ExtendTool
     * itself is the ActionEvent, which the helper dispatches to handlers registered through the
     * methods above.
     */
    public void onExtendToolAction(int position, ExtendVO item) {

        ActionEventHelper.ActionEvent actionEvent = mExtendList.get(position);
        mActionHelper.dispatchAction(actionEvent);
    }

    public SellerQuickReplyPanelPresenter getSellerQuickReplyPanelPresenter() {
        return mSellerQuickReplyPanelPresenter;
    }

    public void refreshTools(List<ExtendTool> newList) {
        // When sending pictures is prohibited, tools with action "photo" or "album" are dropped;
        // for example [photo, album, order] becomes [order], and a null or empty list becomes
        // null.
        if (isSendPicProhibit()) {
            if (newList != null && newList.size() > 0) {
                List<ExtendTool> showTools = new ArrayList<>();
                for (ExtendTool tool : newList) {
                    if (!"photo".equals(tool.action()) && !"album".equals(tool.action())) {
                        showTools.add(tool);
                    }
                }
                newList = showTools;
            } else {
                newList = null;
            }
        }
        // The list is rebuilt the same way as in start(), so the pruning and icon binding apply
        // here too.
        mExtendList = newList;
        mExtendVOList = ExtendToolConverter.toVO(mExtendList);
        insertMissingIconResIdToVO(mExtendVOList);
        messagePanel.setExtendData(mExtendVOList);
        messagePanel.refreshToolsPanel();
    }

    @Override
    public boolean onEvent(final Event<?> event) {
        // Events are matched by name; each case casts event.object or arg0 to the type that event
        // carries.
        switch (event.name) {
            case "click_keyboard_send":
                // Text goes through the QA answer check first. "Later" puts the text back into the
                // input box, sendNormalMsg sends it, and a successful QA send needs nothing more
                // here.
                QaAnswerDialogChecker.getInstance().check(context, (String) event.object, messageFlowPresenter.getMessageList(), accountId, mIdentifier, new QaAnswerDialogChecker.OnCheckListener() {
                    @Override
                    public void onSendQAMsgSuccess() {

                    }

                    @Override
                    public void onSendQAMsgLater() {
                        Object obj = event.object;
                        if (obj != null) {
                            String text = (String) obj;
                            messagePanel.getInputPanel().setInputText(text);
                            // Start and end both equal the length, which puts the cursor after the
                            // last character; "hello" gives (5, 5).
                            messagePanel.getInputPanel().setInputSelection(text.length(), text.length());
                        }
                    }

                    @Override
                    public void sendNormalMsg() {
                        onSendTextMessage((String) event.object);
                    }
                });

                break;
            case "click_expression":
                onExpressionAction((ExpressionInfo) event.object);
                break;
            case "click_extend_tool":
                // Rapid repeat taps are dropped, so one tap dispatches at most one action.
                if (!UiUtils.isFastDoubleClick()) {
                    onExtendToolAction((Integer) event.arg0, (ExtendVO) event.object);
                }
                break;
            case "click_translation_icon":
                if (translationPanelPresenter != null) {
                    String hide = (String) event.object;
                    // When hide is "1", the translation panel is inflated lazily if absent. The
                    // presenter is then re-pointed at the panel view because that view may have
                    // just been created.
                    if (TextUtils.equals("1", hide) && messagePanel.getTranslationPanel() == null) {
                        messagePanel.inflateTranslationPanel();
                    }
                    translationPanelPresenter.setViewInterface(messagePanel.getTranslationPanel());
                    translationPanelPresenter.setTranslationPannelHide(hide);
                }
                // The message flow is refreshed even when translation is not enabled.
                messageFlowView.notifyDataSetChanged();
                break;
            case "input_focus_changed":
                // event.object must be a non-null Boolean here because it is unboxed.
                boolean isOpen = (Boolean) event.object;
                onKeyboardInput(isOpen);
                break;
            case "extend_panel":
                onMoreIconClick((Boolean) event.object);
                break;
            case "express_panel_changed":
                onExpressIconClick((Boolean) event.object);
                break;
            default:
                break;
        }
        // Every event, including unmatched names, reaches the input presenter after the switch,
        // and the method always returns false.
        inputPanelPresenter.onEvent(event);
        return false;
    }

    public void onExpressionAction(ExpressionInfo expression) {
        // The expression's key and image URL become one message, sent as a one-element list.
        MessageDO messageDO = SendMessageGenerator.generateExpressMessage(expression.getKey(), expression.getImgUrl(), null, null);
        List<MessageDO> messageDOs = new ArrayList<>();
        messageDOs.add(messageDO);
        mSendMessageHandler.onSendMessage(messageDOs);
    }

    public void onSendTextMessage(String text) {
        // Text that trims to nothing, such as "   ", is not sent; a short toast is shown instead.
        if (text != null && text.trim().length() > 0) {
            String translation = null;
            Map<String, String> bizConfig = null;
            // Translation text and the source and target language codes are attached only when the
            // translation view is enabled and inflated; otherwise both stay null.
            if (messagePanel.isShowTranslationView() && messagePanel.getTranslationPanel() != null) {
                translation = messagePanel.getTranslationPanel().getTranslationEditText();
                bizConfig = new HashMap<>();
                String curSourceLang = TranslationUtil.getCurSourceLangShort(context, accountId);
                String curTargetLang = TranslationUtil.getCurTargetLangShort(context, accountId);
                bizConfig.put("sourceTextLang", curSourceLang);
                bizConfig.put("tranxTextLang", curTargetLang);
            }
            MessageDO messageDO = SendMessageGenerator.generateTextMessage(text, translation, null, bizConfig);
            List<MessageDO> messageDOs = new ArrayList<>();
            messageDOs.add(messageDO);
            mSendMessageHandler.onSendMessage(messageDOs);
            // Logs the built message only in debug builds.
            if (Env.isDebug()) {
                MessageLog.d(TAG, "onSendMessage_Text  messageDOs=" + messageDOs.toString() + "  senderAccountType=" + messageDO.senderAccountType + " senderId=" + messageDO.senderId);
            }
        } else {
            Toast.makeText(Env.getApplication(), "不能发送空消息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method and the two below broadcast to the same listeners, differing only in the panel
     * type passed.
     */
    public void onMoreIconClick(boolean isOpen) {
        if (mOnPanelChangedListeners != null && mOnPanelChangedListeners.size() > 0) {
            for (InputPanelPresenter.OnPanelChangedListener listener : mOnPanelChangedListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.MORE, isOpen);
            }
        }
    }

    public void onKeyboardInput(boolean isOpen) {
        if (mOnPanelChangedListeners != null && mOnPanelChangedListeners.size() > 0) {
            for (InputPanelPresenter.OnPanelChangedListener listener : mOnPanelChangedListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.KEYBOARD, isOpen);
            }
        }
    }

    public void onExpressIconClick(boolean isOpen) {
        if (mOnPanelChangedListeners != null && mOnPanelChangedListeners.size() > 0) {
            for (InputPanelPresenter.OnPanelChangedListener listener : mOnPanelChangedListeners) {
                listener.onPanelChanged(InputPanelPresenter.PanelType.EXPRESS, isOpen);
            }
        }
    }

    private boolean isSendPicProhibit() {
        final String CONFIG_KEY_DISABLE = "prohibitSendingPictures";
        final String CONFIG_VALUE_DISABLE = "1";
        // The config defaults to "0", and only the exact value "1" prohibits pictures.
        String config = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(CONFIG_KEY_DISABLE, "0");
        return CONFIG_VALUE_DISABLE.equals(config);
    }

    // 绑定图标资源
    private int insertMissingIconResIdToVO(List<ExtendVO> extendVOList) {
        // In the seller app nothing is changed, so no icons are bound and no order tool is
        // removed. The result is always 0.
        if (com.zalnotra.msg.ui.ConfigManager.getInstance().isSellerApp()) { // 除seller以外的其它端
            return 0;
        }

        // A null or empty VO list leaves mExtendList untouched.
        if (extendVOList == null || extendVOList.size() == 0) {
            return 0;
        }
        Iterator<ExtendVO> iterator = extendVOList.iterator();
        // A copy of mExtendList lets removals by index mirror the VO removals. mExtendList must be
        // non-null and hold one tool per VO in the same order. index counts only kept items, so it
        // is the VO's current position in shownTools.
        List<ExtendTool> shownTools = new ArrayList<>(mExtendList);
        int index = 0;
        while (iterator.hasNext()) {
            ExtendVO extendVO = iterator.next();
            // A title missing from the map leaves the iconResId set by the converter and only
            // logs.
            if (!TextUtils.isEmpty(extendVO.title) && title2IconMap.get(extendVO.title) != null) {
                extendVO.iconResId = title2IconMap.get(extendVO.title);
            } else {
                Log.i(TAG, "You may miss some icon mapping, pls check and confirm.");
            }
            // For session type 101, the order tool is removed in place from the list handed to the
            // panel, and from the tools that its positions index.
            if (mSessionType == 101 && TextUtils.equals(Env.getApplication().getResources().getString(R.string.lazada_im_function_order), extendVO.title)) {
                iterator.remove();
                shownTools.remove(index);
            } else {
                // Example for session 101 with [camera, order, photos]: camera keeps index 0 and
                // moves it to 1, order is removed at 1, and photos sits at 1 and moves it to 2.
                // Both lists end up as [camera, photos].
                index++;
            }
        }
        // Replacing the list keeps click positions aligned with the pruned VOs.
        mExtendList = shownTools;
        return 0;
    }

    /**
     * Does nothing without translation support. Otherwise it refreshes the view and, if the input
     * box holds non-empty text, requests a remote translation of it.
     */
    public void refreshTranslationPanel(){
        if (translationPanelPresenter != null){
            translationPanelPresenter.refreshTranslationView();

            if (inputPanelPresenter != null && inputPanelPresenter.getInputText() != null) {
                String inputText = inputPanelPresenter.getInputText().toString();
                if (!TextUtils.isEmpty(inputText)){
                    translationPanelPresenter.remoteDoTranslationValues(inputText);
                }
            }
        }
    }
}
