/*
 * Shows the cashier result screen. The activity builds a PaymentToolEngine from payment-specific
 * service, mapping, filter, widget and router objects, binds it to a recycler adapter and asks it
 * to render the result from the intent URI. The engine calls back into the IDrzPaymentPage
 * methods, and refreshPageBody reads the action component to decide whether to query the result
 * again, redirect, or show the failure view. The isLastSync flag carries state between successive
 * refreshes, and the failure view schedules an automatic jump to the order detail page.
 */
package com.oblaren.reseller.payment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.checkout.component.biz.payment.FeedBackComponent;
import com.oblaren.reseller.checkout.component.biz.payment.PaymentResultActionComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.widget.DrzBasicWidgetFactory;
import com.oblaren.reseller.checkout.widget.error.LazTradeErrorView;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.oblaren.reseller.payment.mapping.DrzPaymentComponentMapping;
import com.oblaren.reseller.payment.payment.IDrzPaymentPage;
import com.oblaren.reseller.payment.structure.PageState;
import com.oblaren.reseller.payment.structure.PaymentPageSegmentFilter;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.oblaren.reseller.utils.DrzVentureProvider;
import com.oblaren.reseller.view.DrzTitleBar;
import com.oblaren.reseller.view.loading.DrzLoadingDialog;
import com.zalnotra.android.trade.kit.core.LazTradeConfig;
import com.zalnotra.android.trade.kit.core.adapter.LazTradeRecyclerAdapter;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.taobao.android.nav.Nav;

import java.util.List;

