/*
 * Combines the chat input bar with the panels that open beneath it: an expression panel, a
 * plus-button tool panel and a bottom quick-reply list, plus translation and seller quick-reply
 * panels that are inflated from ViewStubs only when their switches are on. Child panels send
 * events up through dispatch(), which first runs interceptDispatch to toggle panel visibility and
 * commit click tracking, then forwards the event to the dispatch parent or, without one, to
 * mEventListener. The expression and tool adapters are built lazily on the first open, from the
 * lists cached by setExpressionData and setExtendData; later lists reach them only through
 * refreshExpressPanel and refreshToolsPanel. setuTtracer must be called before any tracked click
 * arrives, and enableKeyBoardResize adds keyboard and panel switching on top of the plain
 * visibility changes.
 */
package com.zalnotra.msg.ui.component.combinepanel;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.bottomquickreply.BottomQuickReplyPanel;
import com.zalnotra.msg.ui.component.inputpanel.InputPanel;
import com.zalnotra.msg.ui.component.inputpanel.InputViewInterface;
import com.zalnotra.msg.ui.component.quickreplypanel.QuickReplyPanel;
import com.zalnotra.msg.ui.component.translationpanel.TranslationPanel;
import com.zalnotra.msg.ui.component.translationpanel.TranslationViewInterface;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyDataManager;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.zalnotra.msg.ui.quickandautoreply.sellerquickreplypanel.SellerQuickReplyPanel;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.panel.ExpressionPanel;
import com.taobao.message.opensdk.component.panel.ExtendPanel;
import com.taobao.message.opensdk.component.panel.KeyBoardPanelSwitch;
import com.taobao.message.opensdk.component.panel.MessageInputStateEnum;
import com.taobao.message.opensdk.component.panel.OnExpressionPanelActionListener;
import com.taobao.message.opensdk.component.panel.adapter.ExpressionPageAdapter;
import com.taobao.message.opensdk.component.panel.adapter.ExtendPageAdapter;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.PageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：消息panel，展示加号点击后更多panel，表情点击后表情panel，另外有快捷回复panel和translationPanel
 */
public class MessagePanel extends LinearLayout implements MessagePanelInterface {

    /**
     * Written into every dispatched event's source and used as the log tag.
     */
    private static final String TAG = "MessagePanel";

    /**
     * Event names sent to mEventListener when an expression, a package control or a plus-panel
     * tool is clicked.
     */
    public static final String EVENT_CLICK_EXPRESSION = "click_expression";
    public static final String EVENT_CLICK_EXPRESSION_PACKAGE_CTRL ="click_expression_package_ctrl";
    public static final String EVENT_CLICK_EXTEND_TOOL = "click_extend_tool";

    /**
     * Expression布局
     */
    private ExpressionPanel mExpLayout;
    /**
     * Extend布局
     */

    private ExtendPanel   mExtendToolsLayout;
    /**
     *  从下向上的  快捷回复的面板
     */
    private BottomQuickReplyPanel mButtomquickReplyPanel;
    /**
     * ExpressionPanel适配器
     */
    private ExpressionPageAdapter mExpressionPageAdapter;
    /**
     * ExtendPanel适配器
     */
    private ExtendPageAdapter     mExtendPageAdapter;
    /**
     *  Float悬浮View父容器
     */
    private ViewGroup             mFloatContainerView;

    /**
     * Container whose height the keyboard switcher adjusts so that panels and soft keyboard take
     * the same space.
     */
    private ViewGroup              mExpandContentLayout;

    /**
     * 内容分发父容器
     */
    private IEventDispatch        mDispatchParent;
    /**
     * 输入框布局
     */
    private InputPanel            inputLayout;

    /**
     * Must be an Activity context, because the bottom quick-reply click casts it to Activity to
     * show the keyboard.
     */
    private Context mContext;
    /**
     * 快捷回复页面
     */
    private QuickReplyPanel quickReplyPanel;
    /**
     * 多语言页面展示
     */
    private TranslationPanel translationPanel;

