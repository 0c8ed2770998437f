/*
 * Runs the product share screen: it loads share content by the launch URI's uniqueKey, then fills
 * the image strip, the product text, the member share link and the channel list. The image adapter
 * reports selected images back through the IShareImageAction callbacks into shareBitmapMap and
 * shareImages. A channel pick goes through shareTo, which may ask for storage permission and logs
 * tracking events, and then through startToShare. startToShare may first detour to the shop page
 * for result 101, or show a per-channel instruction overlay, before ShareUtil.shareBitmapToChannel
 * does the share. Per-channel hide flags and open counts persist in MMKV and feed back into
 * whether the overlay appears.
 */
package com.oblaren.reseller.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.TransparentBaseActivity;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.CommonLoginReceiver;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.share.adapter.ShareGuideAdapter;
import com.oblaren.reseller.share.adapter.ShareGuideBigAdapter;
import com.oblaren.reseller.share.adapter.SharePDPChannelAdapter;
import com.oblaren.reseller.share.adapter.SharePDPImageAdapter;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.share.data.ShareChannelEntity;
import com.oblaren.reseller.share.data.ShareGuideContent;
import com.oblaren.reseller.share.data.ShareMemberLinkEntity;
import com.oblaren.reseller.share.data.SharePDPUploadEntity;
import com.oblaren.reseller.share.listener.HistoryRefreshListener;
import com.oblaren.reseller.share.listener.IShareImageAction;
import com.oblaren.reseller.share.util.ShareUtil;
import com.oblaren.reseller.share.viewmodel.ShareMemberCreateLinkViewModel;
import com.oblaren.reseller.share.viewmodel.SharePDPUploadViewModel;
import com.oblaren.reseller.shop.ShopProductHelper;
import com.oblaren.reseller.shop.util.ShopJumpHelper;
import com.oblaren.reseller.view.BannerSelectIndicatorView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分享页：商品图片、商品信息、分享链接与分享渠道
 */