public class PaymentResultActivity extends ResellerBaseActivity implements IDrzPaymentPage {
    private RecyclerView mRecyclerView;
    private ViewGroup mStickBottom;
    private LazTradeErrorView mErrorView;
    private LazTradeRecyclerAdapter mComponentAdapter;
    private PaymentToolEngine mEngine;
    private DrzTitleBar drzTitleBar;
    private DrzLoadingDialog loadingDialog;
    /**
     * Set once the engine reports DONE_FINISHED_REFRESHING; after that, a QUERY_PAY_RESULT render
     * redirects instead of posting another query.
     */
    private boolean isLastSync = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // finish() here only marks the activity to close, so initViews and initTradeEngine still
        // run when the URI is missing.
        parseIntent();
        // initViews must come first because initTradeEngine attaches the adapter to mRecyclerView,
        // which is only looked up here.
        initViews();
        initTradeEngine();
    }

    private void initTradeEngine() {
        LazTradeConfig.Builder configBuilder = new LazTradeConfig.Builder()
                .ultronService(new DrzPaymentsUltronService())
                .componentMapping(new DrzPaymentComponentMapping())
                .pageSegmentFilter(new PaymentPageSegmentFilter())
                .widgetFactory(new DrzBasicWidgetFactory())
                .router(new DrzTradeRouter());

        mEngine = new PaymentToolEngine(PaymentResultActivity.this, configBuilder.build());
        if (getIntent() != null) {
            mEngine.setUri(getIntent().getData());
        }
        mComponentAdapter = new LazTradeRecyclerAdapter(PaymentResultActivity.this, mEngine);
        mRecyclerView.setAdapter(mComponentAdapter);
        mEngine.renderCashierResult(getIntent().getData());
    }

    private void initViews() {
        drzTitleBar = findViewById(R.id.title_bar);
        drzTitleBar.setTitle("");
        drzTitleBar.setActionListener(new DrzTitleBar.TitleBarActionListener() {
            @Override
            public void onLeftClick() {
                // The left title action closes the page without any result handling.
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.payment_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mStickBottom = findViewById(R.id.container_shipping_stick_bottom);
        mErrorView = findViewById(R.id.view_laz_trade_shipping_error);
    }

    private void parseIntent() {
        if (getIntent() != null && getIntent().getData() == null) {
            finish();
        }
    }

    @Override
    public void showError(String title, String description) {

    }

    @Override
    public void refreshPageBody(List<Component> components, PageState pageState, boolean needAllowBack) {
        PaymentResultActionComponent component = null;
        FeedBackComponent feedBackComponent = null;
        // If several components of either type are present, the last one in the list is kept.
        for(Component component1 : components){
            if(component1 instanceof PaymentResultActionComponent){
                component = (PaymentResultActionComponent)component1;
            }else if(component1 instanceof FeedBackComponent){
                feedBackComponent = (FeedBackComponent)component1;
            }
        }
        // Without an action component nothing on the page is changed.
        if(component == null) return;
        String actionCode = component.getActionCode();

        // For example, the sequence QUERY_PAY_RESULT, DONE_FINISHED_REFRESHING, QUERY_PAY_RESULT
        // posts two query events and then redirects on the third render if the component allows
        // it.
        if("QUERY_PAY_RESULT".equals(actionCode)){
            if(isLastSync){
                String redirectUrl = component.getRedirectUrl();
                String needRedirect = component.getNeedRedirect();
                // Redirects only when a URL is present and needRedirect is exactly the string
                // true; otherwise the page stays as it is.
                if(!TextUtils.isEmpty(redirectUrl) && TextUtils.equals("true", needRedirect)){
                    Nav.from(this).toUri(redirectUrl);
                    finish();
                }
            }else{
                mEngine.getEventCenter().postEvent(
                        LazTradeEvent.Builder.init(PaymentResultActivity.this, LazBizEventId.EVENT_QUERY_PAYMENT_RESULT)
                                .putParam(component)
                                .build());
            }
        }else if("DONE_FINISHED_REFRESHING".equals(actionCode)){
            mEngine.getEventCenter().postEvent(
                    LazTradeEvent.Builder.init(PaymentResultActivity.this, LazBizEventId.EVENT_QUERY_PAYMENT_RESULT)
                            .putParam(component)
                            .build());
            // Set after posting, so the render that answers this query takes the redirect path
            // above.
            isLastSync = true;
        }else if("DONE_FAILED".equals(actionCode)){
            // The failure view is shown only when the feedback component carries a non-empty
            // message.
            if(feedBackComponent != null && !TextUtils.isEmpty(feedBackComponent.getMsg())){
                showError(feedBackComponent);
            }
        }else{
            // Any other action code redirects under the same URL and needRedirect check as the
            // last-sync case.
            String redirectUrl = component.getRedirectUrl();
            String needRedirect = component.getNeedRedirect();
            if(!TextUtils.isEmpty(redirectUrl) && TextUtils.equals("true", needRedirect)){
                Nav.from(this).toUri(redirectUrl);
                finish();
            }
        }
    }

    @Override
    public ViewGroup getStickBottomContainer() {
        return mStickBottom;
    }

    @Override
    public void showTips(String tips) {

    }

    @Override
    public void removeComponent(Component component) {

    }

    @Override
    public void close() {

    }

    @Override
    public Context getPageContext() {
        return this;
    }

    @Override
    public String getTradeBizName() {
        // Fixed business name returned through the IDrzPaymentPage interface for this page.
        return "Payment_Result";
    }

    @Override
    public void refreshStickBottom(List<View> stickBottom) {

    }

    protected void showLoadingView() {
        // Created lazily on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new DrzLoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the error view from the feedback component and wires its button to the order detail
     * page.
     */
    public void showError(FeedBackComponent component) {
        mErrorView.initError(component.getTitle(),component.getDescription());
        mErrorView.setNavigationButton(component.getCtaButtonText(),new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                jumpToDetailPage(component.getCtaButtonLink(),PaymentResultActivity.this);
                // Recorded even if the link had no order id, so the timed jump below is suppressed
                // after any click.
                hasClickOrder = true;
            }
        });
        mErrorView.setServiceText(component.getContactText());
        mErrorView.show();
        // open the order detail automatically unless the user already did, or this page is closing or gone
        mErrorView.postDelayed(()->{

            if(hasClickOrder || isFinishing() || isDestroyed()) return;
            // Uses the same link as the button, so the click and the timer lead to the same detail
            // page.
            jumpToDetailPage(component.getCtaButtonLink(),PaymentResultActivity.this);
        }, 5000);
    }

    /**
     * Builds the detail URL by appending the tradeOrderId query value to
     * DrzVentureProvider.getOrderDetailUrl(); for a link ending in ?tradeOrderId=123 it opens that
     * base followed by 123. An empty link or a missing id leaves the page open.
     */
    private void jumpToDetailPage(String url, PaymentResultActivity paymentResultActivity){
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            String parendOrderId = uri.getQueryParameter("tradeOrderId");
            if(!TextUtils.isEmpty(parendOrderId)){
                String detailUrl = DrzVentureProvider.getOrderDetailUrl() + parendOrderId;
                Nav.from(paymentResultActivity).toUri(detailUrl);
                finish();
            }
        }
    }

    /**
     * Shared between the button listener and the delayed auto-jump, so the timer skips navigation
     * once the user has clicked.
     */
    boolean hasClickOrder = false;

}
