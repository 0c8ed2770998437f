/*
 * Hosts a one-to-one chat screen that resolves which account and session to talk to, then embeds a
 * MessageListFragment and wires the photo, product, order, menu and message-card handlers into it.
 * Setup runs in init() only when the user is logged in and the messaging layer reports itself
 * ready, either straight from onCreate or later when an ImInitEvent arrives over the event bus.
 * The chat target comes from a deep link parsed by initData() or from intent extras, and the
 * fragment calls back through onEvent, onSendMessage and the avatar-click methods. Smart-card and
 * order-card models loaded for the deep link are sent either at once, when the cache manager
 * allows it, or once after the user's first message, with the shared isSendCard flag ensuring a
 * card goes out at most once.
 */
package com.zalnotra.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.clarify.ClarifySDKHelper;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.DrzCacheMsgManager;
import com.zalnotra.msg.LazMessageApplication;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.component.combinepanel.tools.SendItemHandler;
import com.zalnotra.msg.component.combinepanel.tools.SendPhotoHandler;
import com.zalnotra.msg.component.combinepanel.tools.TakePhotoHandler;
import com.zalnotra.msg.component.messageflow.message.base.MessageViewEvent;
import com.zalnotra.msg.component.messageflow.message.coi.CoiMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.dynamiccard.LAZTPCMessageViewPresnter;
import com.zalnotra.msg.component.messageflow.message.express.ExpressionMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.follow.FollowMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.image.ImageMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.image.LinkImageMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.interaction.InteractionMessagePresenter;
import com.zalnotra.msg.component.messageflow.message.multiplecard.MultipleCardMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.presale.PreSaleMessagePresenter;
import com.zalnotra.msg.component.messageflow.message.product.ProductMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.productlist.ProductListMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.rich.RichMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.rtm.RtmMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.share.ShareMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.text.TextMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.tpc.TPCMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.voucher.VoucherMessageViewPresenter;
import com.zalnotra.msg.component.messageflow.message.wimo.WimoMessageViewPresenter;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.ImInitEvent;
import com.zalnotra.msg.module.selectorders.entity.OrderModel;
import com.zalnotra.msg.msgcompat.MessageInitializerDelegate;
import com.zalnotra.msg.msgcompat.datasource.MessageConverter;
import com.zalnotra.msg.mtop.datasource.IOrderSmartCardDataSource;
import com.zalnotra.msg.mtop.datasource.ISmartCardDataSource;
import com.zalnotra.msg.mtop.datasource.impl.OrderSmartCardDataSource;
import com.zalnotra.msg.mtop.datasource.impl.OrderTrackingDataSource;
import com.zalnotra.msg.mtop.datasource.impl.SmartCardDataSource;
import com.zalnotra.msg.mtop.model.OrderSmartCardModel;
import com.zalnotra.msg.mtop.model.SmartCardModel;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.ui.component.combinepanel.MessagePanel;
import com.zalnotra.msg.ui.component.messageflow.message.coicard.CoiMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.express.ExpressionMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageCardView;
import com.zalnotra.msg.ui.component.messageflow.message.multipletypecard.MultipleTypeCardView;
import com.zalnotra.msg.ui.component.messageflow.message.presale.PreSaleMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productcard.ProductMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.LAZProductListMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.rich.RichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.rtmcard.RtmMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.text.TextMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.LAZTPCMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.LAZVoucherMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.wimocard.WimoMessageView;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.zalnotra.msg.ui.fragment.MessageListFragment;
import com.zalnotra.msg.ui.notification.MessageNotificationManager;
import com.zalnotra.msg.ui.notification.filter.MessageForegroundNotificationFilter;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.msg.utils.DeepLinkDataParser;
import com.zalnotra.msg.utils.DeepLinkHelper;
import com.zalnotra.msg.utils.LoginUtils;
import com.zalnotra.msg.utils.UserUtils;
import com.zalnotra.msg.widget.MessageLayoutFactory;
import com.zalnotra.msg.widget.chat.ShortcutGuideDialog;
import com.zalnotra.msg.widget.chat.ShortcutView;
import com.taobao.android.nav.Nav;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.panel.model.ExtendMenuItem;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.media.image.imp.SystemCamera;
import com.taobao.message.opensdk.media.image.imp.SystemPictureChooser;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the fragment's event listener, send listener and message-view event handler, as the
 * tracking source for its presenters, and as the callback for both smart-card data sources, so all
 * of these route through the fields below.
 */