    /**
     * 账号
     */
    private String accountId;

    /**
     * 是否显示翻译模块
     */
    private boolean showTranslationPanel = false;


    /* 是否只是查询本地的 */
    private boolean onlyLocal = true;

    /**
     * Starts at 103 until setSessionType replaces it.
     */
    private int mSessionType = 103;

    /**
     * Stays null until enableKeyBoardResize runs; every use is null-checked, so without it panel
     * toggles only change visibility.
     */
    private KeyBoardPanelSwitch resizeDetector;

    /**
     * Dereferenced without a null check by the emoji, plus and send branches of interceptDispatch,
     * so it must be set before those events arrive.
     */
    private UTtracer uTtracer;

    /**
     * Receives expression, package-control, delete and tool events, and also every dispatched
     * event when there is no dispatch parent.
     */
    public EventListener mEventListener;

    /**
     * Gets only the two quick-reply events, before they continue through normal dispatch.
     */
    private EventListener mOuterEventListener;

    /**
     * Null when keyword matching is switched off by config or by the stored "0" value.
     */
    private SellerQuickReplyPanel mSellerQuickReplyPanel;

    /**
     * 表情tab页的数据
     */
    private List<ExpressionTab> mExpressionTabList;

    /**
     * 加号面板数据
     */
    private List<ExtendVO> mExtendVOList;



    /**
     * Told false at the start of every hideBottomViewExcept call.
     */
    private PanelStatusListener mPanelStatusListener;

