/*
 * Runs the payment-method selection screen for one checkout order. It reads the order id from the
 * launch URI, then builds a PaymentToolEngine with payment-specific service, mapping, filter,
 * widget and router settings, and shows what the engine produces. refreshPageBody is the central
 * switch: a place-order or payment result state becomes engine events, a redirect or an error
 * view, while any other state is filtered and handed to the RecyclerView adapter.
 * refreshStickBottom fills a pinned footer and pads the body to its height. EventBus registration
 * in onCreate is paired with unregistration in onDestroy, so ChoosePaymentActionEvent posts reach
 * onEvent only while the activity lives.
 */
package com.oblaren.reseller.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.checkout.component.biz.payment.FeedBackComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PayNoticeComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentImageTitleComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentMethodComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentResultActionComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PlaceOrderResultActionComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.widget.DrzBasicWidgetFactory;
import com.oblaren.reseller.checkout.widget.error.LazTradeErrorView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.payment.dialog.PaymentTipDialogUtils;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.oblaren.reseller.payment.event.ChoosePaymentActionEvent;
import com.oblaren.reseller.payment.mapping.DrzPaymentComponentMapping;
import com.oblaren.reseller.payment.payment.IDrzPaymentPage;
import com.oblaren.reseller.payment.report.ActionRecordUtil;
import com.oblaren.reseller.payment.structure.PageState;
import com.oblaren.reseller.payment.structure.PaymentPageSegmentFilter;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.oblaren.reseller.utils.DrzVentureProvider;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTitleBar;
import com.oblaren.reseller.view.loading.DrzLoadingDialog;
import com.zalnotra.android.trade.kit.core.LazTradeConfig;
import com.zalnotra.android.trade.kit.core.adapter.LazTradeRecyclerAdapter;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.taobao.android.nav.Nav;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPaymentMethodActivity extends ResellerBaseActivity implements IDrzPaymentPage {

    /**
     * Created in initTradeEngine. Event posting, result queries, action recording and the COD flag
     * all go through it, so it must exist before refreshPageBody or onEvent can run.
     */
    private PaymentToolEngine mEngine;

    // screen views
    private ViewGroup mBodyLayout;
    private ViewGroup mStickBottom;
    private RecyclerView mRecyclerView;
    private LazTradeErrorView mErrorView;
    private DrzLoadingDialog loadingDialog;

    // params
    private String checkoutOrderId = "";
    /**
     * Bound to mEngine. Its data is replaced only for page states other than the two result
     * states.
     */
    private LazTradeRecyclerAdapter mComponentAdapter;
    private boolean mNeedInterceptBack = false;
    /**
     * Set once a DONE_FINISHED_REFRESHING action has posted a final result query. After that, a
     * QUERY_PAY_RESULT action opens the order detail page instead of querying again, which ends
     * the query cycle.
     */
    private boolean isLastSync = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // Must run before initTradeEngine, because the engine is given checkoutOrderId and the
        // "checkoutOrderId" intent extra that parseIntent adds.
        parseIntent();
        initViews();
        initTradeEngine();
        EventBus.getDefault().register(this);
    }

    /**
     * Takes the id from the launch URI's query parameter: a URI ending in ?checkoutOrderId=123
     * yields "123". With no URI or no id, the activity finishes. Otherwise the id becomes the
     * "orderId" page property and is copied into the intent extras, which startEngine later
     * receives.
     */
    private void parseIntent() {
        if (getIntent() != null && getIntent().getData() != null) {
            // getQueryParameter returns null when the parameter is absent. TextUtils.isEmpty below
            // treats that null the same as an empty string.
            checkoutOrderId = getIntent().getData().getQueryParameter("checkoutOrderId");
        }

        if (TextUtils.isEmpty(checkoutOrderId)) {
            finish();
        } else {
            Map <String, String> result = new HashMap<>();
            result.put("orderId", checkoutOrderId);
            updatePageProperty(result);
            getIntent().putExtra("checkoutOrderId", checkoutOrderId);
        }
    }

    /**
     * EventBus calls this for each ChoosePaymentActionEvent while registered. The chosen portal is
     * recorded against the engine's order id and its getEagleEyeId value. Events without a portal
     * are ignored.
     */
    public void onEvent(ChoosePaymentActionEvent event){
        if (event != null && event.currentPortal != null){
            ActionRecordUtil.getInstance().recordAction(mEngine.getCheckoutOrderId(),
                mEngine.getEagleEyeId(), event.currentPortal);
        }
    }


    /**
     * Handles a return to this running activity from an intermediate page. Only when
     * "isFromMiddlePage" is true is the card status shown and the engine restarted. The restart
     * uses getIntent(), which is still the intent that first started the activity, since setIntent
     * is not called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isFromMiddlePage = intent.getBooleanExtra("isFromMiddlePage",false);
        String cardStatus = intent.getStringExtra("cardStatus");
        if (isFromMiddlePage){
            showCardStatus(cardStatus);
            mEngine.startEngine(getIntent().getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any status other than "SUCCESS", including null, shows a tip dialog. "TIMEOUT" pairs the
     * alternate title with the timeout message. "CARD_RELATION_EXIST",
     * "OTP_VERIFY_TIMES_EXCEED_LIMIT" and "OTP_VERIFY_UNMATCHED" pick messages one, two and three.
     * "FAIL" and any unrecognised status get the general error message. Every branch uses the same
     * image.
     */
    private void showCardStatus(String cardStatus) {
        if (!TextUtils.equals(cardStatus,"SUCCESS")) {
            final String tip = LazResHelper.getString(R.string.account_linking_error, this);
            final String tip1 = LazResHelper.getString(R.string.account_linking_unkbnow,this);
            final String msg = LazResHelper.getString(R.string.account_error_content,this);
            final String msg1 = LazResHelper.getString(R.string.account_error_content_one,this);
            final String msg2 = LazResHelper.getString(R.string.account_error_content_two,this);
            final String msg3 = LazResHelper.getString(R.string.account_error_content_three,this);
            final String msg4 = LazResHelper.getString(R.string.account_error_content_timeout,this);
            if (TextUtils.equals(cardStatus, "FAIL")){
                PaymentTipDialogUtils.showTipDialog(this,
                    "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                    tip, msg);
            }else if (TextUtils.equals(cardStatus,"TIMEOUT")){
                PaymentTipDialogUtils.showTipDialog(this,
                        "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                        tip1, msg4);
            }else if (TextUtils.equals(cardStatus,"CARD_RELATION_EXIST")){
                PaymentTipDialogUtils.showTipDialog(this,
                        "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                        tip, msg1);
            }else if (TextUtils.equals(cardStatus,"OTP_VERIFY_TIMES_EXCEED_LIMIT")){
                PaymentTipDialogUtils.showTipDialog(this,
                        "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                        tip, msg2);
            }else if (TextUtils.equals(cardStatus,"OTP_VERIFY_UNMATCHED")){
                PaymentTipDialogUtils.showTipDialog(this,
                        "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                        tip, msg3);
            }else {
                PaymentTipDialogUtils.showTipDialog(this,
                        "https://lzd-img-global.slatic.net/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png",
                        tip, msg);
            }

        }

    }

    private void initViews() {
        DrzTitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(LazResHelper.getString(R.string.payment_title, this));
        // The left action goes through onBackPressed, so the back-button tracking there also fires
        // for the title bar.
        mTitleBar.setActionListener(new DrzTitleBar.TitleBarActionListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        mRecyclerView = findViewById(R.id.payment_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mBodyLayout = findViewById(R.id.layout_checkout_body);
        mStickBottom = findViewById(R.id.container_shipping_stick_bottom);
        mErrorView = findViewById(R.id.view_laz_trade_shipping_error);
    }

    /**
     * 1. bind configs for trade engine
     * 2. create trade engine instance and bind it to the adapter
     */
    private void initTradeEngine() {
        LazTradeConfig.Builder builder = new LazTradeConfig.Builder();
        builder.ultronService(new DrzPaymentsUltronService());
        builder.componentMapping(new DrzPaymentComponentMapping());
        builder.pageSegmentFilter(new PaymentPageSegmentFilter());
        builder.widgetFactory(new DrzBasicWidgetFactory());
        builder.router(new DrzTradeRouter());
        mEngine = new PaymentToolEngine(this,builder.build());
        // The order id and launch URI are set before startEngine. startEngine runs last, after the
        // adapter is attached to the RecyclerView.
        mEngine.setCheckoutOrderId(checkoutOrderId);
        if (getIntent() != null){
            mEngine.setUri(getIntent().getData());
        }
        // create adapter bound to the engine
        mComponentAdapter = new LazTradeRecyclerAdapter(this, mEngine);
        mRecyclerView.setAdapter(mComponentAdapter);
        mEngine.startEngine(getIntent().getExtras());
    }

    /**
     * The dialog is created on first use and reused afterwards. dismissLoadingView does nothing if
     * it was never created.
     */
    protected void showLoadingView() {
        if (loadingDialog==null){
            loadingDialog = new DrzLoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingView() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showTips(String content) {

    }

    /**
     * Fills the error view from the feedback component's own texts and contact line. It is used
     * for the DONE_FAILED result, and its button leads to the order detail page.
     */
    public void showError(FeedBackComponent feedBackComponent) {
        mErrorView.initError(feedBackComponent.getTitle(),feedBackComponent.getDescription());
        mErrorView.setNavigationButton(feedBackComponent.getCtaButtonText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetailPage(SelectPaymentMethodActivity.this);
            }
        });
        mErrorView.setServiceText(feedBackComponent.getContactText());
        mErrorView.show();
    }

    /**
     * Builds the target by appending the order id to the provider's base URL: a base ending
     * "/detail?id=" with id "123" gives ".../detail?id=123". With an empty id nothing happens and
     * the page stays open.
     */
    private void jumpToDetailPage(SelectPaymentMethodActivity context) {
        String url = DrzVentureProvider.getOrderDetailUrl();
        if (!TextUtils.isEmpty(checkoutOrderId)) {
            Nav.from(context).toUri(url + checkoutOrderId);
            finish();
        }
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // Unlike the feedback variant, the title comes from resources and no contact text is set.
        mErrorView.initError(LazResHelper.getString(R.string.laz_payment_error_title,this),errorMsg);
        mErrorView.setNavigationButton(getString(R.string.check_my_order), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetailPage(SelectPaymentMethodActivity.this);
            }
        });

        mErrorView.show();
    }

    @Override
    public void close() {
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This still runs after super.onBackPressed, because finishing only schedules destruction.
        Map<String, String> utArgs = new HashMap<>();
        utArgs.put("spm", "a2odre.payment.sys_back_btn.0");
        utArgs.put("orderId", checkoutOrderId);
        UTTracker.trackClickEvent("Page_Payment","sys_back_btn", utArgs);
    }

    @Override
    public void refreshPageBody(List<Component> body, PageState pageState, boolean neddInterceptBack) {
        // Three paths: a place-order result, a payment result action, or ordinary content for the
        // list. The two result paths never touch the adapter, so the list keeps its previous
        // content.
        mNeedInterceptBack = neddInterceptBack;
        if (pageState==PageState.PLACE_ORDER_RESULT){
            // Only the first PlaceOrderResultActionComponent is forwarded. If none is present,
            // nothing is posted.
            PlaceOrderResultActionComponent resultAction = null;
            if (body!=null&&body.size()>0){
                for (Component component:body){
                    if (component instanceof PlaceOrderResultActionComponent){
                        resultAction = (PlaceOrderResultActionComponent) component;
                        break;
                    }
                }
                if (resultAction!=null){
                    mEngine.getEventCenter().postEvent(LazTradeEvent.Builder
                            .init(this, LazBizEventId.EVENT_PLACE_ORDER_RESULT)
                            .putParam(resultAction).build());
                }
            }
        } else if (pageState==PageState.PAYMENT_RESULT_ACTION){
            // The loop does not break, so the last PaymentResultActionComponent and the last
            // FeedBackComponent in the body win.
            PaymentResultActionComponent resultAction = null;
            FeedBackComponent feedBackComponent = null;
            if (body!=null&&body.size()>0){
                for (Component component:body){
                    if (component instanceof PaymentResultActionComponent){
                        resultAction = (PaymentResultActionComponent) component;
                    }else if (component instanceof  FeedBackComponent){
                        feedBackComponent = (FeedBackComponent) component;
                    }
                }
                if (resultAction!=null){
                    // Action codes: QUERY_PAY_RESULT polls again unless the final sync happened,
                    // DONE_FAILED shows feedback, and DONE_FINISHED_REFRESHING posts one last
                    // query. Anything else may redirect.
                    String action = resultAction.getActionCode();
                    if (TextUtils.equals(action,"QUERY_PAY_RESULT")){
                        if (isLastSync){
                            jumpToDetailPage(SelectPaymentMethodActivity.this);
                        }else{
                            mEngine.getEventCenter().postEvent(LazTradeEvent.Builder
                                .init(this, LazBizEventId.EVENT_QUERY_PAYMENT_RESULT)
                                .putParam(resultAction).build());
                        }
                    }else if (TextUtils.equals(action,"DONE_FAILED")){
                        // Without a feedback message, DONE_FAILED leaves the page unchanged.
                        if (feedBackComponent!=null&&!TextUtils.isEmpty(feedBackComponent.getMsg())){
                            showError(feedBackComponent);
                        }
                    }else if (TextUtils.equals(action,"DONE_FINISHED_REFRESHING")){
                        mEngine.getEventCenter().postEvent(LazTradeEvent.Builder
                            .init(this, LazBizEventId.EVENT_QUERY_PAYMENT_RESULT)
                            .putParam(resultAction).build());
                        // Set after posting, so the QUERY_PAY_RESULT reply to this very query
                        // takes the detail-page branch.
                        isLastSync = true;
                    }else {
                        String redirectUrl = resultAction.getRedirectUrl();
                        String needRedirect = resultAction.getNeedRedirect();
                        // Redirects only when the URL is non-empty and needRedirect is exactly
                        // "true". "TRUE" or null leaves the page open.
                        if (!TextUtils.isEmpty(redirectUrl) && TextUtils.equals("true", needRedirect)){
                            Nav.from(this).toUri(redirectUrl);
                            finish();
                        }
                    }
                }
            }
        } else {
            if (body != null) {
                // Both helpers change the list in place before setData, so the body must be a
                // mutable list. The notice filter runs first, then the COD tip rewrite.
                removeUnserNoticeIfNeeded(body);
                rearrageCodTips(body);
                mComponentAdapter.setData(body);
            }
        }
    }

    /**
     * Keeps the last PaymentMethodComponent and the last PaymentImageTitleComponent. When that
     * method is disabled with a non-empty reason, the engine's COD flag is set and the reason is
     * written into the tip's "tip" field, so the adapter shows it. Nothing changes if either
     * component is missing.
     */
    private void rearrageCodTips(List<Component> body){
        PaymentMethodComponent codMethod = null;
        PaymentImageTitleComponent codTip = null;
        for (Component component:body){
            if (component instanceof PaymentMethodComponent){
                codMethod = (PaymentMethodComponent) component;
            }else if (component instanceof PaymentImageTitleComponent){
                codTip = (PaymentImageTitleComponent) component;
            }
        }
        if (codMethod!=null && codTip!=null && codMethod.isDisable() &&
                !TextUtils.isEmpty(codMethod.getDisableReason())){ // cod disabled
            mEngine.setCODDisable();
            codTip.getFields().put("tip",codMethod.getDisableReason());
        }
    }

    /**
     * Removes at most one element: the first PayNoticeComponent whose id differs from the fixed id
     * string. Notices with that id are kept. For [notice with that id, notice B, notice C], only B
     * is removed.
     */
    private void removeUnserNoticeIfNeeded(List<Component> body){
        int removeUserNoticeIndex = -1;
        for (int i = 0;i<body.size();i++){
            if (body.get(i) instanceof PayNoticeComponent
            && !TextUtils.equals("XxX11033",body.get(i).getId())){
                removeUserNoticeIndex = i;
                break;
            }
        }
        if (removeUserNoticeIndex!=-1){
            body.remove(removeUserNoticeIndex);
        }
    }

    @Override
    public void removeComponent(Component component) {

    }

    @Override
    public void refreshStickBottom(List<View> body) {
        // With a null or empty list the previous footer views stay as they are, but the padding
        // below is still recomputed.
        if (body != null && body.size() > 0) {
            mStickBottom.removeAllViews();
            mStickBottom.setVisibility(View.VISIBLE);
            for (View view : body) {
                mStickBottom.addView(view);
            }
        }

        // reset page content's paddingBottom according to stick bottom container's height
        mStickBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the padding is applied once per call. Each call
                // to refreshStickBottom registers a fresh one.
                mStickBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mStickBottom.getHeight();
                // A height of zero, such as an empty or not yet measured footer, leaves the
                // existing body padding unchanged.
                if (height > 0) {
                    mBodyLayout.setPadding(0, 0, 0, height);
                }
            }
        });
    }

    @Override
    public ViewGroup getStickBottomContainer() {
        return mStickBottom;
    }

    @Override
    public Context getPageContext() {
        return this;
    }

    @Override
    public String getTradeBizName() {
        return "Payment";
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    /**
     * Matches the page name passed to UTTracker in onBackPressed, so exposure and back-click
     * events share one page.
     */
    @Override
    public String utPageName() {
        return "Page_Payment";
    }
}