public class MessageListActivity extends LazActivity implements EventListener, ISmartCardDataSource.Callback, UTtracer, PageHandler,
        IOrderSmartCardDataSource.Callback, MessageListFragment.SendMessageListener, MessageViewEvent {

    private static final String TAG                         = "MessageListActivity";
    private static final String KEY_TARGET_ID               = "target_id";

    // Not 1: the translation panel opens its settings with request 1, whose result the picture chooser would take.
    public static final int     CHOOSE_PICTURE              = 6;
    public static final int     TAKE_PICTURE                = 2;
    public static final int     CONFIRM_PICTURE             = 3;
    public static final int     SELECT_ITEM                 = 4;
    public static final int     WHERE_IS_MY_ORDER           = 5;

    /**
     * Login identifier from LoginUtils; every data source, CallContext and fragment built here is
     * keyed by it, so it must be set before anything else in init().
     */
    private String       identifier;
    private String       mAccountId;
    /**
     * Session type used when neither the deep link, the ConversationDO nor the session lookup
     * supplies one; it also selects the menu config, the quick-reply guide and the title label.
     */
    private int          mSeesionType = 103;
    /**
     * -1 marks an unresolved account type; init() closes the screen if it is still -1 on the
     * intent-extra path.
     */
    private int          mAccountType = -1;
    private ConversationDO    mConversationModel;
    /**
     * A single instance is kept so onStop removes exactly the filter that onStart added.
     */
    private MessageForegroundNotificationFilter mNotificationFilter = new MessageForegroundNotificationFilter();

    private DrzCacheMsgManager     drzCacheMsgManager;
    /**
     * Both card models are kept after loading so onSendMessage can still send one later if it was
     * not sent on arrival.
     */
    private SmartCardModel         smartCardModel;
    private OrderSmartCardModel    orderSmartCardModel;
    private ISmartCardDataSource   smartCardDataSource    = new SmartCardDataSource();
    private Map<String, String>    deepLinkParams;
    private DeepLinkDataParser     uriDataParser          = new DeepLinkDataParser();
    private MessageListFragment    mFragment;
    private TUrlImageView mTivBack;
    private FontTextView mTitle,subTitle;
    /**
     * Shop link taken from the account info in initTitle(); it stays null until that call
     * succeeds, and openSellerShopPage does nothing while it is empty.
     */
    private String jumpUrl;
    private boolean isMenuEnable = true;

    private HashMap<String, String> mExt;

    private String mFromCode;

    /**
     * True until a smart or order card has been sent, or the first user send has scheduled one; it
     * is never set back to true, so the card goes out at most once per screen.
     */
    private boolean isSendCard = true;

    /**
     * Copies the conversation out of the view object, tags the extras with fromCode "1" and
     * navigates to the chat page, whose intent init() reads back as "conversationDO" and
     * "sendMessageExt".
     */
    public static void launchActivity(Context context, BaseVO conversationBO) {
        ConversationDO consv = MessageConverter.copyConversation((ConversationDO) conversationBO.originData.getData());
        HashMap<String, String> sendMessageExt = new HashMap<>();
        String fromCode = "1";
        sendMessageExt.put("fromCode",fromCode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("conversationDO", consv);
        bundle.putSerializable("sendMessageExt", sendMessageExt);

        Nav.from(context).withExtras(bundle).toUri("http://native.m.oblaren.com/chat_page");
    }

    /**
     * Same as the BaseVO overload, for a ConversationBO; both yield identical extras.
     */
    public static void launchActivity(Context context, ConversationBO conversationBO) {
        ConversationDO consv = MessageConverter.copyConversation((ConversationDO) conversationBO.originData.getData());
        HashMap<String, String> sendMessageExt = new HashMap<>();
        String fromCode = "1";
        sendMessageExt.put("fromCode",fromCode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("conversationDO", consv);
        bundle.putSerializable("sendMessageExt", sendMessageExt);

        Nav.from(context).withExtras(bundle).toUri("http://native.m.oblaren.com/chat_page");
    }

    /**
     * Event-bus callback delivered on the main thread; it covers the case where onCreate found the
     * messaging layer not yet initialised and skipped init().
     */
    public void onEventMainThread(ImInitEvent success) {
        LLog.d("init_message", "MessageListActivity receive init success event");
        init();
    }

    @Override
    protected void onDestroy() {
        // Registration happens only after the login check in onCreate, so a screen that finished
        // for lack of login never registered.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only below API 19 is the framework allowed to save view and fragment state; from API 19
        // on outState is left as passed and init() rebuilds the chat from the intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // LayoutInflater accepts only one factory and throws if a second is set, so
        // MessageLayoutFactory is installed before super.onCreate, which would otherwise install
        // the support library's own factory.
        getLayoutInflater().setFactory(new MessageLayoutFactory());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        ClarifySDKHelper.inject();
        // check whether user have logged in
        if (!LoginUtils.isLogin()) {
            // Sends the user to the login page and closes this screen; nothing else in onCreate
            // runs, so no fragment is created.
            Nav.from(this).toUri("http://native.m.zalnotra.com/login?bizScene=visit_message");
            finish();
            return;
        }
        EventBusUtils.register(this);

        // When the status is not yet ready, init() waits for the ImInitEvent handled by
        // onEventMainThread.
        if (LazMessageApplication.getInstance().getInitStatus(2)) {
            init();
        }
    }

    /**
     * Resolves the chat target, builds the fragment with the resulting account, type, session type
     * and extras, attaches it, then fills the title and back button; each early return finishes
     * the activity before any fragment is attached.
     */
    private void init() {
        identifier = LoginUtils.getLoginIdentifier();
        //reInit IMSDK
        if (!MessageInitializerDelegate.reInitIMSDK(identifier)) {
            finish();
            return;
        }
        UserUtils.setupBuyerAvator(this);

        mTivBack = findViewById(R.id.tiv_back);
        mTitle = (FontTextView) findViewById(R.id.message_title);
        subTitle = (FontTextView)findViewById(R.id.message_subtitle);

        // Created before initData() so the smart-card callbacks that arrive later can consult it.
        drzCacheMsgManager = DrzCacheMsgManager.init();

        // initData() has already filled mAccountId, mAccountType, mSeesionType and mFromCode when
        // it returns false; true means those must come from the intent extras below.
        boolean selfDirectConversation = initData();
        if(selfDirectConversation) {
            mConversationModel = (ConversationDO) getIntent().getSerializableExtra("conversationDO");
            mExt = (HashMap<String, String>) getIntent().getSerializableExtra("sendMessageExt");
            if(mConversationModel!=null && mConversationModel.target!=null) {
                Map<String, String> target = mConversationModel.target;
                // If userAccountType is absent or not a number, parseInt throws, the catch keeps
                // mAccountType at -1, and the check below ends the screen with a toast.
                try {
                    mAccountId = target.get("targetId");
                    mAccountType = Integer.parseInt(mConversationModel.target.get("userAccountType"));
                } catch (Exception e) {
                    e.getMessage();
                }
            }else{
                mAccountId = getIntent().getStringExtra("accountId");
                mAccountType = getIntent().getIntExtra("accountType", -1);
            }

            // Guards both paths: a ConversationDO without a usable target and extras without
            // accountId or accountType.
            if (mAccountType == -1 || TextUtils.isEmpty(mAccountId)) {
                LazToast.makeText(this, "parameters of this account are uncompleted", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // A full ConversationDO carries its own session type; otherwise the type may be
            // refined by looking the session up from its code.
            if(mConversationModel!=null) {
                mSeesionType = mConversationModel.sessionType;
                mFragment = MessageListFragment.newInstance(identifier, mConversationModel, mExt, "");
            }else{
                getSessionType();
                mFragment = MessageListFragment.newInstance(identifier, mAccountId, mAccountType, mSeesionType,  mExt, "");
            }
        } else {
            HashMap<String, String> sendMessageExt = new HashMap<>();
            // A missing "from" parameter is recorded as "unknown", so fromCode is always present
            // in the extras sent with messages.
            String fromCode = !(TextUtils.isEmpty( mFromCode ))? mFromCode : "unknown";
            sendMessageExt.put("fromCode",fromCode);
            // extraparam is a JSON object merged into the extras; for example {"k":"v"} with from
            // "push" yields fromCode=push and k=v. Malformed JSON is only logged, and the message
            // still goes out with fromCode alone.
            if (deepLinkParams!=null&&deepLinkParams.containsKey( "extraparam" )) {
                try {
                    Map extraParam = JSON.parseObject(deepLinkParams.get("extraparam"), Map.class);
                    if (extraParam != null) {
                        sendMessageExt.putAll(extraParam);
                    }
                } catch (Exception e) {
                    MessageLog.e(TAG, "invalid extraparam");
                }
            }
            mFragment = MessageListFragment.newInstance(identifier, mAccountId, mAccountType, mSeesionType, sendMessageExt, "");
        }

        // The listeners are set before the fragment is committed so its first events, including
        // component_ready, reach this activity.
        mFragment.setEventListener(this);
        mFragment.setSendMessageListener(this);
        // init() may run a second time, from onCreate and again from the init event, so an
        // existing fragment in the container is replaced rather than stacked under a new one.
        if (getSupportFragmentManager().findFragmentById(com.zalnotra.pdp.R.id.container) != null) {
            // commitAllowingStateLoss is used because init() can run from an event-bus callback
            // after state may already have been saved.
            getSupportFragmentManager().beginTransaction().replace(com.zalnotra.pdp.R.id.container, mFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(com.zalnotra.pdp.R.id.container, mFragment).commitAllowingStateLoss();
        }

        initTitle();
        initOnClick();
    }

    /**
     * Looks up the stored session for the "sessionCode" extra and takes its session type only when
     * exactly one session matches; no code, zero or several matches leave mSeesionType as it was.
     */
    private void getSessionType() {
        int saveSessionTypeByMboxOrUrl = mSeesionType;
        try {
            Code code = (Code) getIntent().getSerializableExtra("sessionCode");
            if (code == null) {
                return;
            }
            List<Code> codeList = new ArrayList<>();
            codeList.add(code);
            List<Session> sessionList= DataSourceManager.getInstance().get(SessionDatasource.class, identifier).getSessionsWithCodeList(codeList, CallContext.obtain(identifier));
            if(sessionList!=null && sessionList.size() == 1){
                ConversationDO conversationDO = SessionConverter.convert(sessionList.get(0), CallContext.obtain(identifier));
                mSeesionType = conversationDO.sessionType;
            }
        }catch (Throwable throwable){
            // Any failure in the lookup or conversion restores the value held before the call.
            mSeesionType = saveSessionTypeByMboxOrUrl; // fallback to url parm
        }
    }

    /**
     * Fetches the target account's details and fills the title and subtitle on the UI thread; the
     * same response also supplies jumpUrl for the seller avatar.
     */
    private void initTitle() {
        LLog.e("MessageListActivity", "sessionType: "+ mSeesionType);
        DefaultChatInfo defaultChatInfo = new DefaultChatInfo(mAccountType, mAccountId, mSeesionType, identifier);
        defaultChatInfo.getAccountInfoRealTime(new GetResultListener<Account, Void>(){
            @Override
            public void onSuccess(final Account data, Void context) {
                MessageListActivity.this.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // data.getData() is a JSON string whose nickName, shopUrl and
                            // navBriefTxt are read; a null account or malformed JSON falls to the
                            // catch, which still shows "Chat".
                            JSONObject json = JSON.parseObject(data.getData());

                            String nickName = json.getString("nickName");
                            jumpUrl = json.getString("shopUrl");
                            String navBriefTxt =json.getString("navBriefTxt");
                            Log.e( "chat_title", navBriefTxt +"");
                            // Session type 101 always gets the styled label, whatever navBriefTxt
                            // holds; other types show navBriefTxt or hide the subtitle when it is
                            // empty.
                            if (mSeesionType == 101) {
                                showLazpalLabel();
                            } else if (TextUtils.isEmpty( navBriefTxt )) {
                                subTitle.setText("");
                                subTitle.setVisibility(View.GONE);
                            } else {
                                subTitle.setText(navBriefTxt);
                                subTitle.setVisibility(View.VISIBLE);
                            }
                            // An empty or missing nickname falls back to "Chat", the same text
                            // used when the request fails.
                            if(TextUtils.isEmpty(nickName)){
                                nickName = "Chat";
                            }

                            mTitle.setText( nickName);

                        }catch (Exception e){
                            mTitle.setText( "Chat");
                        }
                    }
                } );
            }

            @Override
            public void onError(String errorCode, String errorMessage, Void context) {
                MessageListActivity.this.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        mTitle.setText( "Chat");

                    }
                } );

            }
        });
    }

    /**
     * Turns the subtitle into a bold coloured badge with a drawable background and 6 dp side
     * padding converted to pixels for this screen's density.
     */
    private void showLazpalLabel(){
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        subTitle.setTextColor(Color.parseColor("#FE4960"));
        subTitle.setBackgroundResource(R.drawable.laz_msg_shape_lazpal_bg);
        subTitle.setText("LazPal");
        subTitle.setPadding(LazDeviceUtil.dp2px(this,6.0f),0, LazDeviceUtil.dp2px(this,6.0f),0);
        // The cast requires the subtitle's parent to be a LinearLayout; width is switched to
        // WRAP_CONTENT so the background hugs the label instead of filling the row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)subTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        subTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the fragment, which routes it to whatever was registered under
        // that request code in onEvent; mFragment is null when init() never ran.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onEvent(Event<?> event) {
        // Sent once the fragment's panel, input presenter and message flow widget exist;
        // everything below depends on them, so this wiring cannot move into init().
        if ("component_ready".equals(event.name)) {
            mFragment.setuTtracer(this);

            mFragment.getMessagePanel().enableKeyBoardResize(this, findViewById(R.id.msg_conainer), false);

            // Each chooser, camera or handler is registered under the request code it was built
            // with, so results forwarded from onActivityResult reach the object that started them.
            // The send photo handler also takes codes 759 and 760.
            // The photo editor (/message/photo/editor) is not part of this app, so a picked photo is confirmed on
            // ConfirmPictureActivity and a taken one is sent as it is.
            SystemPictureChooser pictureChooser = new SystemPictureChooser(this, CHOOSE_PICTURE);
            SendPhotoHandler sendPhotoHandler = new SendPhotoHandler(this, false, pictureChooser, mFragment);
            mFragment.getPageBackDispatcher().add(CHOOSE_PICTURE, pictureChooser);
            mFragment.getPageBackDispatcher().add(759, sendPhotoHandler);
            mFragment.getPageBackDispatcher().add(760, sendPhotoHandler);

            SystemCamera camera = new SystemCamera(this, TAKE_PICTURE);
            mFragment.getPageBackDispatcher().add(TAKE_PICTURE, camera);

            TakePhotoHandler takePhotoHandler = new TakePhotoHandler(this, camera, false, CONFIRM_PICTURE, mFragment);
            mFragment.getPageBackDispatcher().add(CONFIRM_PICTURE, takePhotoHandler);

            mFragment.getMessageInputPresenter().registerActionHandler("album", sendPhotoHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("photo", takePhotoHandler);


            // One handler serves both the products and orders actions, and it is given the target
            // account to pick items for.
            SendItemHandler sendItemHandler = new SendItemHandler(this, SELECT_ITEM, mFragment);
            sendItemHandler.setTargetId(mAccountId);
            mFragment.getPageBackDispatcher().add(SELECT_ITEM, sendItemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("products", sendItemHandler);
            mFragment.getMessageInputPresenter().registerActionHandler("orders", sendItemHandler);

            // Attaches the card presenters now, because the message flow widget exists only after
            // component_ready.
            initChatMessageViews();

            // load extra menu tools for this session type
            ConfigDatasource datasource = DataSourceManager.getInstance().get(ConfigDatasource.class, LoginUtils.getLoginIdentifier());
            if (null != datasource) {
                // Config lookup key: "menuitems", the current session type, "1", the app country
                // code in lower case, and 1.
                datasource.getConfig("menuitems", String.valueOf(mSeesionType), "1", I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase(), 1, new GetResultListener<ConfigModel, Object>() {
                    @Override
                    public void onSuccess(ConfigModel data, Object context) {
                        List<ExtendMenuItem> content = JSON.parseArray(data.getContent(), ExtendMenuItem.class);
                        if(content!=null){
                            List<ExtendTool> toolList = new ArrayList<ExtendTool>();
                            Iterator<ExtendMenuItem> iterator = content.iterator();
                            while (iterator.hasNext()){
                                ExtendMenuItem item = iterator.next();
                                // Items whose version is above 1 are skipped.
                                if(item.version<=1){
                                    // The icon value minus its first character names an icon_font_
                                    // string resource; for an icon of "_cart" the lookup is
                                    // icon_font_cart, and a name with no matching resource gives
                                    // id 0 and an empty icon.
                                    int loadId = Env.getApplication().getResources().getIdentifier("icon_font_" + item.icon.substring(1), "string", Env.getApplication().getPackageName());
                                    String icon = loadId > 0 ? Env.getApplication().getResources().getString(loadId) : "";
                                    toolList.add(new ExtendTool(item.title, icon, false, 1,  item.action, item.actionUrl));
                                }
                            }

                            // An empty result leaves the input panel's existing tools unchanged. The config
                            // arrives on a work thread; the panel is refreshed on the UI thread.
                            if(toolList.size()>0){
                                MessageListActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragment.getMessageInputPresenter().refreshTools(toolList);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage, Object context) {
                    }
                });
            }

            // Requests the smart card for the deep-link parameters; the result arrives in
            // onSmartCardLoaded, and the order card, asked for only when the link comes from order
            // detail, arrives in onLoaded.
            smartCardDataSource.requestSmartCard(deepLinkParams, this);
            if (DeepLinkHelper.fromOrderDetail(deepLinkParams)) {
                new OrderSmartCardDataSource().requestOrderSmartCard(deepLinkParams, this);
            }

        } else if ("event_quick_reply_resp_data".equals(event.name)) {
            // The quick-reply guide is shown only in session type 103.
            if(mSeesionType != 103) {
                return false;
            }
            ShortcutGuideDialog.showQuickReplyGuide(this, event.arg0);

        } else if ("event_quick_reply_btn_default".equals(event.name)) {
            // Tracks a tap on a default quick-reply button, using its id both as the pos argument
            // and as the suffix of the event and tracking names; an id of 2 gives
            // singlechat_shortcuts_tag2_click.
            if(event.arg0 instanceof QuickReplyInfo) {
                String id = ((QuickReplyInfo)event.arg0).getId();
                Map<String, String> utArgs = new HashMap<String, String>();
                utArgs.put("_p_slr", mAccountId);
                utArgs.put("pos", ""+id);
                String trackInfo = "a2a0e.single_chat.mid.shortcut"+id;

                MsgTrackUtil.sendOnClickEvent(getPageName(),"singlechat_shortcuts_tag"+id+"_click", utArgs, trackInfo);
            }
        }
        // Every branch falls through to false, including events that were handled above.
        return false;
    }

    /**
     * For each message type key, takes the view the flow widget registered under it, adds a new
     * presenter as that view's listener and registers the same presenter with the flow presenter
     * so it receives both view events and message data. Each key must map to a view of the cast
     * class, or the cast or the addListener call fails.
     */
    private void initChatMessageViews() {
        TextMessageView textMessageView = (TextMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(1));
        TextMessageViewPresenter textMessageViewPresenter = new TextMessageViewPresenter(this);
        textMessageView.addListener(textMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(textMessageViewPresenter);

        ExpressionMessageView expMessageView = (ExpressionMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(4));
        ExpressionMessageViewPresenter expMessageViewPresenter = new ExpressionMessageViewPresenter(this);
        expMessageView.addListener(expMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(expMessageViewPresenter);

        ImageMessageView imageMessageView = (ImageMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(3));
        ImageMessageViewPresenter imageMessageViewPresenter = new ImageMessageViewPresenter(this);
        imageMessageView.addListener(imageMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(imageMessageViewPresenter);

        RichMessageView richMessageView = (RichMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10004));
        RichMessageViewPresenter richMessageViewPresenter = new RichMessageViewPresenter(this);
        richMessageView.addListener(richMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(richMessageViewPresenter);

        LAZVoucherMessageView voucherMessageView = (LAZVoucherMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10005));
        VoucherMessageViewPresenter voucherMessageViewPresenter = new VoucherMessageViewPresenter(this);
        voucherMessageView.addListener(voucherMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(voucherMessageViewPresenter);

        FollowMessageView followMessageView = (FollowMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10007));
        FollowMessageViewPresenter followMessageViewPresenter = new FollowMessageViewPresenter(this);
        followMessageView.addListener(followMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(followMessageViewPresenter);

        RtmMessageView rtmMessageView = (RtmMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10008));
        RtmMessageViewPresenter rtmMessageViewPresenter = new RtmMessageViewPresenter(this);
        rtmMessageView.addListener(rtmMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(rtmMessageViewPresenter);

        WimoMessageView wimoMessageView = (WimoMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10009));
        WimoMessageViewPresenter wimoMessageViewPresenter = new WimoMessageViewPresenter(this);
        wimoMessageView.addListener(wimoMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(wimoMessageViewPresenter);

        CoiMessageView coiMessageView = (CoiMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10010));
        // The COI and pre-sale presenters also receive the fragment, unlike the others, which get
        // only this activity.
        CoiMessageViewPresenter coiMessageViewPresenter = new CoiMessageViewPresenter(this, mFragment);
        coiMessageView.addListener(coiMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(coiMessageViewPresenter);

        PreSaleMessageView preSaleMessageView = (PreSaleMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10020));
        PreSaleMessagePresenter preSaleMessagePresenter = new PreSaleMessagePresenter(this, mFragment);
        preSaleMessageView.addListener(preSaleMessagePresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(preSaleMessagePresenter);

        TPCMessageView tpcMessageView = (TPCMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10011));
        TPCMessageViewPresenter tpcMessagePresenter = new TPCMessageViewPresenter(this);
        tpcMessageView.addListener(tpcMessagePresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(tpcMessagePresenter);

        LAZTPCMessageView tpcMessageView2 = (LAZTPCMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(21002));
        LAZTPCMessageViewPresnter tpcMessagePresenter2 = new LAZTPCMessageViewPresnter(this);
        tpcMessageView2.addListener(tpcMessagePresenter2);
        mFragment.getMessageFlowPresenter().addMessagePresenter(tpcMessagePresenter2);

        ProductMessageView productMessageView = (ProductMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10003));
        ProductMessageViewPresenter productMessagePresenter = new ProductMessageViewPresenter(this);
        productMessageView.addListener(productMessagePresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(productMessagePresenter);

        InteractionMessageView interactionMessageView = (InteractionMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10012));
        InteractionMessagePresenter interactionMessagePresenter = new InteractionMessagePresenter(this);
        interactionMessageView.addListener(interactionMessagePresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(interactionMessagePresenter);

        ShareMessageView shareMessageView = (ShareMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(10021));
        ShareMessageViewPresenter shareMessagePresenter = new ShareMessageViewPresenter(this);
        shareMessageView.addListener(shareMessagePresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(shareMessagePresenter);

        LAZProductListMessageView productListMessageView = (LAZProductListMessageView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(21001));
        ProductListMessageViewPresenter productListPresenter = new ProductListMessageViewPresenter(this);
        productListMessageView.addListener(productListPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(productListPresenter);

        LinkImageCardView linkImageCardView = (LinkImageCardView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(90001));
        LinkImageMessageViewPresenter linkImageShopCardPresenter = new LinkImageMessageViewPresenter(this);
        linkImageCardView.addListener(linkImageShopCardPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(linkImageShopCardPresenter);

         MultipleTypeCardView multipleTypeCardView = (MultipleTypeCardView)mFragment.getMessageFlowWidget().getMessageView(String.valueOf(90002));
        MultipleCardMessageViewPresenter multipleCardMessageViewPresenter = new MultipleCardMessageViewPresenter(this);
        multipleTypeCardView.addListener(multipleCardMessageViewPresenter);
        mFragment.getMessageFlowPresenter().addMessagePresenter(multipleCardMessageViewPresenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter is active only while the chat is visible and is removed again in onStop.
        MessageNotificationManager.getInstance().addMessageNotificationFilter(mNotificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageNotificationManager.getInstance().removeMessageNotificationFilter(mNotificationFilter);
    }

    // returns false when the intent is a deep link carrying the target account
    private boolean initData() {
        try {
            // If decoding fails, deepLinkParams keeps its earlier value and the intent-extra path
            // is used.
            deepLinkParams = uriDataParser.parseData(getIntent());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return true;
        }
        // A numeric failure in targettype or type drops the whole deep link back to the
        // intent-extra path; for example targetid=abc, targettype=2, type=103 sets mAccountType 2
        // and mSeesionType 103 and returns false.
        if(deepLinkParams.containsKey("targetid")) {
            int accountType;
            int sessionType;
            try {
                accountType = Integer.parseInt(deepLinkParams.get("targettype"));
                sessionType = Integer.parseInt(deepLinkParams.get("type"));
            } catch (NumberFormatException e) {
                MessageLog.e(TAG, "invalid deep link parameters");
                return true;
            }
            mAccountId = deepLinkParams.get("targetid");
            mAccountType = accountType;
            mSeesionType = sessionType;
            mFromCode= deepLinkParams.get("from");
            return false;
        }
        return true;
    }


    @Override
    public void onResponseError() {
        MessageLog.e("DeepLinkDataParser", "onResponseError");
    }

    @Override
    public void onSmartCardLoaded(@Nullable final SmartCardModel model) {
        // A null model leaves any previous smart card in place.
        if (model == null) {
            return;
        }
        // Stored even when not sent now, so onSendMessage can send it after the user's first
        // message.
        smartCardModel = model;
        // When the cache manager accepts the sku, the card is sent at once and isSendCard is
        // cleared so onSendMessage does not send it again.
        if (drzCacheMsgManager.isValidToSendOrder(model.skuId)) {
            isSendCard = false;
            sendSmartCardMessage(model);

            Map<String, String> utArgs = new HashMap<String, String>();
            utArgs.put("_p_slr", mAccountId);
            String trackInfo = "a2a0e.single_chat.smartcard.send";
            MsgTrackUtil.sendOnClickEvent(getPageName(),"singlechat_smartcard.send_click", utArgs, trackInfo);
        }
    }

    /**
     * Builds a product message from the card's title, prices, discount text, picture, item id and
     * action URL, with the remaining arguments null, then sends it and removes the fragment's
     * header.
     */
    private void sendSmartCardMessage(@NonNull SmartCardModel model) {
        MessageDO messageDo = SendMessageGenerator.generateProductMessage(model.title, model.price, model.originalPrice, model.discountText,
                model.pic, model.itemId, null, model.actionUrl, null, null);
        mFragment.sendMessage(messageDo);
        mFragment.removeHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page as shown under the name from getPageName(), paired with pageDisappear
        // in onPause.
        LazUTTrackUtil.pageAppear(this, getUTPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Next-page properties are set before the page is reported as gone so the following page
        // is attributed to this screen.
        LazUTTrackUtil.updateNextPageProperties(getSpmABValue(), this, null);
        LazUTTrackUtil.pageDisappear(this, getUTPageName(), null);
    }

    @Override
    public void commitClickEvent(String eventId, String controlName, Map<String, String> params) {
        LazUTTrackUtil.commitClickEvent(eventId, controlName, params);
    }

    @Override
    public String getUTPageName() {
        return getPageName();
    }

    /**
     * Extra tracking parameters for presenters: the target account under _p_slr.
     */
    @Override
    public Map<String, String> getOutParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_p_slr", mAccountId);
        return map;
    }


    /**
     * Navigates to the page URI supplied by the message components; the code argument is not used.
     */
    @Override
    public void open(PageInfo page, String code) {
        Nav.from(this).toUri(page.uri.toString());
    }

    @Override
    public void close(String code) {
    }

    @Override
    public void onLoaded(final OrderSmartCardModel model) {
        // An order card needs at least one item; an empty or partial response is ignored and
        // leaves any earlier order model in place.
        if (model == null || model.result == null || model.result.itemList == null || model.result.itemList.isEmpty()) {
            return;
        }

        orderSmartCardModel = model;

        OrderModel.OrderProductItem firstItem = model.result.itemList.get(0); //get the first one as primary product

        // Only the first item's sku is checked; on success the order card is sent now and the
        // deferred send in onSendMessage is disabled.
        if (drzCacheMsgManager.isValidToSendOrder(firstItem.skuId)) {
            isSendCard = false;
                sendOrderCard(model);

            Map<String, String> utArgs = new HashMap<String, String>();
            utArgs.put("_p_slr", mAccountId);
            String trackInfo = "a2a0e.single_chat.smartcard_order.send";
            MsgTrackUtil.sendOnClickEvent(getPageName(), "singlechat_smartcard_order.send_click", utArgs, trackInfo);
        }
    }

    /**
     * Builds an order message from the order title and id plus the first item's title, status,
     * picture and action URL, then sends it and removes the header.
     */
    private void sendOrderCard(OrderSmartCardModel model) {
        OrderModel.OrderProductItem firstItem = model.result.itemList.get(0); //get the first one as primary product
        MessageDO messageDo = SendMessageGenerator.generateOrderMessage(model.result.orderTitle, firstItem.title, firstItem.orderStatus, model.result.orderId, firstItem.pic, firstItem.actionUrl, null, null);
        mFragment.sendMessage(messageDo);
        mFragment.removeHeader();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSendMessage(List<MessageDO> messageDo) {
        LLog.d("LAZADA_msg", "send message.....");
        if (isSendCard) {
            TaskExecutor.postUIDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (orderSmartCardModel != null) {
                            LLog.d("LAZADA_msg", "send orderSmartCardModel.....");
                            sendOrderCard(orderSmartCardModel);
                        } else if (smartCardModel != null) {
                            sendSmartCardMessage(smartCardModel);
                            LLog.d("LAZADA_msg", "send smartCardModel.....");
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            }, 200);
            isSendCard = false;
        }
    }

    /**
     * The back button closes the chat only while isMenuEnable is true.
     */
    private void initOnClick(){
        mTivBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMenuEnable) {
                    MessageListActivity.this.finish();
                }

            }
        } );


    }

    /**
     * Returns true only when a shop URL was received in initTitle(); the URL goes through
     * UrlCheckUtil.ensureHttpFormat before navigation.
     */
    private boolean openSellerShopPage() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            Nav.from(MessageListActivity.this)
                    .toUri(UrlCheckUtil.ensureHttpFormat(jumpUrl));
            return true;
        } else {
            Log.e(TAG , "openSellerShopPage has no shop url!");
            return false;
        }
    }

    /**
     * Tracks the tap on every call and returns whether the shop page was opened.
     */
    @Override
    public boolean onSellerAvatarClick() {
        Map<String, String> utArgs = new HashMap<String, String>();
        utArgs.put("_p_slr", mAccountId);
        MsgTrackUtil.sendOnClickEvent(getPageName(),"singlechat_sellerthumb_click", utArgs, String.format("%s.%s.msg.sellerthumb", "a2a0e", getPageSpmB()));

        return openSellerShopPage();
    }

    @Override
    public boolean onBuyerAvatarClick() {
        // Returning false leaves buyer avatar taps to the fragment's default handling.
        return false;
    }

    @Override
    public String getPageName() {
        return "single_chat";
    }

    @Override
    public String getPageSpmB() {
        return "single_chat";
    }

    @Override
    public String getSpmABValue() {
        return "a2a0e.single_chat";
    }

    /**
     * Adds a shortcut bar over the input panel; no shown code calls it.
     */
    @Deprecated
    private void initShortCutBar() {
        ShortcutView shortcutView = new ShortcutView(this);
        final MessagePanel messagePanel = mFragment.getMessagePanel();
        messagePanel.addFloatHeadView(shortcutView);
        // The view's layout params must match the parent type addFloatHeadView placed it in, so
        // they are rebuilt for a FrameLayout or LinearLayout parent.
        if (shortcutView.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            shortcutView.setLayoutParams(layoutParams);
        } else if (shortcutView.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            shortcutView.setLayoutParams(layoutParams);
        }

        shortcutView.setListener(new ShortcutView.ItemClickListener() {
            @Override
            public void onClick(String text, int position) {
                LLog.i("shortcut", "click "+ text + " on "+position );
                // The first shortcut requests order tracking for the target account instead of
                // inserting text; any other shortcut is appended to the typed input.
                if (position == 0) {
                    new OrderTrackingDataSource().getOrderTracking(mAccountId, null);
                } else {
                    String content = messagePanel.getInputText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        // Adds a single space between existing input and the shortcut: "Hi" plus
                        // "Stock?" gives "Hi Stock?", and "Hi " plus "Stock?" also gives "Hi
                        // Stock?".
                        if (content.endsWith(" ")) {
                            text = content + text;
                        } else {
                            text = content + " " + text;
                        }
                    }
                    messagePanel.setInputText(text);
                    // Puts the cursor after the inserted text.
                    int index = messagePanel.getInputText().length();
                    messagePanel.setInputSelection(index, index);
                }

                Map<String, String> utArgs = new HashMap<String, String>();
                utArgs.put("_p_slr", mAccountId);
                // Tracking positions are 1-based, so the first shortcut reports pos 1 and event
                // singlechat_shortcuts_tag1_click.
                int id = position + 1 ;
                utArgs.put("pos", ""+ id);
                String trackInfo = "a2a0e.single_chat.mid.shortcut" + id;
                MsgTrackUtil.sendOnClickEvent(getPageName(),"singlechat_shortcuts_tag"+id+"_click", utArgs, trackInfo);

            }
        });

        // Shortcut labels come from the im_shortcut_strings array resource, in array order, which
        // fixes which one is position 0.
        shortcutView.setData(Arrays.asList(getResources().getStringArray(R.array.im_shortcut_strings)));
    }
}
