/*
 * Runs one chat screen. onCreate reads the target account, the conversation and the extra data
 * from the arguments. initView then builds the message list widget, the input panel and the
 * presenters that link them to a repository, and initMessageView registers a view and presenter
 * for each message type key. Outgoing messages arrive through the SendMessageHandler callbacks:
 * onSendMessage first flushes any queued messages, then sets sender and receiver on each message
 * and passes it to the repository. A connectivity receiver toggles a no-network header between
 * onCreate and onDestroy. onStop saves the current input text as a draft.
 */
package com.zalnotra.msg.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.combinepanel.MessagePanel;
import com.zalnotra.msg.ui.component.combinepanel.presenter.MessagePanelPresenter;
import com.zalnotra.msg.ui.component.emojirain.EmojiRainManager;
import com.zalnotra.msg.ui.component.emojirain.EmojiRainViewNew;
import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowCommonEventHandler;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowRepositoryImp;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowWidget;
import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.component.messageflow.message.aecoicard.AECoiMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.error.ErrorBubbleMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.error.ErrorMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageCardPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageCardView;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.multipletypecard.MultipleMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.multipletypecard.MultipleTypeCardView;
import com.zalnotra.msg.ui.component.messageflow.message.multipletypecard.MultipleTypeContent;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductMessagViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.AEProductListMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.LAZProductListMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.redpack.RedPacketCardMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.redpack.RedPacketMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.system.SystemMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.text.TextMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.text.TextMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.AETPCMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.LAZTPCMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.AEVoucherMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.LAZVoucherMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.walletrebate.WalletRebateMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.walletrebate.WalletRebateMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoMessageView;
import com.zalnotra.msg.ui.component.translationpanel.newguide.TranslationNewGuideController;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyDataManager;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.NetworkUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.opensdk.component.msgflow.MessageFlowPresenter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.opensdk.component.panel.MessageInputStateEnum;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.helper.PageBackDispatcher;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.taobao.message.platform.task.action.data.SaveDraftData;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessagePresenter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.message.uicommon.model.PageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 聊天详情
 */
public class MessageListFragment extends Fragment implements IEventHandler, SendMessageHandler{

    /**
     * Argument keys shared by both newInstance factories and onCreate; TYPE holds the session type
     * and TARGETTYEP holds the receiver account type.
     */
    public static final String TYPE       = "type";
    public static final String TARGETTYEP = "targettype";
    public static final String ACCOUNTID = "accountid";
    public static final String IDENTIFIER = "identifier";
    public static final String CONVERSATIONDO = "conversationDO";
    public static final String EXT = "ext";
    public static final String LOCATION_MESSAGE_ID = "locateMessageId";
    public static final String ISURL = "isUrl";
    /**
     * Names of the events posted to mEventListener when the conversation has been fetched and when
     * the conversation carries the "lzdMall" tag.
     */
    public static final String EVENT_ON_GET_CONVERSATION = "on_get_conversation";
    public static final String EVENT_ON_GET_LAZMALL = "on_get_lazmall";

    private static String TAG = "MessageListFragment";
    /**
     * Holds header rows such as the no-network banner; addHeadView makes it visible and
     * removeHeader hides it once it has no children.
     */
    private ViewGroup mHeaderContainer;
    private MessageFlowWidget mMessageFlowWidget;
    private MessagePanel mMessagePanel;
    private MessageFlowPresenter mMessageFlowPresenter;
    private MessagePresenterHelper mMessagePresenterHelper;
    private MessagePanelPresenter mMessageInputPresenter;
    private LinearLayout          mGuideMessageView;
    /**
     * Gets every onActivityResult call after the fragment's own request codes are handled;
     * onDestroy empties it.
     */
    private PageBackDispatcher    mPageBackDispatcher = new PageBackDispatcher();
    /**
     * Set only when the fragment is opened without ISURL; stays null on the URL path, where the
     * conversation is known only once getConversationDO returns.
     */
    private ConversationDO mConversationDO;
    private MessageFlowRepository mMessageFlowRepository;
    private IChatInfo                        mChatInfo;
    private EventListener mEventListener;
    /**
     * Set by ACTION_DOWN in the list touch listener and cleared by the next event of the same
     * gesture, so the bottom panels are collapsed once per touch.
     */
    private boolean dealAction;
    private MessageFlowCommonEventHandler messageFlowCommonEventHandler;
    /**
     * Message id handed to MessageFlowPresenter so the list can open at that message; null when
     * the argument is absent.
     */
    private String locateMessageId;
    private String fromCode;
    private String mIdentifier;
    private String mAccountId;
    /**
     * Main-looper handler that async callbacks use to post view updates.
     */
    private Handler mHandler;
    private View noNetView;
    /**
     * Extra data from the "ext" argument; onSendMessage merges it into each outgoing message's
     * extendData, and sendPendingMessage assigns it as extendData.
     */
    private Map<String,Object> mExt;
    /**
     * Guards the one-shot hand-off to mSendMessageListener in onSendMessage.
     */
    private Object lock = new Object();
    /**
     * Messages queued by setPendingSendMessages; the next onSendMessage sends them before its own
     * batch.
     */
    private List<MessageDO> mPendingSendMessageDOs;
    /**
     * mSendMessageListener fires for one send and is then cleared; mPendingSendMessageListener is
     * told when the queued messages go out.
     */
    private SendMessageListener mSendMessageListener, mPendingSendMessageListener;