    /**
     * Reports the config flag read at construction, not whether the translation panel has actually
     * been inflated.
     */
    public boolean isShowTranslationView(){
        return this.showTranslationPanel;
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    public void setOuterEventListener(EventListener listener) {
        this.mOuterEventListener = listener;
    }

    public MessagePanel(Context context) {
        this(context, null);
    }

    public MessagePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * A layoutRes of 0 or less falls back to the default layout; the translation flag is read
     * before initView because initView checks it.
     */
    public MessagePanel(Context context, AttributeSet attrs, int defStyleAttr, int layoutRes) {
        super(context, attrs, defStyleAttr);
        if (layoutRes <= 0) {
            layoutRes = R.layout.msg_opensdk_message_panel;
        }
        showTranslationPanel = ConfigManager.getInstance().isOpenTranslatePanel();
        initView(context, layoutRes);
    }

    public void setPanelStatusListener(PanelStatusListener listener) {
        mPanelStatusListener = listener;
    }

    /**
     * 初始化View
     */
    private void initView(Context context, @LayoutRes int layoutRes) {
        // Children are inflated directly into this vertical layout, so the ids below are looked up
        // in this view's own tree.
        setOrientation(VERTICAL);
        mContext = context;
        LayoutInflater.from(context).inflate(layoutRes, this);
        inputLayout = findViewById(R.id.input_panel);
        // Events from the input panel come back into this class's dispatch, which is how icon
        // clicks reach interceptDispatch.
        inputLayout.setDispatchParent(this);
        if(showTranslationPanel && TranslationUtil.isOpentranslation()){
            //如果显示翻译模块 并且打开翻译按钮
            inflateTranslationPanel();
        }
        // The remaining panels are looked up after the optional translation inflate; the seller
        // panel is set up next and the quick-reply panel last, only when its config switch is on,
        // leaving quickReplyPanel null otherwise.
        mFloatContainerView = findViewById(R.id.input_float_container);
        mExpandContentLayout = findViewById(R.id.msgcenter_panel_content_layout);
        mExpLayout = findViewById(R.id.msgcenter_panel_express_layout);
        mExtendToolsLayout = findViewById(R.id.msgcenter_panel_menu_layout);
        mButtomquickReplyPanel = findViewById(R.id.msgcenter_panel_quick_reply_layout);
        initSellerQuickReplyPanel();
        //是否打开快捷回复开关
        if(ConfigParamUtil.configBussinessOpen("config_param_key_quick_reply_open")){
            quickReplyPanel = findViewById(R.id.quickreply_panel_new);
            quickReplyPanel.setDispatchParent(this);
            quickReplyPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * 启用键盘的智能切换功能
     *
     * @param activity
     * @param focusView 当点击此view时隐藏面板和键盘
     */
    public void enableKeyBoardResize(Activity activity, View focusView) {
        // Focuses on the chat text, hides panels and keyboard when focusView is tapped, and
        // resizes mExpandContentLayout; calling again replaces the previous detector.
        resizeDetector = KeyBoardPanelSwitch.with(activity)
                .focusOn(inputLayout.getChatText())
                .focusWith(focusView)
                .resizeOn(mExpandContentLayout)
                .build();
    }

    /**
     * Same as the two-argument form, but also passes the translucency flag to the switcher
     * builder.
     */
    public void enableKeyBoardResize(Activity activity, View focusView,boolean isTranslucent) {
        resizeDetector = KeyBoardPanelSwitch.with(activity)
                .focusOn(inputLayout.getChatText())
                .focusWith(focusView)
                .resizeOn(mExpandContentLayout)
                .setTranslucent(isTranslucent)
                .build();
    }


    public Editable getInputEditableText() {
        return inputLayout.getInputEditableText();
    }

    public CharSequence getInputText() {
        return inputLayout.getInputText();
    }

    public int getInputSelectionStart() {
        return inputLayout.getInputSelectionStart();
    }

    public int getInputSelectionEnd() {
        return inputLayout.getInputSelectionEnd();
    }

    public void setInputSelection(int start, int end) {
        inputLayout.setInputSelection(start, end);
    }

    public void setInputText(CharSequence text) {
        inputLayout.setInputText(text);
    }

    public void clearInputText() {
        inputLayout.clearInputText();
    }

    public void deleteInputChar() {
        inputLayout.deleteInputChar();
    }

    public void setCustomClickIconDrawable(int drawableRes) {
        inputLayout.setCustomClickIconDrawable(drawableRes);
    }

    /**
     * Only 101 acts here, hiding the quick-reply panel; a later call with another value does not
     * show it again.
     */
    public void setSessionType(int sessionType) {
        this.mSessionType = sessionType;
        if (sessionType == 101) {
            if (quickReplyPanel != null) {
                quickReplyPanel.setVisibility(GONE);
            }
        }
    }


    public void setDispatchParent(IEventDispatch parent) {
        this.mDispatchParent = parent;
    }

    public IEventDispatch getDispatchParent() {
        return mDispatchParent;
    }

    @Override
    public boolean dispatch(Event<?> event) {
        // Every event, whatever it is, is stamped with this class's TAG and runs through
        // interceptDispatch first; that result is ignored, so interception never stops forwarding.
        event.source = TAG;
        interceptDispatch(event);
        // Returns the parent's result, true when only the listener handled it, and false when
        // neither exists.
        if (mDispatchParent != null) {
            return mDispatchParent.dispatch(event);
        } else {
            //没有父容器时由mEventListener分发
            if (mEventListener != null) {
                mEventListener.onEvent(event);
                return true;
            }
            return false;
        }
    }

    /**
     * Hides the expression panel only while the input panel still reports its expression icon as
     * clicked and the panel is not already GONE.
     */
    private void hideChatExpressionView() {
        if (!inputLayout.isUnClickedExpIcon() && mExpLayout.getVisibility() != GONE) {
            mExpLayout.setVisibility(GONE);
        }
    }

    private void hideChatMoreView() {
        // Same rule as for the expression panel, using the plus icon's state.
        if (!inputLayout.isUnClickedMoreIcon() && mExtendToolsLayout.getVisibility() != GONE) {
            mExtendToolsLayout.setVisibility(GONE);
        }
    }

    private void hideChatQuickReplyView() {
        // Checks only the quick-reply icon state, not the current visibility.
        if (!inputLayout.isUnclickQuickReplyIcon()) {
            mButtomquickReplyPanel.setVisibility(GONE);
        }
    }

    /**
     * 用于获取输入框父类
     */
    @Override
    public InputViewInterface getInputPanel() {
        return inputLayout;
    }

    @Override
    public TranslationViewInterface getTranslationPanel() {
        return translationPanel;
    }

    public SellerQuickReplyPanel getSellerQuickReplyPanel() {
        return mSellerQuickReplyPanel;
    }

    public InputPanel getInputLayout(){
        return inputLayout;
    }

    /**
     * 设置Express数据
     */
    public void setExpressionData(List<ExpressionTab> mExpressionList) {
        //暂时缓存,延迟加载
        this.mExpressionTabList = mExpressionList;
    }

    /**
     * 设置Extend数据
     */
    public void setExtendData(List<ExtendVO> mExtendList) {
        //暂时缓存,延迟加载
        this.mExtendVOList = mExtendList;
    }

    /**
     * Handles the events this panel reacts to itself, matching on event.name; the open/close
     * events carry a Boolean in event.object, true to open that panel. It returns false in every
     * branch.
     */
    public boolean interceptDispatch(final Event<?> event) {
        boolean result =false;
        if ("express_panel_changed".equals(event.name)) {
            //点击表情按钮
            Map outParam = uTtracer.getOutParam();
            if(outParam==null){
                outParam = new HashMap();
            }
            outParam.put("spm", uTtracer.getSpmABValue()+".bottom"+".emoji");
            uTtracer.commitClickEvent(uTtracer.getUTPageName(),getResources().getString(R.string.ut_ctrl_name_click_conversationdetail_express_btn),outParam);
            // The adapter is built once, on the first open; a null or empty cached list is
            // replaced by the ExpressionManager tabs, and that replacement also becomes what later
            // refreshes use.
            if (mExpressionPageAdapter == null) {
                if (mExpressionTabList == null || mExpressionTabList.isEmpty()) {
                    mExpressionTabList = ExpressionManager.getInstance().getExpressionTabs();
                }
                mExpressionPageAdapter = new ExpressionPageAdapter(getContext(), mExpressionTabList);
                mExpLayout.setAdapter(mExpressionPageAdapter);
                mExpLayout.setOnExpressionItemClick(new ExpressionPageAdapter.OnExpressionItemClickListener() {
                    @Override
                    public void onExpressionItemClick(ExpressionInfo exp, int indx, boolean emoji) {
                        // All handling, including emoji insertion, is skipped when mEventListener
                        // is null.
                        if (mEventListener != null) {
                            if (emoji) {
                                if(inputLayout!=null &&inputLayout.getChatText()!=null){
                                    // Example: with text "ab" and the cursor at 1 the key goes
                                    // between a and b; with the cursor at 2 (the length) or at -1
                                    // it is appended.
                                    int start = inputLayout.getChatText().getSelectionStart();
                                    String key = exp.getKey();
                                    Editable editable = inputLayout.getChatText().getEditableText();
                                    // 在光标处插入表情，光标无效时追加到末尾
                                    if (start >= 0 && start < editable.length()) {
                                        editable.insert(start, key);
                                    } else {
                                        editable.append(key);
                                    }
                                }
                                // Emoji are only inserted into the text and raise no event; other
                                // expressions are sent as EVENT_CLICK_EXPRESSION with the item
                                // index in arg0.
                                return;
                            }
                            if (mEventListener != null) {
                                Event<ExpressionInfo> event = new Event<ExpressionInfo>(EVENT_CLICK_EXPRESSION, exp);
                                event.arg0 = indx;
                                mEventListener.onEvent(event);
                            }
                        }
                    }
                });

                //表情包操作回调
                mExpLayout.setOnExpressionPanelActionListener(new OnExpressionPanelActionListener() {
                    @Override
                    public void OnExpressionPanelAction(int actionType) {
                        if(mEventListener != null){
                            // The action type is passed on unchanged, and the delete action
                            // becomes a "request_delete_text" event with a null payload, leaving
                            // the actual deletion to the listener.
                            Event<Integer> sendEvent = new Event<Integer>(EVENT_CLICK_EXPRESSION_PACKAGE_CTRL, actionType);
                            mEventListener.onEvent(sendEvent);
                        }
                    }

                    @Override
                    public void OnExpressionPanelDeleteAction() {
                        if(mEventListener != null){
                            Event<Integer> sendEvent = new Event<Integer>("request_delete_text",null);
                            mEventListener.onEvent(sendEvent);
                        }
                    }
                });
            }
            // event.object must be a non-null Boolean; true shows only the expression panel and
            // opens the panel area, false hides the panels through the icon-checking helpers and
            // brings back the keyboard.
            if ((Boolean) event.object) {
                mExpLayout.setVisibility(VISIBLE);
                mExtendToolsLayout.setVisibility(GONE);
                mButtomquickReplyPanel.setVisibility(GONE);
                if (resizeDetector != null) {
                    resizeDetector.show();
                }
            } else {
                hideChatExpressionView();
                hideChatMoreView();
                hideChatQuickReplyView();
                if (resizeDetector != null) {
                    resizeDetector.showSoftInput();
                }
            }
            result = false;
        } else if ("extend_panel".equals(event.name)) {
            Map outParam = uTtracer.getOutParam();
            if(outParam==null){
                outParam = new HashMap();
            }
            outParam.put("spm", uTtracer.getSpmABValue()+".bottom"+".plus");
            uTtracer.commitClickEvent(uTtracer.getUTPageName(),"singlechat_plus_click",outParam);
            if (mExtendPageAdapter == null) {
                // Built with mExtendVOList as it is at the first open, which may still be null;
                // lists set afterwards reach the adapter only through refreshToolsPanel.
                mExtendPageAdapter = new ExtendPageAdapter(getContext(), mExtendVOList, new ExtendPageAdapter.OnExtendToolselectedListener() {
                    @Override
                    public void onExtendToolsSelected(int position, ExtendVO toolName) {

                        if (mEventListener != null) {
                            // Forwards the tool with its position in arg0, then tracks the
                            // position as a string "idx" parameter.
                            Event<ExtendVO> event = new Event<ExtendVO>(EVENT_CLICK_EXTEND_TOOL, toolName);
                            event.arg0 = position;
                            mEventListener.onEvent(event);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("idx", position+"");
                            uTtracer.commitClickEvent(uTtracer.getUTPageName(),getResources().getString(R.string.ut_ctrl_name_click_conversationdetail_extendtool_item),map);
                        }

                    }
                });

                // The icon view adapter is attached before the page adapter is handed to the
                // layout.
                mExtendPageAdapter.setAdapter(new ExtendIconViewAdapter());
                mExtendToolsLayout.setAdapter(mExtendPageAdapter);
            }

            if ((Boolean) event.object) {
                mExpLayout.setVisibility(GONE);
                mExtendToolsLayout.setVisibility(VISIBLE);
                mButtomquickReplyPanel.setVisibility(GONE);
                if (resizeDetector != null) {
                    resizeDetector.show();
                }
            } else {
                hideChatExpressionView();
                hideChatMoreView();
                hideChatQuickReplyView();
                if (resizeDetector != null) {
                    resizeDetector.showSoftInput();
                }
            }

        } else if ("click_keyboard_send".equals(event.name)) {
            // Send clicks are only tracked here; the event itself still goes on to the parent or
            // listener.
            Map outParam = uTtracer.getOutParam();
            if(outParam==null){
                outParam = new HashMap();
            }
            outParam.put("spm", uTtracer.getSpmABValue()+".bottom"+".send");
            uTtracer.commitClickEvent(uTtracer.getUTPageName(),"singlechat_send_click",outParam);
        } else if ("event_quick_reply_btn_default".equals(event.name)) {
            // 点击了默认的按钮
            if (mOuterEventListener != null) {
                // The outer listener sees the event here, and dispatch then still forwards it as
                // usual.
                mOuterEventListener.onEvent(event);
            }
        } else if ("event_quick_reply_resp_data".equals(event.name)) {
            // MessagePanel如果要根据快捷回复返回结果来做一些处理
            if (mOuterEventListener != null) {
                mOuterEventListener.onEvent(event);
            }
        }else if ("click_quick_reply_icon".equals(event.name)){
            // Opening shows only the bottom quick-reply panel, clears its list so earlier items
            // are not shown while the new list loads, and installs a fresh item listener on every
            // open.
            if (((Boolean) event.object)) {
                mExpLayout.setVisibility(GONE);
                mExtendToolsLayout.setVisibility(GONE);
                mButtomquickReplyPanel.setVisibility(VISIBLE);
                mButtomquickReplyPanel.setQuickReplyList(null);
                mButtomquickReplyPanel.setOnClickListener(new BottomQuickReplyPanel.OnClickItemListener() {
                    @Override
                    public void onItemClicked(String content) {
                        // Empty items are ignored; otherwise the item is appended to the current
                        // text, for example "Hi " plus "thanks" gives "Hi thanks", and the cursor
                        // moves to the end.
                        if (!TextUtils.isEmpty(content)){
                            String text = inputLayout.getInputText().toString();
                            if (!TextUtils.isEmpty(text)){
                                content = text+content;
                            }
                            inputLayout.setInputText(content);
                            // Failures in moving the cursor are only logged, and only in debug
                            // builds, so the keyboard is still shown.
                            try {
                                inputLayout.getChatText().setSelection(content.length());
                            }catch (Exception e){
                                if(Env.isDebug()) {
                                    MessageLog.e(TAG, e.getMessage());
                                }
                            }
                            getInputPanel().showSoftInputFromWindow((Activity)mContext);
                        }
                    }
                });
                // The callback turns each returned item into its value string; a null or empty
                // result leaves the panel with an empty list.
                QuickReplyDataManager.getInstance().remoteGetQuickReplys(new QuickReplyDataManager.OnCallBackListner() {
                    @Override
                    public void onDataBack(List<SellerQuickReplyInfo> quickReplyInfos) {
                        List<String> contentList = new ArrayList<String >();
                        if (quickReplyInfos!=null && !quickReplyInfos.isEmpty()){
                            for (int i=0;i<quickReplyInfos.size();i++){
                                contentList.add(quickReplyInfos.get(i).value);
                            }
                        }
                        mButtomquickReplyPanel.setQuickReplyList(contentList);
                    }
                },true);
                if (resizeDetector != null) {
                    resizeDetector.show();
                }
            } else {
                // Closing works the same way as for the other two panels.
                hideChatExpressionView();
                hideChatMoreView();
                hideChatQuickReplyView();
                if (resizeDetector != null) {
                    resizeDetector.showSoftInput();
                }
            }
        }
        return result;
    }


    /**
     * Derived from the plus icon's state in the input panel, not from the tool panel's visibility.
     */
    public boolean isToolsPanelShow() {
        return !inputLayout.isUnClickedMoreIcon();
    }

    public boolean isExpressShow() {
        return !inputLayout.isUnClickedExpIcon();
    }


    /**
     * True when either the plus or the expression icon is in the clicked state; the quick-reply
     * panel is not considered.
     */
    public boolean isBottomViewShow() {
        return !inputLayout.isUnClickedMoreIcon() || !inputLayout.isUnClickedExpIcon();

    }

    /**
     * 添加float头布局
     *
     * @param view
     */
    @Override
    public void addFloatHeadView(View view) {
        // Any earlier float view is removed first, so at most one float head is shown at a time.
        if (mFloatContainerView != null) {
            mFloatContainerView.removeAllViews();
            mFloatContainerView.addView(view);
            mFloatContainerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 刷新Express模块数据
     */
    @Override
    public void refreshExpressPanel() {
        // Does nothing before the first expression open has created the adapter, because the first
        // open already reads the cached list.
        if (mExpressionPageAdapter == null) {
            return;
        }

        mExpressionPageAdapter.setData(mExpressionTabList);
        mExpLayout.refresh();
    }

    @Override
    public void resetExpressPanel(){
        // Does nothing until the expression adapter exists.
        if(mExpressionPageAdapter ==null){
            return;
        }
        mExpLayout.reset();
    }

    /**
     * 刷新Tools模块数据
     */
    @Override
    public void refreshToolsPanel() {
        // An empty or null tool list is counted to the monitor but still pushed to the adapter.
        if (mExtendPageAdapter == null) {
            return;
        }
        if (mExtendVOList == null || mExtendVOList.isEmpty()) {
            ImMonitorTrackUtil.commitMonitorCount("im_abnormalchain_plugin_empty", "");
        }

        mExtendPageAdapter.setData(mExtendVOList);
        mExtendToolsLayout.refresh();
    }


    public void enableCustomExpress(boolean enable) {
        // Passes the flag straight to the expression layout, with no null check here.
        mExpLayout.enableCustom(enable);
    }

    public void enableExpressBar(boolean enable) {
        if (mExpLayout == null) {
            return;
        }
        // Ignored when the expression layout is missing.
        mExpLayout.enableBar(enable);
    }

    /**
     * @param exp true为允许表情输入,false为不允许
     *            其它模块待扩展
     */
    public void enable(boolean exp, boolean more) {
        // Both flags are handled by the input panel; this class only forwards them.
        inputLayout.enable(exp, more);
    }

    @Override
    public void callKeyBoard() {
        // Focuses the chat text and asks the input method to show the keyboard; any exception is
        // swallowed and logged only in debug builds.
        try {
            if (null == inputLayout.getChatText()) {
                return;
            }
            inputLayout.getChatText().requestFocus();
            if (getRootView() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputLayout.getChatText(), 0);
            }
        }catch (Exception e){
            if(Env.isDebug()) {
                MessageLog.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void hideBottomViewExcept(MessageInputStateEnum type) {
        // The listener hears false before any hiding starts, whatever type is passed.
        if (mPanelStatusListener != null) {
            mPanelStatusListener.onStatusChanged(false);
        }
        // VIEW_EXPRESSION keeps the expression panel and hides the tool and quick-reply panels and
        // the keyboard.
        if (type == MessageInputStateEnum.VIEW_EXPRESSION) {
            if (resizeDetector != null) {
                resizeDetector.hideAll();
            }
            inputLayout.hideChatMoreView();
            hideChatMoreView();
            inputLayout.hideChatQuickReplyView();
            hideChatQuickReplyView();
        } else if (type == MessageInputStateEnum.VIEW_MORE) {
            if (resizeDetector != null) {
                resizeDetector.hideAll();
            }
            inputLayout.hideChatExpressionView();
            hideChatExpressionView();
        } else if (type == MessageInputStateEnum.VIEW_SOFTINPUT) {
            inputLayout.hideChatExpressionView();
            hideChatExpressionView();
            inputLayout.hideChatMoreView();
            hideChatMoreView();
            if (resizeDetector != null) {
                resizeDetector.showSoftInput();
            }
        } else if (type == MessageInputStateEnum.VIEW_NONE) {
            if (resizeDetector != null) {
                resizeDetector.hideAll();
            }
            inputLayout.hideChatExpressionView();
            hideChatExpressionView();
            inputLayout.hideChatMoreView();
            hideChatMoreView();
            inputLayout.hideChatQuickReplyView();
            hideChatQuickReplyView();
        }
    }

    @Override
    public void hideBottomView(MessageInputStateEnum type) {
        // Closes only the named part; other enum values change nothing.
        if (type == MessageInputStateEnum.VIEW_EXPRESSION) {
            inputLayout.hideChatExpressionView();
            hideChatExpressionView();
        } else if (type == MessageInputStateEnum.VIEW_MORE) {
            inputLayout.hideChatMoreView();
            hideChatMoreView();
        } else if (type == MessageInputStateEnum.VIEW_SOFTINPUT) {
            // hideAll on the switcher closes the keyboard as well as the panel area.
            if (resizeDetector != null) {
                resizeDetector.hideAll();
            }
        } else if (type == MessageInputStateEnum.VIEW_VOICE) {
            // The voice case brings the soft keyboard back through the switcher.
            if (resizeDetector != null) {
                resizeDetector.showSoftInput();
            }
        }
    }


    public void setuTtracer(UTtracer uTtracer) {
        this.uTtracer = uTtracer;
    }

    public void setAccountId(String accountId) {
        // The id is stored first, so a translation panel inflated below can read it.
        this.accountId = accountId;
        inputLayout.setAccountId(accountId);
        // The translation panel is created on first need when both the config flag and the
        // translation switch are on; otherwise an existing panel gets the new id.
        if(showTranslationPanel && TranslationUtil.isOpentranslation()){
            //如果显示翻译板，并且后台打开翻译功能
            if(translationPanel == null){
                //未初始化就初始化 (the panel is handed the account as it is inflated)
                inflateTranslationPanel();
            } else {
                translationPanel.setAccountId(accountId);
            }
        }
        // Skipped when the quick-reply switch was off at construction.
        if(quickReplyPanel !=null){
            quickReplyPanel.setAccountId(accountId);
        }
    }

    public void setFromCode(String fromCode){
        // Dropped without notice when the quick-reply panel was not set up.
        if(quickReplyPanel !=null){
            quickReplyPanel.setFromCode(fromCode);
        }
    }


    public void setPageHandler(PageHandler pageHandler){
        // Dropped the same way when there is no quick-reply panel.
        if(quickReplyPanel !=null){
            quickReplyPanel.setPageHandler(pageHandler);
        }
    }



    /**
     * 填充翻译面板的布局
     */
    @Override
    public void inflateTranslationPanel(){
        //这个可以使用ViewStub懒加载
        ViewStub viewStub = findViewById(R.id.translation_panel_root);
        // An inflated ViewStub removes itself from the layout, so later calls find null here and
        // reuse the panel that is already inflated.
        if(viewStub!=null){
           viewStub.inflate();//加载 VieStub中的布局
        }
        // Looked up after the inflate because the panel's id only exists once the stub has been
        // replaced.
        translationPanel = findViewById(R.id.translation_panel);
        translationPanel.setDispatchParent(this);
        //设置是否展示
        this.translationPanel.setVisibility(showTranslationPanel?VISIBLE:GONE);
        // A panel inflated once the chat's account is known (translation turned on in this chat) gets it here,
        // so that it translates with the languages kept for that chat and opens its settings.
        if (viewStub != null && accountId != null) {
            translationPanel.setAccountId(accountId);
        }

    }

    /**
     * Sets up the keyword-matching quick-reply panel only when the config switch is on and the
     * stored "quick_reply_key_match" value is not "0"; otherwise the field is set to null.
     */
    public void initSellerQuickReplyPanel() {
        if (!ConfigParamUtil.configBussinessOpen("config_param_key_keywords_matching")){
            mSellerQuickReplyPanel = null;
            return;
        }
        String key = OpenKVStore.getStringKV("quick_reply_key_match");
        if (TextUtils.equals(key,"0")){
            // 0为关闭
            mSellerQuickReplyPanel = null;
            return;
        }
        // On a repeat call the stub is already gone, so the existing panel is found again and gets
        // a fresh listener.
        ViewStub viewStub = findViewById(R.id.seller_quickreply_panel_root);
        if (viewStub != null) {
            viewStub.inflate();
        }
        mSellerQuickReplyPanel = findViewById(R.id.seller_quickreply_panel);
        // Starts hidden; this method never shows it.
        mSellerQuickReplyPanel.setVisibility(View.GONE);
        mSellerQuickReplyPanel.setItemClickListener(new SellerQuickReplyPanel.ItemClickListener() {
            @Override
            public void onItemClicked(String content) {
                // Unlike the bottom quick-reply list, an item here replaces the current text
                // instead of appending to it, and the cursor moves to the end.
                setInputText(content);
                inputLayout.getChatText().setSelection(content.length());
            }
        });
    }
}