public class SharePDPActivity extends TransparentBaseActivity  implements IShareImageAction ,
    BannerSelectIndicatorView.CustomViewBuilder{


    /**
     * Loaded in initShareData from ShareDataHelper; if it is null or has no productInfo the
     * activity finishes, so later code assumes both are present. The channel adapter and the link
     * observer write into this same object.
     */
    private ShareContentEntity shareContent ;
    private RecyclerView shareImage ;
    private RecyclerView shareChannel ;
    private LinearLayout shareContainer ;
    private View closeButton ;

    private TextView shareTitle ;
    private TextView shareHighlightTitle ;
    private TextView shareHighlightContent ;
    private TextView shareVariationsTitle ;
    private TextView shareVariationsContent ;
    private TextView shareDescTitle ;
    private TextView shareDescContent  ;

    private TextView shareUrlContent ;
    private TUrlImageView shareUrlIcon ;

    /**
     * This checkbox and ckShareWithoutUrl always mirror shareWithUrl as an opposite pair, set
     * together at init and in both header click handlers.
     */
    private CheckBox ckShareWithUrl ;
    private CheckBox ckShareWithoutUrl ;

    /**
     * Set by the link observer only when the server returns a non-empty shareLink, and reset to
     * null on failure; its needAddShop flag decides whether startToShare detours to the shop page
     * first.
     */
    private ShareMemberLinkEntity shareMemberLink ;

    /**
     * Looked up once in afterInitView and registered with the exposure container;
     * modifyExposureView then attaches the channel exposure event to it.
     */
    private TrackerLinearView trackShareChannel ;

    /**
     * Overlay with per-channel posting instructions; hidden at init and shown by
     * showShareMiddelPage, and hidden again by a tap on it or on postingCloseButton.
     */
    private View postingContainer ;
    private View postingCloseButton ;

    private TextView postingTitle ;
    private TextView postingStep2Title ;
    private TextView postingStep2ImageCount ;
    private TextView postingTipText1 ;
    private TextView postingTipText2 ;
    private LinearLayout shareFBChannel ;
    private View hideInstructionView ;
    private  TextView hideTitle ;
    private  CheckBox  hideSwitch ;

    private TextView shareToFBFeed ;
    private TextView shareToFBTimeline ;
    private TextView shareToFBGroup ;

    /**
     * Guide pager whose height is switched per channel: 180dp with the three-tab guide for channel
     * 1, 250dp with the big guide for the others.
     */
    private ViewPager shareGuideViewPager ;

    private View shareWithUrlHeader ;

    private ProgressBar shareLinkLoding ;

    private View shareWithoutUrlHeader ;

    private TextView shareWithUrlTitle ;

    private View moreDetail ;


    /**
     * The two image and channel adapters are built once from shareContent during initView; the two
     * guide adapters below are created lazily on first use and then reused with new data.
     */
    private SharePDPImageAdapter sharePDPImageAdapter ;
    private SharePDPChannelAdapter sharePDPChannelAdapter ;
    private ShareGuideAdapter guideAdapter ;
    private ShareGuideBigAdapter guideBigAdapter ;

    private SharePDPUploadViewModel sharePDPUploadViewModel ;

    private BannerSelectIndicatorView indicatorView ;

    /**
     * Defaults to sharing with the link; toggled only by the two header rows, copied into
     * shareContent via setShareWithLink, reported in click events, and required for the shop
     * detour in startToShare.
     */
    private boolean shareWithUrl = true ;

    /**
     * Taken from the shopId query parameter of the returned share link; tracking sends the literal
     * "null" when it is empty or null.
     */
    private String shareShopId = "" ;

    private ShareMemberCreateLinkViewModel shareMemberCreateLinkViewModel ;

    /**
     * Instruction-hide flags and open counters mirror MMKV keys and are indexed by channel id: 0
     * WhatsApp (WA), 1 Facebook (FB), 2 Messenger (ME); initShowHideData reloads all of them.
     */
    private boolean hideAllInstruction = false ;
    private boolean hideFBInstruction = false ;
    private boolean hideWAInstruction = false ;
    private boolean hideMEInstruction = false ;

    private int shareFBOpenCount = 0 ;
    private int shareWAOpenCount = 0 ;
    private int shareMEOpenCount = 0 ;

    /**
     * Read from the launch URI query; an empty value finishes the activity before any view is
     * built.
     */
    private String uniqueKey ;

    /**
     * Created in initShareView and re-registered on the guide pager each time a guide adapter is
     * set, so the page dots follow the swipe.
     */
    private ViewPager.OnPageChangeListener guideChangeListener ;

    /**
     * Permission rationale overlay, shown from shareTo when the system says a rationale is needed;
     * its apply button re-requests the storage permission.
     */
    private View sharePermissionContainer ;
    private View sharePermissionClose ;
    private View sharePermissionApply ;
    private View sharePermissionDeny ;


    private View openToShare ;
    private TextView openToShareText ;
    /**
     * Copied from shareContent.sharedFrom: "Onboarding" reveals the more-detail link,
     * "ShareHistory" triggers refreshListener on destroy, and an empty value is reported as
     * "unknown" in uploads.
     */
    private String comeFrom ;

    private HistoryRefreshListener refreshListener ;

    /**
     * Arguments of the share that was paused for a permission request, kept so
     * onRequestPermissionsResult can resume exactly that share.
     */
    ShareChannelEntity _shareChannel ;
    ShareContentEntity _shareDate ;
    List<Bitmap> _shareBitmaps ;

    public static final String Share_Monitor = "Share_Monitor";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both requestPermissions calls in this class use this same request code, so only their
        // results are handled here; any other code only reaches super.
        if(requestCode == 0x1111) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the share resumes with the arguments saved by shareTo before it asked;
                // on denial or an empty result array only a toast is shown and nothing is shared.
                startToShare(_shareChannel, _shareDate, _shareBitmaps);
            }else{
                ResellerToast.showMsg("Permission denied.");
            }
        }
    }

    void showSharePermissionDialog(){
        // Visibility only; the apply, deny and close listeners were wired once in initShareView.
        if(sharePermissionContainer != null){
            sharePermissionContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Registered in registerLoginReceiver and unregistered and nulled in onDestroy; the null check
     * there keeps a second unregister from running.
     */
    CommonLoginReceiver shareHistoryLoginReceiver ;


    void registerLoginReceiver() {
        // Of the four auth callbacks only success does work: after a login completes elsewhere,
        // the link request that was skipped while logged out is sent now.
        shareHistoryLoginReceiver = new CommonLoginReceiver() {
            @Override
            public void handleAuthSuccess() {
                // Drops the listener that opened the login page, so a tap on the link text after
                // login no longer starts another login.
                shareUrlContent.setOnClickListener(null);
                if(shareMemberCreateLinkViewModel != null){
                    shareMemberCreateLinkViewModel.createShareLink(shareContent.productInfo.itemId);
                }
            }

            @Override
            public void handleAuthError() {

            }

            @Override
            public void handleSignOut() {

            }

            @Override
            public void handleAuthStarted() {

            }
        };

        // Subscribes to all four auth actions through LocalBroadcastManager, so only broadcasts
        // sent within this app process reach the receiver.
        IntentFilter histroyFilter = new IntentFilter();
        histroyFilter.addAction("com.oblaren.android.auth.AUTH_STARTED");
        histroyFilter.addAction("com.oblaren.android.auth.AUTH_ERROR");
        histroyFilter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
        histroyFilter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareHistoryLoginReceiver, histroyFilter);
    }


    void initShareData(){
        // The share data is not passed in the intent itself; only a key in the launch URI is, and
        // the content is fetched from ShareDataHelper by that key.
        Intent in = getIntent();
        Uri data = in.getData();
        uniqueKey = data.getQueryParameter("uniqueKey");
        // An empty or missing uniqueKey ends the screen; the early return matters because finish()
        // alone does not stop this method.
        if(TextUtils.isEmpty(uniqueKey)){
            finish();
            return;
        }
        shareContent = ShareDataHelper.getShareData(uniqueKey);
        // The lookup can yield nothing for a stale key; initView checks the same condition again
        // and returns, so no view setup runs after this finish.
        if(shareContent == null || shareContent.productInfo == null){
            finish();
            return;
        }
        // New collections per launch, so the image selection always starts empty; the image
        // callbacks still recreate them if they are null.
        shareBitmapMap = new HashMap<>();
        shareImages = new
                ArrayList<>();
        comeFrom = shareContent.sharedFrom;
        refreshListener = shareContent.refreshListener;
    }



    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_share_pdp);
        initShareData();
        if(shareContent == null || shareContent.productInfo == null){
            finish();
            return;
        }
        initShareView();
        initShareUrl();
        initShowHideInstructionView();
        initCreateShareLinkMVVM();
        initShareUploadMVVM();
        // The three fill steps run last, after every view field they touch has been assigned by
        // the init methods above.
        modifyShareImage();
        modifyShareContent();
        modifyShareChannel();
    }

    /**
     * Sets up the link section in a loading state: the spinner shows and the link text hides until
     * the link observer or the login check replaces them.
     */
    void initShareUrl(){
        shareUrlIcon = findViewById(R.id.share_url_icon);
        shareWithUrlHeader = findViewById(R.id.share_with_url_header);
        shareWithoutUrlHeader = findViewById(R.id.share_without_url_header);
        shareWithUrlTitle = findViewById(R.id.share_url_sub_title);
        shareUrlContent = findViewById(R.id.share_url_content);
        ckShareWithUrl = findViewById(R.id.ck_share_with_url);
        ckShareWithoutUrl = findViewById(R.id.ck_share_without_url);
        shareLinkLoding = findViewById(R.id.share_link_loading);
        // The two boxes start as opposites of shareWithUrl (true by default), so "with link" is
        // checked on entry.
        ckShareWithUrl.setChecked(shareWithUrl);
        ckShareWithoutUrl.setChecked(!shareWithUrl);

        shareLinkLoding.setVisibility(View.VISIBLE);
        shareUrlContent.setVisibility(View.GONE);

        // The link row shows the first product image; a null or empty image list finishes the
        // activity, but the listeners below are still attached in this call.
        if(shareContent != null && shareContent.images != null && shareContent.images.size() != 0){
            shareUrlIcon.setImageUrl(shareContent.images.get(0));
        }else{
            finish();
        }

        shareWithUrlHeader.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the choice actually changes; it updates both boxes and
                        // shareContent together so the channel adapter, which holds shareContent,
                        // sees the same choice.
                        if (!shareWithUrl) {
                            shareWithUrl = true;
                            ckShareWithUrl.setChecked(shareWithUrl);
                            ckShareWithoutUrl.setChecked(!shareWithUrl);
                            shareContent.setShareWithLink(shareWithUrl);
                        }
                    }
                }
        );

        shareWithoutUrlHeader.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the handler above for the without-link row; repeated taps on
                        // an already selected row do nothing.
                        if (shareWithUrl) {
                            shareWithUrl = false;
                            ckShareWithUrl.setChecked(shareWithUrl);
                            ckShareWithoutUrl.setChecked(!shareWithUrl);
                            shareContent.setShareWithLink(shareWithUrl);
                        }
                    }
                }
        );
    }







    /**
     * Reloads every flag and counter from MMKV, then auto-hides a channel's instructions once its
     * app has been opened twice from the overlay. Example: FB count 2 with hide false turns hide
     * to true and persists it; count 1 leaves it false. It runs at startup and again after each
     * open-app tap.
     */
    void initShowHideData(){

        hideAllInstruction = MMKV.defaultMMKV().getBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", false);
        shareFBOpenCount = MMKV.defaultMMKV().getInt("OPEN_FB_APP_COUNT_OF_SHARE", 0);
        hideFBInstruction = MMKV.defaultMMKV().getBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", false);
        shareWAOpenCount = MMKV.defaultMMKV().getInt("OPEN_WA_APP_COUNT_OF_SHARE", 0);
        hideWAInstruction = MMKV.defaultMMKV().getBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", false);
        shareMEOpenCount = MMKV.defaultMMKV().getInt("OPEN_ME_APP_COUNT_OF_SHARE", 0);
        hideMEInstruction = MMKV.defaultMMKV().getBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", false);
        if (!hideFBInstruction) {
            // The threshold compares with >= 2, so a counter that has gone past 2 still hides; a
            // flag that is already true is never turned back to false here.
            if (shareFBOpenCount >= 2) {
                hideFBInstruction = true;
                MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", hideFBInstruction);
            }
        }
        if (!hideWAInstruction) {
            if (shareWAOpenCount >= 2) {
                hideWAInstruction = true;
                MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", hideWAInstruction);
            }
        }
        if (!hideMEInstruction) {
            if (shareMEOpenCount >= 2) {
                hideMEInstruction = true;
                MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", hideMEInstruction);
            }
        }
    }


    /**
     * Looks up the hide-switch row and its title, then loads the persisted flags; the switch and
     * title listeners are attached later, per share, in startToShare.
     */
    void initShowHideInstructionView(){



        hideInstructionView = findViewById(R.id.hide_intruction);
        hideSwitch = findViewById(R.id.checkbox_switch);
        hideTitle = findViewById(R.id.checkbox_title);



        initShowHideData();
    }


    /**
     * Init view
     */
    void  initShareView(){
        // Looks up all views, wires the static click handlers (more detail, close, and the three
        // permission buttons), prepares the default channel list and creates the guide page
        // listener.
        shareImage = findViewById(R.id.share_pdp_image);
        shareContainer = findViewById(R.id.info_container);

        moreDetail = findViewById(R.id.more_detail);
        // The more-detail link is only shown for shares started from "Onboarding"; a tap opens the
        // product page for the current itemId through Nav.
        if(TextUtils.equals(comeFrom,"Onboarding")){
            moreDetail.setVisibility(View.VISIBLE);
        }else{
            moreDetail.setVisibility(View.GONE);
        }
        moreDetail.setOnClickListener(v -> {
            if(shareContent != null && shareContent.productInfo != null){
                String pdpUrl = String.format("http://native.m.shop.example/pdp?itemId=%s", shareContent.productInfo.itemId);
                Nav.from(SharePDPActivity.this).toUri(pdpUrl);
            }
        });

        closeButton = findViewById(R.id.button_close);


        shareTitle = findViewById(R.id.share_pdp_title);
        shareHighlightTitle = findViewById(R.id.share_highlight_title);
        shareHighlightContent = findViewById(R.id.share_highlight_content);
        shareVariationsTitle = findViewById(R.id.share_variations_title);
        shareVariationsContent = findViewById(R.id.share_variations_content);
        shareDescTitle = findViewById(R.id.share_desc_title);
        shareDescContent = findViewById(R.id.share_desc_content);

        shareChannel = findViewById(R.id.share_pdp_channel);

        postingContainer = findViewById(R.id.share_posting_container);
        postingCloseButton = findViewById(R.id.posting_button_close);

        postingTitle = findViewById(R.id.share_posting_title);

        postingTipText1 = findViewById(R.id.share_postint_tip_text1);

        postingTipText2 = findViewById(R.id.share_postint_tip_text2);

        // Both overlays start hidden; they are shown only by showShareMiddelPage and
        // showSharePermissionDialog.
        postingContainer.setVisibility(View.GONE);

        shareFBChannel = findViewById(R.id.share_facebook_channel);
        shareToFBFeed = findViewById(R.id.share_facebook_feed);

        shareToFBTimeline = findViewById(R.id.share_facebook_timeline);
        shareToFBGroup = findViewById(R.id.share_facebook_group);

        shareGuideViewPager = findViewById(R.id.share_step2_guide);

        postingStep2Title = findViewById(R.id.share_posting_step2_text);
        postingStep2ImageCount = findViewById(R.id.share_posting_step2_progress_text);

        sharePermissionContainer = findViewById(R.id.share_permission_container);
        sharePermissionClose = findViewById(R.id.permission_button_close);
        sharePermissionApply = findViewById(R.id.permission_yes);
        sharePermissionDeny = findViewById(R.id.permission_no);

        openToShare = findViewById(R.id.open_to_share);
        openToShareText = findViewById(R.id.open_to_share_text);

        sharePermissionContainer.setVisibility(View.GONE);
        sharePermissionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePermissionContainer.setVisibility(View.GONE);
            }
        });

        sharePermissionApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePermissionContainer.setVisibility(View.GONE);
                // requestPermissions exists only from API 23, hence the guard; the result comes
                // back to onRequestPermissionsResult under the same request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0x1111);
            }
        });

        sharePermissionDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePermissionContainer.setVisibility(View.GONE);
            }
        });

        // Prepares the static channel list on ShareChannelEntity; modifyShareChannel, which runs
        // later in initView, only builds the channel adapter when that list exists and isInit is
        // set.
        ShareChannelEntity.initDefaultShareChannerEntity();

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
        );


        // Only onPageSelected does work: it moves the highlighted dot to the selected guide page,
        // and it is skipped while indicatorView is null.
        guideChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(indicatorView != null){
                    indicatorView.modifySelectIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }




    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void onDestroy(){
        // The receiver is unregistered here so a login broadcast after this screen closes does not
        // reach its callbacks.
        super.onDestroy();
        if(shareHistoryLoginReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareHistoryLoginReceiver);
            shareHistoryLoginReceiver = null;
        }
        // Screens opened from share history tell their caller the share flow has ended so it can
        // refresh; other sources get no callback.
        if("ShareHistory".equals(comeFrom) && refreshListener != null){
            refreshListener.onShareEnd();
        }
    }

    void initCreateShareLinkMVVM(){
        // The login receiver is registered before the login check below, so a login started from
        // the hint text can still trigger the link request once it succeeds.
        registerLoginReceiver();
        // The view model is created once and observed with this activity as lifecycle owner; every
        // createShareLink result lands in onChanged below.
        if(shareMemberCreateLinkViewModel == null) {
            shareMemberCreateLinkViewModel = new ShareMemberCreateLinkViewModel();
            shareMemberCreateLinkViewModel.addObserver(
                    this, new Observer<ShareMemberLinkEntity>() {
                        @Override
                        public void onChanged(ShareMemberLinkEntity shareMemberLinkEntity) {
                            // Success needs a non-null entity with a non-empty link: the link is
                            // shown, stored on shareContent, and its shopId is parsed. Example: a
                            // link whose query holds shopId=42 sets shareShopId to "42"; a link
                            // with no shopId yields null, which tracking reports as "null".
                            if (shareMemberLinkEntity != null && !TextUtils.isEmpty(shareMemberLinkEntity.shareLink)) {
                                shareMemberLink = shareMemberLinkEntity;
                                shareLinkLoding.setVisibility(View.GONE);
                                shareUrlContent.setVisibility(View.VISIBLE);
                                shareUrlContent.setText(shareMemberLinkEntity.shareLink);
                                shareContent.setShareLinkEntity(shareMemberLinkEntity);
                                Uri uri = Uri.parse(shareMemberLinkEntity.shareLink);
                                if (uri != null) {
                                    shareShopId = uri.getQueryParameter("shopId");
                                }
                            } else {
                                // On failure the stored link is cleared, so startToShare skips the
                                // shop detour, and the server-error text takes the link's place;
                                // shareWithUrl itself is left as the user set it.
                                shareMemberLink = null;
                                shareLinkLoding.setVisibility(View.GONE);
                                shareUrlContent.setVisibility(View.VISIBLE);
                                shareUrlContent.setText(getText(R.string.myaccount_tip_server_error));
                            }
                        }
                    }
            );
        }
        // When logged out, no link is requested; the link text becomes a login prompt. If
        // AppContext is null, the check falls through to the else branch and a link is requested
        // anyway.
        if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
            shareLinkLoding.setVisibility(View.GONE);
            shareUrlContent.setVisibility(View.VISIBLE);
            shareUrlContent.setText(getText(R.string.login_account_hint));
            shareUrlContent.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the UT properties for the next page so the login page records
                            // that it was reached from the share page, and tags the login with the
                            // loginFrom value "source_pdp".
                            Map<String, String> argCnt = new HashMap<>();

                            argCnt.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                            argCnt.put("spm-url", ShareConstant.SPM_AB_SHARE_PDP);
                            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(argCnt);
                            Bundle param = new Bundle();
                            param.putString("loginFrom", "source_pdp");
                            Nav.from(AppContext.getContext()).withExtras(param).toUri("http://native.m.shop.example/login/login_mobile");
                        }
                    }
            );
        } else {
            if(shareContent != null
                    && shareContent.productInfo != null) {
                // The logged-in path requests the member link for the current item right away; the
                // observer above handles both outcomes.
                shareMemberCreateLinkViewModel.createShareLink(shareContent.productInfo.itemId);
            }
        }
    }

    void initShareUploadMVVM(){
        // Created once; its observer ignores every result, so upload reports from shareUpload and
        // shareTo never change the UI.
        if(sharePDPUploadViewModel == null) {
            sharePDPUploadViewModel = new SharePDPUploadViewModel();
            sharePDPUploadViewModel.addObserver(
                    this, new Observer<SharePDPUploadEntity>() {
                        @Override
                        public void onChanged(SharePDPUploadEntity sharePDPUploadEntity) {

                        }
                    }
            );
        }
    }




    void modifyShareImage(){
        // The horizontal image strip; the adapter is handed this activity as IShareImageAction so
        // selections land in shareImageLoaded and unshareImageLoaded.
        if(shareContent != null && shareContent.images != null) {
            sharePDPImageAdapter = new SharePDPImageAdapter(shareContent.images);
            sharePDPImageAdapter.setShareImageAction(this);
            shareImage.setAdapter(sharePDPImageAdapter);
            shareImage.setLayoutManager(new LinearLayoutManager(SharePDPActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }
    }




    void modifyShareChannel(){
        // Built only when the static channel list is present and initialised; otherwise the
        // channel row stays without an adapter.
        if(ShareChannelEntity.shareChannelEntities != null && ShareChannelEntity.isInit) {
            sharePDPChannelAdapter = new SharePDPChannelAdapter(ShareChannelEntity.shareChannelEntities);
            sharePDPChannelAdapter.setShareContent(shareContent);
            sharePDPChannelAdapter.setHost(this);
            // The adapter gets this activity as host and as the IShareImageAction, the interface
            // that declares shareTo, shareUpload and the image getters this class implements.
            sharePDPChannelAdapter.setShareImageAction(this);
            shareChannel.setAdapter(sharePDPChannelAdapter);
            shareChannel.setLayoutManager(new LinearLayoutManager(SharePDPActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }
    }


    void modifyShareContent(){
        if(shareContainer != null ){
             // Fills the product text only when the container view and productInfo exist; with a
             // missing productInfo the whole text block keeps its layout defaults.
             if( shareContent != null
                    && shareContent.productInfo != null){
                 shareTitle.setText(shareContent.productInfo.name);
                 // Highlights show only for a non-empty list, one per line with a trailing newline
                 // each. Example: ["Waterproof","2 year warranty"] becomes "Waterproof\n2 year
                 // warranty\n"; an empty or null list hides both title and content.
                 if(shareContent.highlights != null
                         && shareContent.highlights.list != null
                         && shareContent.highlights.list.size() > 0) {
                     shareHighlightTitle.setText(shareContent.highlights.title);
                     StringBuilder content = new StringBuilder();
                     for (String pdp : shareContent.highlights.list) {
                         content.append(pdp).append("\n");
                     }
                     shareHighlightContent.setText(content.toString());
                 }else{
                     shareHighlightTitle.setVisibility(View.GONE);
                     shareHighlightContent.setVisibility(View.GONE);
                 }
                 // Variations show only when a non-empty description exists; they are set to
                 // VISIBLE explicitly because they may be hidden by default in the layout.
                 if(shareContent.productInfo.variations != null && !TextUtils.isEmpty(shareContent.productInfo.variations.variationsDesc)) {
                     shareVariationsContent.setVisibility(View.VISIBLE);
                     shareVariationsTitle.setVisibility(View.VISIBLE);
                     shareVariationsContent.setText(shareContent.productInfo.variations.variationsDesc);
                 }else{
                     shareVariationsContent.setVisibility(View.GONE);
                     shareVariationsTitle.setVisibility(View.GONE);
                 }
                 shareTitle.setText(shareContent.productInfo.name);
             }
        }
    }

    /**
     * Selected bitmaps keyed by their position in the image strip, so unselecting by position
     * removes the right one; shareImages keeps the URLs in selection order.
     */
    private Map<Integer,Bitmap> shareBitmapMap ;
    private List<String> shareImages;

    @Override
    public void shareImageLoaded(int position,String imageUrl, Bitmap bitmal) {
        // Guards against callbacks arriving when initShareData has not created the collections.
        if(shareBitmapMap == null){
            shareBitmapMap = new HashMap<>();
        }
        if(shareImages == null){
            shareImages = new ArrayList<>();
        }
        // The URL list is appended without a duplicate check while the map replaces by position,
        // so a repeated callback for one position leaves the URL twice but only one bitmap.
        shareImages.add(imageUrl);
        shareBitmapMap.put(position,bitmal);

    }


    @Override
    public void unshareImageLoaded(int position,String imageUrl, Bitmap bitmal) {
        if(shareBitmapMap == null){
            shareBitmapMap = new HashMap<>();
        }
        if(shareImages == null){
            shareImages = new ArrayList<>();
        }
        // List.remove(Object) drops only the first matching URL; removing a position or URL that
        // is absent changes nothing.
        shareImages.remove(imageUrl);
        shareBitmapMap.remove(position);
    }

    @Override
    public void shareUpload() {
        // Reports the share of the current item with its source, using "unknown" when comeFrom is
        // empty; it does nothing without a view model or product.
        if (sharePDPUploadViewModel != null
                && shareContent != null
                && shareContent.productInfo != null) {
            String shareFrom = "unknown";
            if (!TextUtils.isEmpty(comeFrom)) {
                shareFrom = comeFrom;
            }
            sharePDPUploadViewModel.uploadSharePDP(shareContent.productInfo.itemId, shareFrom);
        }
    }

    @Override
    public List<Bitmap> getShareImageBitmap() {
        List<Bitmap> bitmaps = new ArrayList<>();
        if(shareBitmapMap != null && shareBitmapMap.size() > 0){
            for(int key : shareBitmapMap.keySet()){
                Bitmap b = shareBitmapMap.get(key);
                if(b != null){
                    bitmaps.add(b);
                }
            }
        }
        return bitmaps;
    }


    @Override
    public List<String> getShareImage() {
        // Returns the field list itself rather than a copy, so callers see later selections and
        // removals.
        return shareImages;
    }

    @Override
    public void shareTo(ShareChannelEntity shareChannelEntity, ShareContentEntity shareContentEntity,List<Bitmap> shareBitmaps) {

        // channelId 3: copy link
        if (sharePDPUploadViewModel != null && shareChannelEntity.channelId == 3) {
            String shareFrom = "unknown";
            if (!TextUtils.isEmpty(comeFrom)) {
                shareFrom = comeFrom;
            }
            sharePDPUploadViewModel.uploadSharePDP(shareContent.productInfo.itemId, shareFrom);
        }
        // The storage permission check applies only from API 23 up to API 28 (M inclusive, Q
        // exclusive); on other versions the share starts at once.
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q)) {
            if (ContextCompat.checkSelfPermission(SharePDPActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The arguments are saved before asking so onRequestPermissionsResult can call
                // startToShare with the same channel, content and bitmaps after a grant.
                _shareChannel = shareChannelEntity;
                _shareDate = shareContentEntity;
                _shareBitmaps = shareBitmaps;
                clickToShareRequestPremissionEvent(shareChannelEntity,shareContentEntity);
                // When the system says a rationale is due, the in-app rationale overlay is shown
                // and its apply button asks; otherwise the system dialog is requested directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(SharePDPActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSharePermissionDialog();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0x1111);
                }
            } else {
                // With the permission already held, the click is logged and the share starts; the
                // permission path logs a separate request event instead.
                clickToShareEvent(shareChannelEntity, shareContentEntity);
                startToShare(shareChannelEntity,shareContentEntity,shareBitmaps);
            }
        }else{
            clickToShareEvent(shareChannelEntity, shareContentEntity);
            startToShare(shareChannelEntity,shareContentEntity,shareBitmaps);
        }
    }



    /**
     * Saved by startToShare so onActivityResult can resume the same share after the shop page
     * returns; sharedAfterAddToShop clears both afterwards.
     */
    private ShareChannelEntity innerShareChannel;
    private List<Bitmap> innerShareBitmaps;

    // channelId: 0 WhatsApp, 1 Facebook, 2 Messenger, 3 copy link
    public boolean modifyCurrentChannelNeedHideInstruction(ShareChannelEntity shareChannelEntity){
        // Maps channel id to its hide flag; copy-link (3) and any unknown id return false.
        // Example: channel 1 with hideFBInstruction true returns true, so startToShare skips the
        // overlay.
        int channelId = shareChannelEntity.channelId;
        boolean hideInstruction = false;
        switch (channelId) {
            case 0:
                hideInstruction = hideWAInstruction;
                break;
            case 1:
                hideInstruction = hideFBInstruction;
                break;
            case 2:
                hideInstruction = hideMEInstruction;
                break;
            case 3:
                hideInstruction = false;
                break;
        }
        return hideInstruction;
    }

    /**
     * Entry point of the actual share: a null channel finishes the screen; a link that still needs
     * a shop first detours to the shop page; channels other than 3 either share at once or show
     * the instruction overlay; copy-link shares after a 200 ms delay.
     */
    public void startToShare(ShareChannelEntity shareChannelEntity, ShareContentEntity shareContentEntity,List<Bitmap> shareBitmaps) {
        innerShareChannel = shareChannelEntity;
        innerShareBitmaps = shareBitmaps;
        // The channel and bitmaps are recorded before this check, so a null channel still
        // overwrites any saved detour state.
        if (shareChannelEntity == null) {
            finish();
            return;
        }
        // The detour applies only when sharing with the link and the server flagged that a shop
        // must be added first; the share resumes in onActivityResult with request code 101.
        if (shareWithUrl && shareMemberLink != null && shareMemberLink.needAddShop) {
            // The current time in milliseconds serves as the key under which ShopProductHelper
            // holds the card data for the shop page.
            String shopRequestKey = System.currentTimeMillis() + "";
            ShopProductHelper.addShareData(shopRequestKey, JustForYouCardEntity.fromSharePDPContent(shareContent));
            // Inside this branch needAddShop is true, so the third URL argument is always the
            // string "false".
            Nav.from(SharePDPActivity.this).forResult(101).toUri(ShopJumpHelper.makeShopJumpUrl(shopRequestKey, shareContent.productInfo.itemId, !shareMemberLink.needAddShop + "", "0"));
            return;
        }



        if (shareChannelEntity.channelId != 3) {

            boolean hideInstruction = modifyCurrentChannelNeedHideInstruction(shareChannelEntity);
            if (hideInstruction) {
                clickToOpenAppEvent(shareChannelEntity, shareContent);
                // A hidden instruction shares immediately with the bitmaps selected now, not the
                // list passed in, and logs an open-app event first.
                ShareUtil.shareBitmapToChannel(SharePDPActivity.this, shareChannelEntity, shareContent, getShareImageBitmap(),this);
                return;
            } else {
                // Otherwise the overlay opens, and its image counter uses the size of the bitmaps
                // passed in; the actual share waits for the open-to-share tap.
                showShareMiddelPage(shareChannelEntity, shareBitmaps.size());
            }
            if (hideInstruction) {
                hideInstructionView.setVisibility(View.GONE);
            } else {
                // The switch is set to unchecked before the new listener is attached, and each
                // call replaces both listeners, so toggles always apply to the channel of the
                // latest overlay.
                hideSwitch.setChecked(false);
                hideSwitch.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Switch toggles set and persist only the current channel's hide
                                // flag; channel 3 never reaches this overlay.
                                switch (shareChannelEntity.channelId) {
                                    case 0:
                                        hideWAInstruction = isChecked;
                                        MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", hideWAInstruction);
                                        break;
                                    case 1:
                                        hideFBInstruction = isChecked;
                                        MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", hideFBInstruction);
                                        break;
                                    case 2:
                                        hideMEInstruction = isChecked;
                                        MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", hideMEInstruction);
                                        break;
                                }
                            }
                        }
                );
                hideTitle.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the title flips the flag and mirrors it onto the switch;
                                // that setChecked also fires the switch listener, which writes the
                                // same value to MMKV again.
                                switch (shareChannelEntity.channelId) {
                                    case 0:
                                        hideWAInstruction = !hideWAInstruction;
                                        hideSwitch.setChecked(hideWAInstruction);
                                        MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", hideWAInstruction);
                                        break;
                                    case 1:
                                        hideFBInstruction = !hideFBInstruction;
                                        hideSwitch.setChecked(hideFBInstruction);
                                        MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", hideFBInstruction);
                                        break;
                                    case 2:
                                        hideMEInstruction = !hideMEInstruction;
                                        hideSwitch.setChecked(hideMEInstruction);
                                        MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", hideMEInstruction);
                                        break;
                                }
                            }
                        }
                );
            }
        } else {
            // Copy-link has no overlay; the share is posted 200 ms later on the thread that
            // created the Handler, and it also uses the bitmaps selected at that moment.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            ShareUtil.shareBitmapToChannel(SharePDPActivity.this, shareChannelEntity, shareContent, getShareImageBitmap(),SharePDPActivity.this);
                        }
                    },200
            );
        }
    }


    /**
     * Fills the instruction overlay for one channel: texts with "$package" replaced by the channel
     * title, a channel-specific guide pager, the image counter, and an open-app button that shares
     * after 200 ms.
     */
    void showShareMiddelPage(ShareChannelEntity shareChannelEntity, int imgCount) {

        // Facebook texts are the defaults, so ids other than 0, 1 and 2 keep the Facebook title.
        String postingTitleTx =getString( R.string.posting_to_facebook);
        String postingTipText1Tx = getString(R.string.image_auto_uploaded);
        String postingTipText2Tx = getString(R.string.share_step_2);
        String openToShareTextTx = getString(R.string.open_to_share);

        switch (shareChannelEntity.channelId) {
            case 0:
                postingTitleTx = getString(R.string.posting_to_whatsapp);
                break;
            case 1:
                postingTitleTx = getString(R.string.posting_to_facebook);
                break;
            case 2:
                postingTitleTx = getString(R.string.posting_to_messenger);
                break;
        }

        // Substitutes the channel title for the "$package" placeholder. Example: for a channel
        // titled "WhatsApp", a tip reading "open $package" becomes "open WhatsApp".
        postingTipText1Tx = postingTipText1Tx.replace("$package",shareChannelEntity.channeltitle);

        openToShareTextTx = openToShareTextTx.replace("$package",shareChannelEntity.channeltitle);
        openToShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Counts this open and persists it, then reloads the flags so the
                        // auto-hide rule applies at once. Example: a WA count of 1 becomes 2,
                        // initShowHideData turns hideWAInstruction true, and the next WhatsApp
                        // share skips the overlay.
                        switch (shareChannelEntity.channelId) {
                            case 0:
                                shareWAOpenCount++;
                                MMKV.defaultMMKV().putInt("OPEN_WA_APP_COUNT_OF_SHARE", shareWAOpenCount);
                                break;
                            case 1:
                                shareFBOpenCount++;
                                MMKV.defaultMMKV().putInt("OPEN_FB_APP_COUNT_OF_SHARE", shareFBOpenCount);
                                break;
                            case 2:
                                shareMEOpenCount++;
                                MMKV.defaultMMKV().putInt("OPEN_ME_APP_COUNT_OF_SHARE", shareMEOpenCount);
                                break;
                        }
                        initShowHideData();
                        clickToOpenAppEvent(shareChannelEntity, shareContent);
                        // Shares the bitmaps selected at tap time, and this listener is replaced
                        // each time the overlay is filled for a channel.
                        ShareUtil.shareBitmapToChannel(SharePDPActivity.this, shareChannelEntity, shareContent, getShareImageBitmap(), SharePDPActivity.this);
                    }
                },200);

            }
        });

        postingTipText2Tx = postingTipText2Tx.replace("$package",shareChannelEntity.channeltitle);
        postingStep2Title.setText(postingTipText2Tx);
        postingTitle.setText(postingTitleTx);
        postingTipText1.setText(postingTipText1Tx);
        openToShareText.setText(openToShareTextTx);
        // Facebook uses a shorter pager with three tabs; Feed is selected by default and loads the
        // feed guide list.
        if(1 == shareChannelEntity.channelId){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shareGuideViewPager.getLayoutParams();
            layoutParams.height =  UIUtils.dpToPx(180);
            shareGuideViewPager.setLayoutParams(layoutParams);

            shareFBChannel.setVisibility(View.VISIBLE);
            shareToFBFeed.setBackgroundResource(R.drawable.drawable_sku_text_select);
            shareToFBGroup.setBackgroundResource(0);
            shareToFBTimeline.setBackgroundResource(0);
            shareToFBFeed.setTextColor(LazRes.getColor(R.color.main_scheme));
            shareToFBGroup.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
            shareToFBTimeline.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
            modifyGuideAdapter(ShareChannelEntity.shareFBFeedContents);

            // Each tab handler highlights its own tab, resets the other two to the default
            // background and colour, and swaps the guide list; these three listeners are rebound
            // every time the Facebook overlay is shown.
            shareToFBGroup.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            shareToFBGroup.setBackgroundResource(R.drawable.drawable_sku_text_select);
                            shareToFBFeed.setBackgroundResource(0);
                            shareToFBTimeline.setBackgroundResource(0);

                            shareToFBGroup.setTextColor(LazRes.getColor(R.color.main_scheme));
                            shareToFBFeed.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
                            shareToFBTimeline.setTextColor(LazRes.getColor(R.color.drz_trade_dark));


                            modifyGuideAdapter(ShareChannelEntity.shareFBGroupContents);
                        }
                    }
            );

            shareToFBFeed.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            shareToFBFeed.setBackgroundResource(R.drawable.drawable_sku_text_select);
                            shareToFBGroup.setBackgroundResource(0);
                            shareToFBTimeline.setBackgroundResource(0);


                            shareToFBFeed.setTextColor(LazRes.getColor(R.color.main_scheme));
                            shareToFBGroup.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
                            shareToFBTimeline.setTextColor(LazRes.getColor(R.color.drz_trade_dark));

                            modifyGuideAdapter(ShareChannelEntity.shareFBFeedContents);
                        }
                    }
            );

            shareToFBTimeline.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            shareToFBTimeline.setBackgroundResource(R.drawable.drawable_sku_text_select);
                            shareToFBFeed.setBackgroundResource(0);
                            shareToFBGroup.setBackgroundResource(0);

                            shareToFBTimeline.setTextColor(LazRes.getColor(R.color.main_scheme));
                            shareToFBFeed.setTextColor(LazRes.getColor(R.color.drz_trade_dark));
                            shareToFBGroup.setTextColor(LazRes.getColor(R.color.drz_trade_dark));


                            modifyGuideAdapter(ShareChannelEntity.shareFBTimeLineContents);
                        }
                    }
            );
        }else{
            // Other channels hide the Facebook tabs and use the taller pager with the big guide
            // adapter.
            shareFBChannel.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shareGuideViewPager.getLayoutParams();
            layoutParams.height =  UIUtils.dpToPx(250);
            shareGuideViewPager.setLayoutParams(layoutParams);


            // Only ids 0 and 2 load a big guide; any other id leaves the pager with whatever
            // adapter it had before.
            if(0 == shareChannelEntity.channelId){
                modifyGuideBigAdapter(ShareChannelEntity.shareWhatAppContents);
            }else if(2 == shareChannelEntity.channelId){
                modifyGuideBigAdapter(ShareChannelEntity.shareMessengerContents);
            }
        }

        // The counter shows the image count over itself. Example: 3 bitmaps gives "3/3"; 0 gives
        // "0/0".
        postingStep2ImageCount.setText("" + imgCount + "/" + imgCount);





        postingContainer.setVisibility(View.VISIBLE);


        // A tap anywhere on the overlay or on its close button only hides it; no share happens and
        // no count changes.
        postingContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postingContainer.setVisibility(View.GONE);
                    }
                }
        );

        postingCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postingContainer.setVisibility(View.GONE);
            }
        });
    }

    void modifyGuideAdapter(List<ShareGuideContent> shareGuideContents){
        // A null or empty list leaves the pager unchanged; the adapter is created once and reused
        // for each tab switch.
        if(shareGuideContents != null && shareGuideContents.size() != 0){
            if(guideAdapter == null){
                guideAdapter = new ShareGuideAdapter(null);
            }

            if(indicatorView != null){
                indicatorView.setCustomViewBuilder(this);
                // The dots are rebuilt for the new page count with position 0 selected, to match
                // the pager resetting to its first page when the adapter is set.
                indicatorView.initBannerIndicator(shareGuideContents.size(),0);
                // Removing before adding keeps a single registration of the page listener even
                // though this runs on every tab tap.
                shareGuideViewPager.removeOnPageChangeListener(guideChangeListener);
                shareGuideViewPager.addOnPageChangeListener(guideChangeListener);
            }
            guideAdapter.setData(shareGuideContents);
            // Setting the adapter again is what resets the pager to the new data;
            // notifyDataSetChanged then refreshes the pages of the reused adapter.
            shareGuideViewPager.setAdapter(guideAdapter);
            guideAdapter.notifyDataSetChanged();
        }
    }


    void modifyGuideBigAdapter(List<ShareGuideContent> shareGuideContents){
        // Same flow as modifyGuideAdapter but with the big adapter used for the WhatsApp and
        // Messenger guides; the two adapters are kept separately and swapped on the same pager.
        if(shareGuideContents != null && shareGuideContents.size() != 0){
            if(guideBigAdapter == null){
                guideBigAdapter = new ShareGuideBigAdapter(null);
            }

            if(indicatorView != null){
                indicatorView.setCustomViewBuilder(this);
                indicatorView.initBannerIndicator(shareGuideContents.size(),0);
                shareGuideViewPager.removeOnPageChangeListener(guideChangeListener);
                shareGuideViewPager.addOnPageChangeListener(guideChangeListener);
            }
            guideBigAdapter.setData(shareGuideContents);
            shareGuideViewPager.setAdapter(guideBigAdapter);
            guideBigAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String utPageName() {
        // Also used as the page name in every click event this class tracks through utPageName().
        return "Page_Share_PDP";
    }

    @Override
    public int obtainExposureContainerId() {
        return R.id.page_share_pdp;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public void afterInitView(@Nullable Bundle savedInstanceState) {
        super.afterInitView(savedInstanceState);
        // The footer panel is looked up and added to the exposure container only once, since
        // trackShareChannel is non-null after the first pass.
        if (exposureContainerView != null && trackShareChannel == null) {
            trackShareChannel = findViewById(R.id.panel_footer);
            exposureContainerView.addTrackView(trackShareChannel);
        }

        modifyExposureView();
    }

    void modifyExposureView(){
        // Builds the channel exposure event with the item id, all four channel flags set to "true"
        // and the channel spm; if the product is missing, no event is attached and the screen
        // finishes.
        if(trackShareChannel != null){
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = "Page_Share_PDP";
            exposureEvent.arg1 = "share_channel";
            exposureEvent.args = new HashMap<>();
            if(shareContent != null && shareContent.productInfo != null){
                exposureEvent.args.put("itemId",shareContent.productInfo.itemId);
                exposureEvent.args.put("showWhatsApp","true");
                exposureEvent.args.put("showFacebook","true");
                exposureEvent.args.put("showMessenger","true");
                exposureEvent.args.put("showCopyDetail","true");
                exposureEvent.args.put("spm", ShareConstant.SPM_AB_SHARE_PDP_PRE+".share_channel.0");
                trackShareChannel.setExposureEvent(exposureEvent);
            }else{
                finish();
            }
        }
    }

    void clickToShareEvent(ShareChannelEntity shareChannelEntity,ShareContentEntity shareContentEntity){
        // Logs a share click with item, channel title, link choice and shop id; ids 0 to 2 add
        // that channel's hide flag and open count, and any other id is named "copydetails" without
        // those fields.
        if(shareChannelEntity != null && shareContentEntity != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("itemId",shareContentEntity.productInfo.itemId);
            map.put("shareTo",shareChannelEntity.channeltitle);
            map.put("shareWithUrl",""+shareWithUrl);
            map.put("shareShopId",TextUtils.isEmpty(shareShopId)?"null":shareShopId);
            String shareTo = "copydetails";

            switch(shareChannelEntity.channelId){
                case 0:
                    shareTo = "whatsapp";
                    map.put("hideInstruction",""+hideWAInstruction);
                    map.put("shareOpenCount",""+shareWAOpenCount);
                    break;
                case 1:
                    shareTo = "facebook";
                    map.put("hideInstruction",""+hideFBInstruction);
                    map.put("shareOpenCount",""+shareFBOpenCount);
                    break;
                case 2:
                    shareTo = "messenger";
                    map.put("hideInstruction",""+hideMEInstruction);
                    map.put("shareOpenCount",""+shareMEOpenCount);
                    break;
            }

            // The spm suffix is the channel title with spaces removed and lowercased. Example: a
            // title "Copy Details" gives ".click_to_share.copydetails".
            map.put("spm", ShareConstant.SPM_AB_SHARE_PDP_PRE+".click_to_share."+shareChannelEntity.channeltitle.replace(" ","").toLowerCase());
            UTTracker.trackClickEvent(utPageName(),"click_to_share_"+shareTo.toLowerCase().replace(" ",""),map,this);
        }
    }

    void clickToShareRequestPremissionEvent(ShareChannelEntity shareChannelEntity,ShareContentEntity shareContentEntity){
        // Logged instead of the share click when the storage permission must be requested; here
        // the spm uses the raw title and the event name uses the lowercased title.
        if(shareChannelEntity != null && shareContentEntity != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("itemId",shareContentEntity.productInfo.itemId);
            map.put("shareTo",shareChannelEntity.channeltitle);
            map.put("needPremission","true");
            map.put("spm", ShareConstant.SPM_AB_SHARE_PDP_PRE+".request_premission."+shareChannelEntity.channeltitle);
            UTTracker.trackClickEvent(utPageName(),"click_to_share_request_premission_"+shareChannelEntity.channeltitle.toLowerCase(),map,this);
        }
    }

    void clickToOpenAppEvent(ShareChannelEntity shareChannelEntity,ShareContentEntity shareContentEntity){
        // Same fields as the share click, logged when the app is actually opened, either directly
        // or from the overlay button; the event name is "open_to_share_" followed by the channel
        // name.
        if(shareChannelEntity != null && shareContentEntity != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("itemId",shareContentEntity.productInfo.itemId);
            map.put("shareTo",shareChannelEntity.channeltitle);
            map.put("shareWithUrl",""+shareWithUrl);
            map.put("shareShopId",TextUtils.isEmpty(shareShopId)?"null":shareShopId);
            String shareTo = "copydetails";

            switch(shareChannelEntity.channelId){
                case 0:
                    shareTo = "whatsapp";
                    map.put("hideInstruction",""+hideWAInstruction);
                    map.put("shareOpenCount",""+shareWAOpenCount);
                    break;
                case 1:
                    shareTo = "facebook";
                    map.put("hideInstruction",""+hideFBInstruction);
                    map.put("shareOpenCount",""+shareFBOpenCount);
                    break;
                case 2:
                    shareTo = "messenger";
                    map.put("hideInstruction",""+hideMEInstruction);
                    map.put("shareOpenCount",""+shareMEOpenCount);
                    break;
            }

            map.put("spm", ShareConstant.SPM_AB_SHARE_PDP_PRE+".click_to_open_app."+shareChannelEntity.channeltitle);
            UTTracker.trackClickEvent(utPageName(),"open_to_share_"+shareTo.toLowerCase(),map,this);
        }
    }

    @Override
    public View buildSelectView() {
        // Indicator dot for the current guide page: a dp6 square with a dp8 right margin using the
        // selected drawable; buildUnselectView differs only in its drawable.
        View selectView = new View(SharePDPActivity.this);
        LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(BannerSelectIndicatorView.dp6,BannerSelectIndicatorView.dp6);
        gl.setMargins(0,0,BannerSelectIndicatorView.dp8,0);
        selectView.setLayoutParams(gl);
        selectView.setBackgroundResource(R.drawable.share_guide_selected);
        return selectView;
    }

    @Override
    public View buildUnselectView() {
        View selectView = new View(SharePDPActivity.this);
        LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(BannerSelectIndicatorView.dp6,BannerSelectIndicatorView.dp6);
        gl.setMargins(0,0,BannerSelectIndicatorView.dp8,0);
        selectView.setLayoutParams(gl);
        selectView.setBackgroundResource(R.drawable.share_guide_unselect);
        return selectView;
    }

    @Override
    public void needContinueSharePDPDesc(String shareDate) {

    }

    private void sharedAfterAddToShop(ShareChannelEntity shareChannel) {
        // Resumes with the bitmaps saved before the detour; startToShare reads shareContent from
        // the field for the share itself, so the null content argument does not change what is
        // shared.
        startToShare(shareChannel, null, innerShareBitmaps);
        innerShareChannel = null;
        innerShareBitmaps = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful shop-page result with data resumes the share; clearing needAddShop
        // first keeps startToShare from sending the user to the shop page again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
                shareMemberLink.needAddShop = false;
                sharedAfterAddToShop(innerShareChannel);
        }
    }

    @Override
    public void onImageDownFinish() {

    }
}