    /**
     * -1 means the receiver account type is unknown; onSendMessage and onUpdateMessage send
     * nothing while it is below zero. The session type defaults to 103 unless the arguments or the
     * conversation supply one.
     */
    private int mAccountType = -1;
    private int mSeesionType = 103;
    /**
     * Chooses where onCreate reads the target from: separate arguments when true, the serialized
     * ConversationDO when false.
     */
    private boolean isByUrl;
    /**
     * True when the conversation's account data carries the "lzdMall" tag; it selects the
     * "lzdMall" style for message views and the input theme.
     */
    private boolean isLzdMall = false;
    /**
     * Created only in onViewCreated, and only on the branch that starts the translation guide.
     */
    private TranslationNewGuideController translationNewGuideController = null;

    private EmojiRainViewNew mRainView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check; both newInstance factories set a Bundle, so
        // the fragment must be created through them.
        isByUrl = getArguments().getBoolean(ISURL, false);
        mIdentifier = getArguments().getString(IDENTIFIER);
        fromCode = getArguments().getString("from");
        // The factories store a HashMap<String, String> under EXT, which is read here through an
        // unchecked cast to Map<String, Object>; a missing key gives null.
        mExt = (Map<String, Object>) getArguments().getSerializable("ext");
        // Without a "from" argument the code falls back to ext "fromcode", then ext "fromCode". If
        // neither key exists, fromCode stays null.
        if(TextUtils.isEmpty(fromCode) && mExt != null){
            Object rawFromCode = mExt.get("fromcode");
            // String.valueOf turns a non-string value into text, so an Integer 7 under "fromcode"
            // becomes "7".
            String failedFromCode = rawFromCode == null ? null : String.valueOf(rawFromCode);
            if(TextUtils.isEmpty(failedFromCode)) {
                Object rawFallbackFromCode = mExt.get("fromCode");
                failedFromCode = rawFallbackFromCode == null ? null : String.valueOf(rawFallbackFromCode);
            }
            fromCode = failedFromCode;
        }
        // On the URL path a missing TARGETTYEP reads as 0, because Bundle.getInt defaults to 0,
        // and a missing TYPE falls back to 103.
        if (isByUrl) {
            mAccountId = getArguments().getString(ACCOUNTID);
            mAccountType = getArguments().getInt(TARGETTYEP);
            mSeesionType = getArguments().getInt(TYPE, 103);
            locateMessageId = getArguments().getString(LOCATION_MESSAGE_ID);
        } else {
            mConversationDO = (ConversationDO) getArguments().getSerializable(CONVERSATIONDO);
            locateMessageId = getArguments().getString(LOCATION_MESSAGE_ID);
            // The target map gives "userAccountType" as text. Integer.parseInt throws on a null or
            // non-numeric value, for example "abc", before targetId is read. Debug builds rethrow;
            // release builds keep mAccountType at -1 and mAccountId at null.
            if (mConversationDO != null && mConversationDO.target != null) {
                try {
                    mAccountType = Integer.parseInt(mConversationDO.target.get("userAccountType"));
                    mAccountId = mConversationDO.target.get("targetId");
                    mSeesionType = mConversationDO.sessionType;
                } catch (Exception e){
                    if(Env.isDebug()){
                        throw e;
                    }
                }
            }
        }
        // In debug builds this stops a screen that has no usable receiver as soon as it is
        // created, rather than at the first send.
        if((mAccountType == -1 || TextUtils.isEmpty(mAccountId)) && Env.isDebug() ){
            throw new IllegalStateException("receiverAccountType = "+mAccountType + "; receivierId = " + mAccountId);
        }
        mHandler = new Handler(Looper.getMainLooper());
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // the same activity.
        registBroadcast();
        EmojiRainManager.getInstance().init();
        // Expression tabs are only set up for non-seller builds, from either the local config or
        // the remote one, as ConfigParamUtil decides.
        if (!Env.isSeller()){
            ExpressionManager.getInstance().initExpressionTabs(ConfigParamUtil.useLocalConfig(), ConfigParamUtil.getLocalEmojiConfigs());
        }
    }

    /**
     * Parses three nested layers of extendData: "account" is a JSON object, its "data" field is
     * parsed again as an object, and that object's "tags" field is parsed as an array. It returns
     * true when any element equals "lzdMall". optString also accepts a nested object or array,
     * because its text form is re-parsed. A null conversation, a missing key or malformed JSON
     * returns false.
     */
    private boolean ifLzdMall(ConversationDO conversationDO) {
        if (conversationDO != null && conversationDO.extendData != null) {
            String account = conversationDO.extendData.get("account");
            if (!TextUtils.isEmpty(account)) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(account);
                    String data = object.optString("data");
                    if (!TextUtils.isEmpty(data)) {
                        org.json.JSONObject dataObject = new org.json.JSONObject(data);
                        String tags = dataObject.optString("tags");
                        if (!TextUtils.isEmpty(tags)) {
                            org.json.JSONArray tagsArr = new org.json.JSONArray(tags);
                            for (int i = 0; i < tagsArr.length(); i++) {
                                String tag = tagsArr.getString(i);
                                if (!TextUtils.isEmpty(tag) && "lzdMall".equals(tag)) {
                                    return true;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace and falls through to false.
                    e.printStackTrace();
                }

            }
        }
        return false;
    }

    private void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //监听网络状态变化广播action
        getActivity().registerReceiver(mNetworkStateReceiver, filter);
    }

    /**
     * On each connectivity change it puts noNetView at the top of the header when offline and
     * takes it out when back online. noNetView is null until initView inflates it, and addHeadView
     * ignores a null view.
     */
    private BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    addHeadView(noNetView, 0);
                } else {
                    if (mHeaderContainer != null) {
                        // removeHeader runs only when the banner is actually shown, so the
                        // container is not hidden on account of an unrelated removal.
                        if (mHeaderContainer.indexOfChild(noNetView) > -1) {
                            removeHeader(noNetView);
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Measures the time from inflation to the main queue's first idle moment. Because the
        // IdleHandler returns false it is removed after one call, so the time is reported once.
        final long curTime = MsgKitTimeUtil.getCurrentTimeStamp();
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ImMonitorTrackUtil.trackIMSdkMessageUiInit(MsgKitTimeUtil.getCurrentTimeStamp()-curTime);
                return false;
            }
        });
        return inflater.inflate(R.layout.fragment_message_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: it creates the header container and noNetView, which the
        // offline check below relies on.
        initView(view);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            addHeadView(noNetView, 0);
        }
        if (mEventListener != null) {
            // Listeners get "component_ready" only once the views and presenters exist; if no
            // listener has been set yet, no event is posted.
            mEventListener.onEvent(new Event("component_ready"));
        }
        // The panel is shown only when translation is enabled in config, the panel supports it,
        // this is not the first open and the user has switched it on. On a first open, or when
        // translation is switched off, the panel is hidden and the first-use guide starts.
        if (ConfigManager.getInstance().isOpenTranslation() && mMessagePanel.isShowTranslationView()) {
            if(!TranslationUtil.isFirstOpentranslation() && TranslationUtil.isOpentranslation()){
                if (mMessagePanel.getTranslationPanel() != null) {
                    // Within this branch isOpentranslation() is true, so the argument is false and
                    // the panel stays visible.
                    mMessagePanel.getTranslationPanel().hideTranslationPanel(!TranslationUtil.isOpentranslation());
                }
            } else {
                if (mMessagePanel.isShowTranslationView() && mMessagePanel.getTranslationPanel() != null) {
                    mMessagePanel.getTranslationPanel().hideTranslationPanel(true);
                }
                //首次引导气泡
                translationNewGuideController = new TranslationNewGuideController();
                translationNewGuideController.init(mMessageFlowWidget, mMessagePanel, mGuideMessageView);
                translationNewGuideController.start(getActivity(), false);
            }
        } else {
            if (mMessagePanel.getTranslationPanel() != null) {
                mMessagePanel.getTranslationPanel().hideTranslationPanel(true);
            }
        }
        if(Env.isSeller()) {
            // Seller builds fetch quick reply templates as soon as the view is ready.
            QuickReplyDataManager.getInstance().remoteGetQuickReplys(null, false);
        }
    }

    /**
     * Inflates the translation panel the first time it is needed, shows it only when config, panel
     * support and the user switch all allow it, and then refreshes the list items.
     */
    public void switchTranslationPanelVisibility() {
        if (mMessagePanel.getTranslationPanel() == null) {
            mMessagePanel.inflateTranslationPanel();// 这里延迟加载翻译开关布局
        }
        if (ConfigManager.getInstance().isOpenTranslation() && mMessagePanel.isShowTranslationView() && TranslationUtil.isOpentranslation()) {
            mMessagePanel.getTranslationPanel().hideTranslationPanel(false);
        } else {
            // If the panel is still missing after inflateTranslationPanel, this call throws; the
            // code assumes inflation always sets it.
            mMessagePanel.getTranslationPanel().hideTranslationPanel(true);
        }
        mMessageFlowWidget.notifyDataSetChanged();
    }

    /**
     * Rebuilds the seller quick reply panel and hands the new instance to the input presenter's
     * quick reply presenter; any exception raised on the way is caught and ignored.
     */
    public void refreshSellerQuickReplyStatus(){
        try {
            mMessagePanel.initSellerQuickReplyPanel();
            mMessageInputPresenter.getSellerQuickReplyPanelPresenter().setSellerQuickReplyPanel(mMessagePanel.getSellerQuickReplyPanel());
        } catch (Exception e) {
        }
    }

    /**
     * A view already in the container is removed first, so calling this again moves it to position
     * instead of adding it twice. Position 0 is the top; -1 appends. The scroll is posted so it
     * runs after the new header is laid out. The scroll is skipped until the widget exists.
     */
    public void addHeadView(final View view, final int position) {
        if (mHeaderContainer != null && view != null) {
            mHeaderContainer.setVisibility(View.VISIBLE);
            if (mHeaderContainer.indexOfChild(view) > -1) {
                mHeaderContainer.removeView(view);
            }
            mHeaderContainer.addView(view, position);
        }
        if (mMessageFlowWidget == null) {
            return;
        }
        mMessageFlowWidget
                .post(new Runnable() {
                    @Override
                    public void run() {

                        mMessageFlowWidget.scrollToBottom(true);
                    }
                });
    }

    /**
     * Appends the view after any existing headers.
     */
    public void addHeadView(View view) {
        addHeadView(view, -1);
    }

    /**
     * Hides the container once the last header is gone so it takes no space above the list.
     */
    public void removeHeader(View view) {
        if (mHeaderContainer != null) {
            mHeaderContainer.removeView(view);
            if (mHeaderContainer.getChildCount() == 0) {
                mHeaderContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every header and hides the container in one step.
     */
    public void removeHeader() {
        if (mHeaderContainer != null) {
            mHeaderContainer.removeAllViews();
            mHeaderContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the draft asynchronously. Once the node code is known, the trimmed input text is
        // wrapped in a draft task (id 100003) and run on the TreeEngine for this identifier. Empty
        // text is saved as well. Errors are ignored, and mChatInfo and mMessagePanel must already
        // exist from initView.
        mChatInfo.getNodeCode(new GetResultListener<Code, Void>() {
            @Override
            public void onSuccess(Code code, Void o) {
                String content = mMessagePanel.getInputText().toString().trim();
                Task task = Task.obtain(100003, code, new SaveDraftData(content));
                CallContext callContext = CallContext.obtain(mIdentifier);
                Module.getInstance().get(TreeEngine.class, mIdentifier).execute(task, null, callContext);
            }

            @Override
            public void onError(String s, String s1, Void o) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the whole screen. The panel is configured first; the chat info, repository, flow
     * presenter, common event handler and presenter helper follow in that order, since each is
     * built from the previous one. Message views are registered last, because initMessageView
     * needs the helper and the handler.
     */
    private void initView(final View view) {
        mHeaderContainer = view.findViewById(R.id.msg_header_container);
        mMessageFlowWidget = view.findViewById(R.id.msgDetailList);
        mMessagePanel = view.findViewById(R.id.msg_detail_panel);
        // The panel keeps whatever listener exists now; a later setEventListener call only updates
        // messageFlowCommonEventHandler.
        mMessagePanel.setOuterEventListener(mEventListener);
        mMessagePanel.setAccountId(mAccountId);
        mMessagePanel.setFromCode(fromCode);
        mMessagePanel.setSessionType(mSeesionType);
        mMessagePanel.setPageHandler(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null);
        mGuideMessageView = view.findViewById(R.id.msg_translate_guide_view);
        // Stays hidden until the translation guide controller uses it.
        mGuideMessageView.setVisibility(View.GONE);

        final View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.chatting_item_loading_more, null);
        mMessageFlowWidget.setLoadMoreView(loadMoreView);

        mRainView = view.findViewById(R.id.emojiRainView);
        mMessageFlowWidget.setEmojiRainView(mRainView);
        // On the URL path this is null; the async getConversationDO result replaces it further
        // down.
        mMessageFlowWidget.setConversation(mConversationDO);
        // The presenter drives the input panel and gets this fragment as its SendMessageHandler,
        // so sending from the panel ends up in onSendMessage.
        mMessageInputPresenter = new MessagePanelPresenter(getContext(), mAccountId, mMessageFlowWidget, mMessagePanel, this, mSeesionType);
        mMessageInputPresenter.start();
        // Inflated without a parent so it can be moved into the header container later by
        // addHeadView.
        noNetView = LayoutInflater.from(getActivity()).inflate(R.layout.chatting_item_no_internet, null);
        mMessageInputPresenter.setOnPanelChangedListener(new InputPanelPresenter.OnPanelChangedListener() {
            @Override
            public void onPanelChanged(InputPanelPresenter.PanelType panelType, boolean isShow) {
                if (isShow) {
                    // When a bottom panel opens, the list scrolls to the newest message without
                    // animation after a 200 ms delay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMessageFlowWidget!=null){
                                mMessageFlowWidget.scrollToBottom(false);
                            }
                        }
                    },200);
                }
            }
        });
        // Passes the default no-op tracer; setuTtracer replaces it on both the fragment and the
        // panel.
        mMessagePanel.setuTtracer(uTtracer);
        if (isByUrl) {
            mChatInfo = new DefaultChatInfo(mAccountType, mAccountId, mSeesionType, mIdentifier);
        } else {
            // Off the URL path the chat info is keyed by the conversation code, so mConversationDO
            // must be non-null here.
            mChatInfo = new DefaultChatInfo(mConversationDO.code, mIdentifier);
        }

        mMessageFlowRepository = new MessageFlowRepositoryImp(mIdentifier,mChatInfo);
        mMessageFlowPresenter = new MessageFlowPresenter(mMessageFlowWidget, mMessageFlowRepository, locateMessageId);
        // The flow presenter receives the widget's events, while each message view also reports to
        // its own presenter and to messageFlowCommonEventHandler.
        mMessageFlowWidget.setEventListener(mMessageFlowPresenter);
        messageFlowCommonEventHandler = new MessageFlowCommonEventHandler(getActivity(), mMessageFlowRepository, mMessageFlowWidget, this);
        if (mEventListener != null) {
            messageFlowCommonEventHandler.setEventListener(mEventListener);
        }
        mMessageInputPresenter.setMessageFlowPresenter(mMessageFlowPresenter);
        mMessageInputPresenter.setIdentifier(mIdentifier);
        mMessagePresenterHelper = new MessagePresenterHelper(getActivity(), mMessageFlowRepository, messageFlowCommonEventHandler);
        // The touch listener arms on ACTION_DOWN and collapses every bottom view on the next event
        // of the gesture. It returns false in every case, so the list still scrolls.
        mMessageFlowWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dealAction = true;
                } else {
                    if (dealAction && mMessagePanel != null) {
                        dealAction = false;
                        mMessagePanel.hideBottomViewExcept(
                                MessageInputStateEnum.VIEW_NONE);
                        return false;
                    }
                }
                return false;
            }
        });
        new ErrorBubbleMessageView(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null);
        mMessageFlowPresenter.start();

        // Decided first from the argument conversation, which is null on the URL path and then
        // gives false; the fetched conversation below gets a second check.
        isLzdMall = ifLzdMall(mConversationDO);
        if(isLzdMall){
            mMessageFlowWidget.setLzdMallBg();
            // The style string goes to every message view constructor: "lzdMall" here, or an empty
            // string for the default look.
            initMessageView("lzdMall");
            if (mMessagePanel != null) {
                mMessagePanel.getInputPanel().showLzdMallTheme();
            }
            if (mEventListener != null) {
                mEventListener.onEvent(new Event<ConversationDO>(EVENT_ON_GET_LAZMALL, mConversationDO));
            }
        }else{
            initMessageView("");
        }
        // The async conversation fetch reports the result to listeners, restores a non-empty
        // "localDraft" into the input and opens the keyboard, then hands the conversation to the
        // widget. Session type changes are applied on the main thread.
        mChatInfo.getConversationDO(new GetResultListener<ConversationDO, Void>() {
            @Override
            public void onSuccess(final ConversationDO conversationDO, Void aVoid) {
                if (mEventListener != null) {
                    mEventListener.onEvent(new Event<ConversationDO>(EVENT_ON_GET_CONVERSATION, conversationDO));
                }
                String draft = ValueUtil.getString(conversationDO.localData, "localDraft");
                if (!TextUtils.isEmpty(draft)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessagePanel.setInputText(draft);
                            mMessagePanel.getInputPanel().showSoftInputFromWindow(getActivity());
                        }
                    });
                }
                if (mMessageFlowWidget != null) {
                    mMessageFlowWidget.setConversation(conversationDO);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (conversationDO != null) {
                            mSeesionType = conversationDO.sessionType;
                            mMessagePanel.setSessionType(mSeesionType);
                        }
                    }
                });
                // If the argument conversation already set the mall style, nothing more is needed.
                // Otherwise the fetched conversation is checked, and a positive result switches
                // the views to the mall style.
                if(!isLzdMall){
                    isLzdMall = ifLzdMall(conversationDO);
                }else{
                    return;
                }
                if(isLzdMall) {
                    // Runs on the widget's thread. It unregisters the type keys registered in the
                    // default style so that initMessageView("lzdMall") can register mall-style
                    // views under the same keys.
                    mMessageFlowWidget.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessageFlowWidget.setLzdMallBg();
                            mMessageFlowWidget.unregisterMessageView("bubble_error");
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(1));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(4));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(2));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(3));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10004));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10005));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10007));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10008));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10011));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(10003));
                            mMessageFlowWidget.unregisterMessageView(String.valueOf(90001));
                            // Keys 10009 and 10010 are unregistered only when ConfigManager
                            // reports a non-seller app.
                            if (!ConfigManager.getInstance().isSellerApp()) {
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10009));
                                mMessageFlowWidget.unregisterMessageView(String.valueOf(10010));
                            }
                            initMessageView("lzdMall");
                            if (mMessagePanel != null) {
                                mMessagePanel.getInputPanel().showLzdMallTheme();
                            }
                            if (mEventListener != null) {
                                mEventListener.onEvent(new Event<>(EVENT_ON_GET_LAZMALL, conversationDO));
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String s, String s1, Void aVoid) {

            }
        });
    }

    /**
     * Registers one view per message type key on the widget and adds the matching presenter to the
     * flow presenter. Each view is given the style string, and messageFlowCommonEventHandler
     * listens to every one of them. Seller builds skip the keys 10009 and 10010. Config flags
     * choose between view classes for the same keys. The method ends by starting the flow
     * presenter and fetching the conversation again to restore the draft.
     */
    private void initMessageView(String style) {
        //***************************Error
        MessageView<MessageVO, MessageViewHolder> systemMessageView =
                new ErrorBubbleMessageView(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null, style);
        MessagePresenter messagePresenter = new ErrorMessageViewPresenter(mMessagePresenterHelper);
        // The cast needs the presenter to implement EventListener; if it does not, a
        // ClassCastException is thrown here.
        systemMessageView.addListener((EventListener) messagePresenter);
        addMessagePresenter(messagePresenter);
        registerMessageView("bubble_error", systemMessageView);
        //***************************Text
        TextMessageView textMessageView = new TextMessageView(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null, style);
        textMessageView.setAccountId(mAccountId);
        messagePresenter = new TextMessagePresenter(mMessagePresenterHelper);
        ((TextMessagePresenter) messagePresenter).setAccountId(mAccountId);
        textMessageView.addListener((EventListener) messagePresenter);
        addMessagePresenter(messagePresenter);
        registerMessageView(String.valueOf(1), textMessageView);
        //***************************Face
        ExpressionMessageView expressionMessageView = new ExpressionMessageView(style);
        messagePresenter = new ExpressionMessagePresenter(mMessagePresenterHelper);
        expressionMessageView.addListener((EventListener) messagePresenter);
        addMessagePresenter(messagePresenter);
        registerMessageView(String.valueOf(4), expressionMessageView);

        //***************************System
        SystemMessageView sysMessageView =
                new SystemMessageView(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null, style);
        // System messages have no presenter; only the common event handler, attached by
        // registerMessageView, receives their events.
        registerMessageView(String.valueOf(2), sysMessageView);

        //***************************image
        ImageMessagePresenter imageMessagePresenter = new ImageMessagePresenter(mIdentifier, mMessagePresenterHelper);
        MessageView<ImageContent, MessageViewHolder> imageMessageView = new ImageMessageView(style);
        imageMessageView.addListener((EventListener) imageMessagePresenter);
        addMessagePresenter(imageMessagePresenter);
        registerMessageView(String.valueOf(3), imageMessageView);

        //***************************rich
        MessageView messageView = new RichMessageView(style);
        RichMessageViewPresenter richMessagePresenter = new RichMessageViewPresenter(mMessagePresenterHelper);
        messageView.addListener(richMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(richMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10004), messageView);
        //***************************follow
        messageView = new FollowMessageView(style);
        FollowMessagePresenter followMessagePresenter = new FollowMessagePresenter(mMessagePresenterHelper);
        messageView.addListener(followMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(followMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10007), messageView);
        //***************************rtm
        messageView = new RtmMessageView(style);
        RtmMessagePresenter rtmMessagePresenter = new RtmMessagePresenter(mMessagePresenterHelper);
        messageView.addListener(rtmMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(rtmMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10008), messageView);
        //***************************tpcard
        messageView = new TPCMessageView(style);
        TPCMessagePresenter tpcMessagePresenter = new TPCMessagePresenter(mMessagePresenterHelper);
        messageView.addListener(tpcMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(tpcMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10011), messageView);

        //***************************product card
        messageView = new ProductMessageView(style);
        ProductMessagViewPresenter productMessagViewPresenter = new ProductMessagViewPresenter(mMessagePresenterHelper);
        messageView.addListener(productMessagViewPresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(productMessagViewPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10003), messageView);

        // Wimo and confirm-order cards are registered only for non-seller builds, so those type
        // keys have no view in seller builds.
        if (!Env.isSeller()) {
            //***************************wimo card
            messageView = new WimoMessageView(style);
            WimoMessagePresenter wimoMessagePresenter = new WimoMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(wimoMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(wimoMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10009), messageView);

            //***************************coi card
            if (ConfigManager.getInstance().isShowNewConfirmOrderView()) {
                //使用新交易卡样式
                messageView = new AECoiMessageView(style);
            } else {
                messageView = new CoiMessageView(style);
            }
            CoiMessagePresenter coiMessagePresenter = new CoiMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(coiMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(coiMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10010), messageView);
        }

        //***************************presale card
        messageView = new PreSaleMessageView(style);
        PreSaleMessagePresenter preSaleMessagePresenter = new PreSaleMessagePresenter(mMessagePresenterHelper);
        messageView.addListener(preSaleMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(preSaleMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10020), messageView);

        //***************************share card
        messageView = new ShareMessageView(style);
        ShareMessageViewPresenter shareMessagePresenter = new ShareMessageViewPresenter(mMessagePresenterHelper);
        messageView.addListener(shareMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(shareMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10021), messageView);
        //***************************interation card
        messageView = new InteractionMessageView(style);
        InteractionMessagePresenter interactionMessagePresenter = new InteractionMessagePresenter(mMessagePresenterHelper);
        messageView.addListener(interactionMessagePresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(interactionMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10012), messageView);
        //***************************AE Card
        if (ConfigManager.getInstance().isAeCardStyle()) {
            //使用优惠券，商品列表，店铺卡AE样式
            messageView = new AEVoucherMessageView(style);
            VoucherMessagePresenter voucherMessagePresenter = new VoucherMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(voucherMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(voucherMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10005), messageView);

            messageView = new AEProductListMessageView(style);
            ProductListMessagePresenter productListMessagePresenter = new ProductListMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(productListMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(productListMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21001), messageView);

            messageView = new AETPCMessageView(style);
            // A new TPCMessagePresenter is made for key 21002, separate from the one serving key
            // 10011.
            tpcMessagePresenter = new TPCMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(tpcMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(tpcMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21002), messageView);
        } else {
            messageView = new LAZVoucherMessageView(style);
            VoucherMessagePresenter voucherMessagePresenter = new VoucherMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(voucherMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(voucherMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(10005), messageView);

            messageView = new LAZProductListMessageView(style);
            ProductListMessagePresenter productListMessagePresenter = new ProductListMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(productListMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(productListMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21001), messageView);

            messageView = new LAZTPCMessageView(style);
            tpcMessagePresenter = new TPCMessagePresenter(mMessagePresenterHelper);
            messageView.addListener(tpcMessagePresenter);
            messageView.addListener(messageFlowCommonEventHandler);
            addMessagePresenter(tpcMessagePresenter);
            mMessageFlowWidget.registerMessageView(String.valueOf(21002), messageView);
        }

        //***************************red packet message
        messageView = new RedPacketCardMessageView(style);
        RedPacketMessageViewPresenter packetMessageViewPresenter = new RedPacketMessageViewPresenter(mMessagePresenterHelper);
        messageView.addListener(packetMessageViewPresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(packetMessageViewPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10022), messageView);

        //***************************wallet rebate card
        messageView = new WalletRebateMessageView(style);
        WalletRebateMessageViewPresenter walletRebateMessageViewPresenter = new WalletRebateMessageViewPresenter(mMessagePresenterHelper);
        messageView.addListener(walletRebateMessageViewPresenter);
        messageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(walletRebateMessageViewPresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(10023), messageView);

        //***************************LinkImage
        MessageView<LinkImageContent, MessageViewHolder> linkImageContentMessageView = new LinkImageCardView(style);
        // Like the image presenter, the link image presenter takes the identifier.
        LinkImageCardPresenter linkImageCardPresenter = new LinkImageCardPresenter(mIdentifier, mMessagePresenterHelper);
        linkImageContentMessageView.addListener(linkImageCardPresenter);
        addMessagePresenter(linkImageCardPresenter);
        registerMessageView(String.valueOf(90001), linkImageContentMessageView);

        //***************************MultiType
        MessageView<MultipleTypeContent, MessageViewHolder> multipleTypeCardMessageView =
                new MultipleTypeCardView(getActivity() instanceof PageHandler ? (PageHandler) getActivity() : null, style);
        MultipleMessagePresenter multipleMessagePresenter = new MultipleMessagePresenter(mMessagePresenterHelper);
        multipleTypeCardMessageView.addListener(multipleMessagePresenter);
        multipleTypeCardMessageView.addListener(messageFlowCommonEventHandler);
        addMessagePresenter(multipleMessagePresenter);
        mMessageFlowWidget.registerMessageView(String.valueOf(90002), multipleTypeCardMessageView);

        mMessageFlowPresenter.start();
        // This fetch repeats the draft restore and widget update from initView, without the
        // session type and mall-style handling.
        mChatInfo.getConversationDO(new GetResultListener<ConversationDO, Void>() {
            @Override
            public void onSuccess(final ConversationDO conversationDO, Void aVoid) {
                if (mEventListener != null) {
                    mEventListener.onEvent(new Event<ConversationDO>(EVENT_ON_GET_CONVERSATION, conversationDO));
                }
                String draft = ValueUtil.getString(conversationDO.localData, "localDraft");
                if (!TextUtils.isEmpty(draft)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessagePanel.setInputText(draft);
                            mMessagePanel.getInputPanel().showSoftInputFromWindow(getActivity());
                        }
                    });
                }
                if (mMessageFlowWidget != null) {
                    mMessageFlowWidget.setConversation(conversationDO);
                }
            }

            @Override
            public void onError(String s, String s1, Void aVoid) {

            }
        });
    }

    /**
     * Registers the view for a type key and attaches the common event handler, so callers only add
     * the type-specific presenter.
     */
    private void registerMessageView(String type, MessageView view){
        mMessageFlowWidget.registerMessageView(type, view);
        view.addListener(messageFlowCommonEventHandler);
    }

    /**
     * Presenters added here are the ones the flow presenter uses for its message views.
     */
    private void addMessagePresenter(MessagePresenter presenter){
        mMessageFlowPresenter.addMessagePresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 refreshes the translation panel, and request 3 appends the chosen quick reply
        // to the current input. Request 4 re-fetches quick replies whatever the result code. Every
        // result is then forwarded to mPageBackDispatcher.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            mMessageInputPresenter.refreshTranslationPanel();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String value = data.getStringExtra("quickreply_item_clicked_value");
                if (!TextUtils.isEmpty(value)) {
                    String inputText = mMessagePanel.getInputPanel().getInputText().toString();
                    String finalText = "";
                    if (!TextUtils.isEmpty(inputText)) {
                        // The reply is appended without a separator: input "Hi " and value
                        // "thanks" give "Hi thanks".
                        finalText = inputText + value;
                    } else {
                        finalText = value;
                    }
                    mMessagePanel.getInputPanel().setInputText(finalText);
                    mMessagePanel.getInputPanel().showSoftInputFromWindow(getActivity());
                }
            }
        } else if(requestCode == 4){
            //重新拉取模板
            QuickReplyDataManager.getInstance().remoteGetQuickReplys(null, false);
        }
        mPageBackDispatcher.dispatch(requestCode, resultCode, data);
    }

    public PageBackDispatcher getPageBackDispatcher() {
        return mPageBackDispatcher;
    }

    public MessageFlowPresenter getMessageFlowPresenter() {
        return mMessageFlowPresenter;
    }

    public MessageFlowWidget getMessageFlowWidget() {
        return mMessageFlowWidget;
    }

    public MessagePanelPresenter getMessageInputPresenter() {
        return mMessageInputPresenter;
    }

    public MessagePanel getMessagePanel() {
        return mMessagePanel;
    }

    /**
     * A single message is wrapped in a list so it takes the same path as panel sends, including
     * the pending flush and the one-shot listener.
     */
    public void sendMessage(MessageDO messageDO) {
        List<MessageDO> list = new ArrayList<>();
        list.add(messageDO);
        onSendMessage(list);
    }

    /**
     * May be called before or after initView. Before it, initView passes the listener on; after
     * it, only the common event handler is updated here. A null argument leaves the handler's
     * listener unchanged.
     */
    @Override
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        if(messageFlowCommonEventHandler!=null&&mEventListener!=null){
            messageFlowCommonEventHandler.setEventListener(mEventListener);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Collapses every bottom panel, such as the keyboard or expressions, when the screen
        // leaves the foreground.
        mMessagePanel.hideBottomViewExcept(
                MessageInputStateEnum.VIEW_NONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering throws when the receiver is not registered or the activity is gone; the
        // exception is caught and ignored so the remaining teardown still runs.
        try {
            getActivity().unregisterReceiver(mNetworkStateReceiver);
        }catch (Exception e){

        }
        if (mMessageFlowWidget != null) {
            mMessageFlowWidget.destory();
        }
        mPageBackDispatcher.removeAll();
        if (mMessageFlowPresenter != null) {
            mMessageFlowPresenter.destory();
        }
    }

    @Override
    public void onSendMessage(List<MessageDO> messageDOs) {
        // With no receiver the messages are dropped, and debug builds throw instead.
        if(mAccountType<0||TextUtils.isEmpty(mAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("mConversationDO.target is null");
            }
        } else {
            // Queued messages go out before this batch, so they come first.
            sendPendingMessage();
            for(MessageDO mdo: messageDOs) {
                // When a message already has extendData, mExt is merged into it and overwrites
                // equal keys. Existing {"a":"1"} merged with ext {"a":"2","b":"3"} gives
                // {"a":"2","b":"3"}. Otherwise the message gets the mExt map object itself, which
                // may be null.
                if(mdo.extendData != null) {
                    if (mExt != null) {
                        ((Map) mdo.extendData).putAll(mExt);
                    }
                } else {
                    mdo.extendData = (Map) mExt;
                }

                // The sender comes from the login adapter for this identifier; the receiver comes
                // from the fields set in onCreate.
                mdo.senderAccountType = com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
                mdo.senderId = com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier);
                mdo.receiverAccountType = mAccountType;
                mdo.receiverId = mAccountId;
                MessageLog.d(TAG, "onSendMessage messageDOs=" + mdo.toString() + "  senderAccountType=" + mdo.senderAccountType+ " senderId=" +mdo.senderId);
            }
            mMessageFlowRepository.sendMessage(messageDOs, 0);

            // The check is repeated under the lock, so the listener fires for one send only and is
            // cleared after it. Exceptions from the listener are logged and do not undo the send.
            try{
                if(mSendMessageListener != null) {
                    synchronized (lock) {
                        if(mSendMessageListener != null) {
                            mSendMessageListener.onSendMessage(messageDOs);
                            mSendMessageListener = null;
                        }
                    }
                }
            }catch (Exception e) {
                MessageLog.e(TAG, e);
            }
        }
    }

    @Override
    public void onUpdateMessage(List<MessageDO> messageDOs) {
        // A null or empty list returns before the receiver check.
        if(messageDOs==null||messageDOs.isEmpty()){
            return;
        }
        if(mAccountType<0||TextUtils.isEmpty(mAccountId)) {
            if (Env.isDebug()) {
                throw new IllegalStateException("mConversationDO.target is null");
            }
        } else {
            mMessageFlowRepository.udpateMessage(messageDOs);
        }
    }

    /**
     * Does nothing before initView has created mChatInfo; otherwise it passes the star flag and
     * the callback to the chat info.
     */
    public void saveConversationDo(GetResultListener<Void, Void> getResultListener,boolean isStared){
        if(mChatInfo==null) {
            return;
        }
        mChatInfo.setSessionTagStar(getResultListener,isStared);
    }

    /**
     * Factory for the conversation path; ISURL is absent, so onCreate reads the target from the
     * ConversationDO.
     */
    public static MessageListFragment newInstance(@NonNull String identifier, @NonNull ConversationDO conversationDO, HashMap<String, String> extDatas, String locationId) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IDENTIFIER, identifier);
        bundle.putSerializable(CONVERSATIONDO, conversationDO);
        bundle.putSerializable(EXT, extDatas);
        bundle.putString(LOCATION_MESSAGE_ID, locationId);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    /**
     * Factory for the URL path: the target id, account type and session type are stored as
     * separate arguments and ISURL is set.
     */
    public static MessageListFragment newInstance(@NonNull String identifier, String targetId, int targetType, int type, HashMap<String, String> ext, String locationId) {
        MessageListFragment messageListFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IDENTIFIER, identifier);
        bundle.putString(ACCOUNTID, targetId);
        bundle.putInt(TARGETTYEP, targetType);
        bundle.putInt(TYPE, type);
        bundle.putBoolean(ISURL, true);
        bundle.putSerializable(EXT, ext);
        bundle.putString(LOCATION_MESSAGE_ID, locationId);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    /**
     * One-shot: the next onSendMessage that reaches the repository calls it once and clears it.
     */
    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.mSendMessageListener = sendMessageListener;
    }

    /**
     * The list is held until the next onSendMessage, which sends it ahead of that call's own
     * messages.
     */
    public void setPendingSendMessages(List<MessageDO> messageDOS, SendMessageListener sendMessageListener) {
        this.mPendingSendMessageDOs = messageDOS;
        this.mPendingSendMessageListener = sendMessageListener;
    }

    /**
     * Drops both the queued list and its listener, so the next send flushes nothing.
     */
    public void clearPendingSendMessages(){
        this.mPendingSendMessageDOs =null;
        this.mPendingSendMessageListener =null;
    }

    /**
     * Unlike onSendMessage, this replaces extendData with mExt instead of merging, then sets
     * sender and receiver and sends the whole list. The list is cleared only once the send and the
     * listener call succeed; an exception is logged and leaves the list for the next flush.
     */
    private void sendPendingMessage() {
        try {
            if(mPendingSendMessageDOs != null) {
                for(MessageDO mdo: mPendingSendMessageDOs) {
                    mdo.extendData = (Map) mExt;
                    mdo.senderAccountType = com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
                    mdo.senderId = com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier);
                    mdo.receiverAccountType = mAccountType;
                    mdo.receiverId = mAccountId;
                    MessageLog.d(TAG, "sendPendingMessage messageDO=" + mdo.toString() + "  senderAccountType=" + mdo.senderAccountType+ " senderId=" +mdo.senderId);
                }
                mMessageFlowRepository.sendMessage(mPendingSendMessageDOs, 0);

                if(mPendingSendMessageListener != null) {
                    mPendingSendMessageListener.onSendMessage(mPendingSendMessageDOs);
                }
                mPendingSendMessageDOs = null;
            }
        }catch (Exception e) {
            MessageLog.e(TAG, e);
        }

    }

    public String getAccountId() {
        return mAccountId;
    }

    /**
     * Told which messages were sent, either for a one-shot send or for a flush of queued messages.
     */
    public interface SendMessageListener {
        void onSendMessage(List<MessageDO> messageDOs);
    }

    /**
     * Can be called before the view exists; the tracer is then stored and initView passes it to
     * the panel.
     */
    public void setuTtracer(UTtracer uTtracer) {
        this.uTtracer = uTtracer;
        if (mMessagePanel != null) {
            mMessagePanel.setuTtracer(uTtracer);
        }
    }

    /**
     * Default tracer: it returns null for the page name, parameters and AB value and ignores click
     * events until setuTtracer replaces it.
     */
    private UTtracer uTtracer = new UTtracer() {
        @Override
        public String getUTPageName() {
            return null;
        }

        @Override
        public Map<String, String> getOutParam() {
            return null;
        }

        @Override
        public String getSpmABValue() {
            return null;
        }

        @Override
        public void commitClickEvent(String trackClickId, String event, Map<String, String> items) {

        }
    };
}
