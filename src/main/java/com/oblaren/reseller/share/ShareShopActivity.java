/*
 * A transparent share sheet that fetches a member share link and offers share channels for it.
 * initView must run its steps in order: views are found and the default channel list is
 * initialised, then the link view model is wired up and a link is requested. If the user is logged
 * out, a login prompt is shown instead. Next, the share content object is created, and finally the
 * channel adapter is built around that object. After a login started from the prompt, onResume
 * sees waitingForLogin and repeats the link request. The image hooks of IShareImageAction return
 * null or do nothing, so channels receive no bitmaps from this activity.
 */
package com.oblaren.reseller.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.TransparentBaseActivity;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.share.adapter.SharePDPChannelAdapter;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.share.data.ShareChannelEntity;
import com.oblaren.reseller.share.data.ShareMemberLinkEntity;
import com.oblaren.reseller.share.listener.IShareImageAction;
import com.oblaren.reseller.share.util.ShareUtil;
import com.oblaren.reseller.share.viewmodel.ShareMemberCreateLinkViewModel;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareShopActivity extends TransparentBaseActivity implements IShareImageAction {
    private View bgView;

    // share
    private ShareMemberCreateLinkViewModel shareMemberCreateLinkViewModel;
    private RecyclerView shareChannel;
    private SharePDPChannelAdapter sharePDPChannelAdapter;
    private ShareContentEntity shareContent;
    private View closeButton;
    private View shareWithUrlHeader;
    private View shareWithoutUrlHeader;
    private TUrlImageView shareUrlIcon;
    private TextView shareWithUrlTitle;
    private TextView shareUrlContent;
    private CheckBox ckShareWithUrl;
    private CheckBox ckShareWithoutUrl;
    private ProgressBar shareLinkLoding;
    /**
     * Set while a logged-out user has been sent to the login page; onResume uses it to request the
     * link once after login succeeds.
     */
    private boolean waitingForLogin;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_share_shop);       //将布局设置到activity中

        initShareUrl();
        initCreateShareLinkMVVM();
        modifyShareContent();
        modifyShareChannel();
    }

    void initShareUrl() {
        shareUrlIcon = findViewById(R.id.share_url_icon);
        shareWithUrlHeader = findViewById(R.id.share_with_url_header);
        shareWithUrlTitle = findViewById(R.id.share_url_sub_title);
        shareUrlContent = findViewById(R.id.share_url_content);
        ckShareWithUrl = findViewById(R.id.ck_share_with_url);
        ckShareWithoutUrl = findViewById(R.id.ck_share_without_url);

        shareLinkLoding = findViewById(R.id.share_link_loading);
        // The spinner shows and the link text stays hidden until the view model reports a result
        // or the login check replaces it.
        shareLinkLoding.setVisibility(View.VISIBLE);
        shareUrlContent.setVisibility(View.GONE);
        shareUrlIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01xk0U1t1i5qXzaJEan_!!6000000004362-2-tps-64-64.png");

        bgView = findViewById(R.id.bg_view);
        shareChannel = findViewById(R.id.share_pdp_channel);

        // 关闭按钮
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Must run before modifyShareChannel, which builds the adapter only once
        // ShareChannelEntity reports it is initialised.
        ShareChannelEntity.initDefaultShareChannerEntity();
    }

    void initCreateShareLinkMVVM() {
        // The view model and its observer are created only once, so the second call from onResume
        // reuses them and only sends a new request.
        if (shareMemberCreateLinkViewModel == null) {
            shareMemberCreateLinkViewModel = new ShareMemberCreateLinkViewModel();
            shareMemberCreateLinkViewModel.addObserver(this, new Observer<ShareMemberLinkEntity>() {
                @Override
                public void onChanged(ShareMemberLinkEntity shareMemberLinkEntity) {
                    // A non-empty link is displayed and stored on shareContent so the channels can
                    // share it. A null entity or an empty link shows the server-error text in its
                    // place.
                    if (shareMemberLinkEntity != null && !TextUtils.isEmpty(shareMemberLinkEntity.shareLink)) {
                        shareLinkLoding.setVisibility(View.GONE);
                        shareUrlContent.setVisibility(View.VISIBLE);
                        shareUrlContent.setText(shareMemberLinkEntity.shareLink);

                        shareContent.setShareLinkEntity(shareMemberLinkEntity);
                    } else {
                        shareLinkLoding.setVisibility(View.GONE);
                        shareUrlContent.setVisibility(View.VISIBLE);
                        shareUrlContent.setText(getText(R.string.myaccount_tip_server_error));
                    }
                }
            });
        }

        // If the app context is null, the login check is skipped and the link is requested
        // directly.
        if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
            shareLinkLoding.setVisibility(View.GONE);
            shareUrlContent.setVisibility(View.VISIBLE);
            shareUrlContent.setText(getText(R.string.login_account_hint));
            waitingForLogin = true;
            shareUrlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets tracking properties for the next page, so the login page records where
                    // the user came from, before navigating there with a loginFrom extra.
                    Map<String, String> params = new HashMap<>();
                    String spm = LoginConstant.SPM_AB_LOGIN_MOBILE;
                    params.put("spm-cnt", spm);
                    params.put("spm-url", ShareConstant.SPM_AB_SHARE_PDP);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                    Bundle extras = new Bundle();
                    extras.putString("loginFrom", "source_pdp");
                    Nav.from(AppContext.getContext())
                            .withExtras(extras)
                            .toUri("http://native.m.oblaren.com/login/login_mobile");
                }
            });
        } else {
            shareMemberCreateLinkViewModel.createShareLink("0");
        }
    }

    void modifyShareContent() {
        // Created lazily with shareWithLink set to true; it must exist before modifyShareChannel
        // hands it to the adapter.
        if (shareContent == null) {
            shareContent = new ShareContentEntity();
            shareContent.shareWithLink = true;
        }
    }

    void modifyShareChannel() {
        // When the channel list is missing or not initialised, no adapter is set and the channel
        // row stays empty.
        if (ShareChannelEntity.shareChannelEntities != null && ShareChannelEntity.isInit == true) {
            sharePDPChannelAdapter = new SharePDPChannelAdapter(ShareChannelEntity.shareChannelEntities);
            sharePDPChannelAdapter.setShareContent(shareContent);
            sharePDPChannelAdapter.setHost(this);
            sharePDPChannelAdapter.setShareImageAction(this);

            shareChannel.setAdapter(sharePDPChannelAdapter);
            shareChannel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgView.setVisibility(View.VISIBLE);
        // After returning from the login page, the link request is sent once the user is logged in.
        if (waitingForLogin && AppContext.getContext() != null
                && LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
            // Clearing the flag and the click listener makes the request run once, and the spinner
            // returns until the observer answers.
            waitingForLogin = false;
            shareUrlContent.setOnClickListener(null);
            shareLinkLoding.setVisibility(View.VISIBLE);
            shareUrlContent.setVisibility(View.GONE);
            initCreateShareLinkMVVM();
        }
    }

    @Override
    public void finish() {
        // The background is hidden before the activity finishes, mirroring onResume, which makes
        // it visible.
        bgView.setVisibility(View.GONE);
        super.finish();
    }

    @Override
    public List<String> getShareImage() {
        return null;
    }

    @Override
    public List<Bitmap> getShareImageBitmap() {
        return null;
    }

    @Override
    public void shareImageLoaded(int index, String url, Bitmap bitmap) {

    }

    @Override
    public void unshareImageLoaded(int index, String url, Bitmap bitmap) {

    }

    @Override
    public void onImageDownFinish() {

    }

    @Override
    public void needContinueSharePDPDesc(String pkg) {

    }

    @Override
    public void shareTo(ShareChannelEntity shareChannel, ShareContentEntity shareDate, List<Bitmap> shareBitmaps) {
        // Every channel gets this activity's shareContent and the bitmaps from
        // getShareImageBitmap, which is null. For channelId 3, the call is posted to run 200 ms
        // later on the calling thread's looper.
        if (shareChannel.channelId != 3) {
            ShareUtil.shareBitmapToChannel(this, shareChannel, shareContent, getShareImageBitmap(), this );
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareUtil.shareBitmapToChannel(ShareShopActivity.this, shareChannel, shareContent, getShareImageBitmap(), ShareShopActivity.this );
                }
            }, 200);
        }
    }

    @Override
    public void shareUpload() {

    }
}
