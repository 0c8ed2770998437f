/*
 * Hosts a WindVane web page in a fragment. The URL and an optional POST body come from the
 * arguments, and the layout with toolbar, progress bar and error page is inflated and loaded on
 * the first view creation. One shared web client and chrome client serve the main view and any
 * popup windows; popups are stacked over the root layout and kept in a list so release can tear
 * them all down. On resume the fragment registers its toolbar with the navigation bar manager, and
 * on pause that registration is cleared. Back presses go first to a navigation handler set by the
 * page, then to web history.
 */
package com.oblaren.reseller.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.webview.listener.DrzToolbarDefaultListener;
import com.oblaren.reseller.webview.navigationbar.BackEventUtils;
import com.oblaren.reseller.webview.navigationbar.NavigationBarInteractionMgr;
import com.oblaren.reseller.webview.pageunique.PageStackManager;
import com.oblaren.reseller.webview.ui.SearchViewContainer;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.FontHelper;
import com.zalnotra.core.utils.LazLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class DrzWebViewFragment extends Fragment implements LazadaToolbar, ValueCallback<String>, LazadaBackPressHandler {

    private TextView mErrorDescVeiw;
    private ImageView mErrorImageView;
    private Button mErrorButton;
    private View mErrorVeiw;
    protected RelativeLayout mRootView;
    private ProgressBar mProgress;
    private WVWebView mWebView = null;
    private WVWebViewClient mWebclient = null;
    private WVWebChromeClient mChromeClient = null;
    /**
     * Argument key for the page URL, read in onCreate.
     */
    public static String URL = "url";
    private String url = null;
    private LazToolbar mToolbar;
    private SearchViewContainer mSearchContainer;
    private static String TAG = WVWebViewFragment.class.getSimpleName();
    /**
     * Set through needRefresh; while true, every onResume reloads the page.
     */
    private boolean mNeedRefresh = false;
    /**
     * Popup web views added by onCreateWindow and removed by onCloseWindow; release destroys
     * whatever is left and empties the list.
     */
    private final List<DrzWebView> mListWebView = new ArrayList<DrzWebView>();
    private DrzWebView popupView;
    /**
     * Set through setActionBarEvent and cleared on every page start, so it only applies to the
     * page that set it.
     */
    protected LazadaNavigationHandler mLazadaNavigationHandler;

    @Deprecated
    public DrzWebViewFragment() {
    }

    public DrzWebViewFragment(Activity activity) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null and onCreateView loads nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(URL);
        }
    }

    @Override
    public void onDestroy() {
        // A second release after onDestroyView does nothing, because the popup list is already
        // empty and mWebView is already null.
        release();
        // Exceptions from the superclass teardown are swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }

    }

    /**
     * Destroys every popup, then the main view; each one is detached from its parent before
     * destroy. Another fragment's onReceiveValue also calls this to drop a duplicate page.
     */
    public void release() {
        for (DrzWebView popup : mListWebView) {
            ViewParent popupParent = popup.getParent();
            if (popupParent != null) {
                ((ViewGroup) popupParent).removeView(popup);
            }
            popup.destroy();
        }
        mListWebView.clear();
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            ViewParent parentViewGroup = mWebView.getParent();
            if (parentViewGroup != null) {
                ((ViewGroup) parentViewGroup).removeView(mWebView);
            }
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
            // From here on, onPause, onResume, reload and the back handling all skip the web view.
            mWebView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Drops the toolbar and search container registered in onResume.
        LazadaNavigationBarMgt.getInstance().onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Reapplies the stored app language before the views are released.
        resetLanguage();
        release();
        mRootView = null;
        super.onDestroyView();
    }

    /**
     * Reads the stored language key in upper case, with EN-BD as the default. BN-BD selects
     * Bengali; any other value keeps English, and the country is BD in both cases. For example, a
     * stored "bn-bd" becomes "BN-BD" and sets the tag bn-BD. If I18NMgt.set fails, the error is
     * ignored and the AppCompat locale is still applied.
     */
    private void resetLanguage() {
        I18NMgt i18nMgt = I18NMgt.getInstance(LazGlobal.sApplication);
        String mmkvEn = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
        Country country = Country.BD;
        Language language = Language.EN_BD;
        String localString = "en-BD";
        switch (mmkvEn) {
            case "BN-BD":
                localString = "bn-BD";
                language = Language.BN_BD;
                break;
            case "EN-BD":
                break;
        }
        try {
            i18nMgt.set(country, language);
        } catch (Exception e) {

        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(localString));
    }

    @Override
    public void onResume() {
        // Registers this fragment's toolbar, the fragment itself and its search container as the
        // current navigation bar.
        LazadaNavigationBarMgt.getInstance().onResume(mToolbar, this, mSearchContainer);
        if (mWebView != null) {
            mWebView.onResume();
        }

        super.onResume();
        // 降级相关，降级后的webview需要刷新
        try {
            Uri uri = Uri.parse(url);
            String downGrade = uri.getQueryParameter("downgrade");
            // Reloads when the URL has downgrade=1 or when needRefresh(true) was called. For
            // example, a URL ending in ?downgrade=1 reloads on every resume. Any failure while
            // parsing is swallowed, and the reload is skipped.
            if ((!TextUtils.isEmpty(downGrade) && TextUtils.equals(downGrade, "1")) || mNeedRefresh) {
                Log.i(TAG, "need refresh:" + mNeedRefresh);
                reload();
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated whenever mRootView is null; onDestroyView clears it. A later
        // onCreateView with mRootView already set returns it without loading again.
        if (mRootView == null) {
            mRootView = (RelativeLayout) inflater.inflate(R.layout.lazada_windvane_fragment, container, false);
            mProgress = mRootView.findViewById(R.id.lazada_web_loading_progress);
            mWebView = mRootView.findViewById(R.id.lazada_windvane_webview);
            mToolbar = mRootView.findViewById(R.id.tool_bar);
            mSearchContainer = new SearchViewContainer(mRootView);
            if (mToolbar != null) {
                FontHelper.applyToolbarFont(mToolbar);
            }
            mErrorVeiw = mRootView.findViewById(R.id.lazada_error_page);
            mErrorDescVeiw = mRootView.findViewById(R.id.lazada_error_desc);
            mErrorImageView = mRootView.findViewById(R.id.lazada_error_image);
            mErrorButton = mRootView.findViewById(R.id.lazada_error_button);

            // Clients are attached before the first load so they receive the page start and
            // progress callbacks.
            setWebViewClient();
            showProgress();
            if (url != null && mWebView != null) {

                Bundle bundle = getArguments();
                if (bundle != null) {
                    // A method argument of "post" sends the postData bytes through postUrl; any
                    // other value, including the default "get", uses loadUrl.
                    String method = bundle.getString("method", "get");
                    if (TextUtils.equals(method, "post")) {
                        byte[] postData = bundle.getByteArray("postData");
                        mWebView.postUrl(url, postData);
                    } else {
                        mWebView.loadUrl(url);
                    }
                }

            } else {
                TaoLog.d(TAG, "image urls is null");
            }
            // Toolbar setup errors are swallowed so the view is still returned.
            try {
                initToolbar(mToolbar, getContext());
            } catch (Exception e) {
            }
        }

        return mRootView;
    }

    /**
     * Makes every later onResume reload the page until this is set back to false.
     */
    public void needRefresh(boolean needRefresh) {
        this.mNeedRefresh = needRefresh;
    }

    /**
     * Reloads the argument URL rather than the current page. It hides the error page without
     * changing the web view's visibility, then shows the progress bar.
     */
    private void reload() {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
        hideErrorView(true);
        showProgress(true);
    }

    /**
     * If the is_downgrade argument is set, the toolbar is only hidden. Otherwise it gets a
     * listener, loses the Share, Message, Cart and Feedback menus, and takes its title and
     * visibility from the web view. Menu clearing through hideRMenus or an app-download URL
     * applies in both cases.
     */
    protected void initToolbar(final LazToolbar toolbar, final Context context) {
        if (toolbar != null) {
            if (hideToolBar()) {
                toolbar.setVisibility(View.GONE);
            } else {
                boolean showTitle = true;
                boolean hideToolbar = false;
                // A navigation click goes to the handler registered by the page when one is set;
                // otherwise the default behaviour runs.
                DrzToolbarDefaultListener listener = new DrzToolbarDefaultListener(context) {
                    @Override
                    public void onNavigationClick(View view) {
                        if (mLazadaNavigationHandler != null) {
                            BackEventUtils.postBackEvent(mLazadaNavigationHandler);
                        } else {
                            super.onNavigationClick(view);
                        }
                    }

                    @Override
                    protected boolean interceptMenuIntentAction(Intent intent) {
                        String action = intent.getStringExtra("link");
                        String flag = "Cancel";
                        if (TextUtils.isEmpty(action)) {
                            if (!TextUtils.isEmpty(flag)) {
                                WVCallBackContext callBackContext = NavigationBarInteractionMgr.getInstance().getMenuClickCallback();
                                if (!TextUtils.isEmpty(flag) && callBackContext != null) {
                                    WVResult result = new WVResult();
                                    result.addData("callFlag", flag);
                                    callBackContext.success(result);
                                }
                            }
                            return true;
                        }
                        boolean invoke = super.interceptMenuIntentAction(intent);
                        if (invoke && !TextUtils.isEmpty(flag)) {
                            WVCallBackContext callBackContext = NavigationBarInteractionMgr.getInstance().getMenuClickCallback();
                            if (!TextUtils.isEmpty(flag) && callBackContext != null) {
                                callBackContext.success(flag);
                            }
                        }
                        return invoke;
                    }
                };
                try {
                    toolbar.initToolbar(listener);
                } catch (Exception e) {

                }
                List<LazToolbar.EDefaultMenu> defaultMenuList = new ArrayList<>();
                defaultMenuList.add(LazToolbar.EDefaultMenu.Share);
                defaultMenuList.add(LazToolbar.EDefaultMenu.Message);
                defaultMenuList.add(LazToolbar.EDefaultMenu.Cart);
                defaultMenuList.add(LazToolbar.EDefaultMenu.FEEDBACK);
                toolbar.removeDefaultMenus(defaultMenuList);
                toolbar.updateNavStyle();
                if (mWebView != null) {
                    String webTitle = mWebView.getTitle();
                    String originUrl = mWebView.getOriginalUrl();
                    String currentUrl = mWebView.getCurrentUrl();
                    // In the original URL, titleHidden=1 hides the title, and lzd_navbar_hidden
                    // set to 1 or true hides the toolbar. The current URL is checked only when the
                    // original URL is empty, and then only for the toolbar flag. For example,
                    // ?lzd_navbar_hidden=true sets hideToolbar.
                    try {
                        if (!TextUtils.isEmpty(originUrl)) {
                            Uri uri = Uri.parse(originUrl);
                            String titleHiden = uri.getQueryParameter("titleHidden");
                            if (TextUtils.equals("1", titleHiden)) {
                                showTitle = false;
                            }
                            String navHiden = uri.getQueryParameter("lzd_navbar_hidden");
                            if (TextUtils.equals("1", navHiden) || TextUtils.equals("true", navHiden)) {
                                hideToolbar = true;
                            }
                        } else {
                            if (!TextUtils.isEmpty(currentUrl)) {
                                hideToolbar = getNavHide(currentUrl);
                            }
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, " get show title error:", e);
                    }

                    // The title is set only when the web view already reports a non-empty one.
                    if (showTitle && !TextUtils.isEmpty(webTitle)) {
                        toolbar.setTitle(webTitle);
                    }
                    if (hideToolbar) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        if (toolbar.getVisibility() != View.VISIBLE) {
                            toolbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            updateToolbarMenus(toolbar);
            // URLs containing either reseller app-download path get an empty menu.
            boolean showCartOrNotif = !TextUtils.isEmpty(url) && (url.contains("member-reseller-test/app-download") || url.contains("member-reseller/app-download"));
            if (showCartOrNotif) {
                toolbar.clearMenu();
            }

        }
    }

    /**
     * Dereferences mWebView without a null check, so it must run after onCreateView has found the
     * view.
     */
    public void setWebViewClient() {
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setWebViewClient(getWebViewClient());
        
    }

    /**
     * Created once and shared by the main view and every popup.
     */
    private WebViewClient getWebViewClient() {
        if (mWebclient == null) {
            mWebclient = new DrzWVWebViewClient(getContext()){
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    // Every new page start drops the navigation handler, so a handler set by an
                    // earlier page stops intercepting back presses and navigation clicks.
                    mLazadaNavigationHandler = null;
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                }
            };
        }
        return mWebclient;
    }

    private WebChromeClient getWebChromeClient() {
        if(mChromeClient == null){
            mChromeClient = new WVWebChromeClient(){
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                              Message resultMsg) {
                    try {
                        Log.i(TAG, "onCreateWindow");
                        // Built on the application context and shares this fragment's clients.
                        popupView = new DrzWebView(view.getContext().getApplicationContext());
                        popupView.setWebViewClient(getWebViewClient());
                        popupView.setWebChromeClient(getWebChromeClient());
                        // The popup covers the whole root layout.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        popupView.setLayoutParams(params);
                        mRootView.addView(popupView);
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(popupView);
                        resultMsg.sendToTarget();
                        mListWebView.add(popupView);
                    } catch (Throwable e) {
                    }
                    return true;
                }

                @Override
                public void onCloseWindow(WebView window) {
                    // The popup is removed from the layout and from the list and destroyed.
                    if (window != null) {
                        try {
                            window.setVisibility(View.GONE);
                            mRootView.removeView(window);
                            window.destroy();
                        } catch (Exception e) {
                            LazLog.e("ERROR", e);
                        }
                    }
                    // Runs even when the window is null or its teardown threw.
                    mListWebView.remove(window);
                }

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    super.onProgressChanged(webView, newProgress);
                    // A value of 100 hides the bar; any other value shows it at that progress, for
                    // example 40 shows it at 40.
                    if (newProgress == 100) {
                        hideProgress();
                    } else {
                        if (mProgress != null) {
                            mProgress.setVisibility(View.VISIBLE);
                            mProgress.setProgress(newProgress);
                        }
                    }
                }
            };
        }
        return mChromeClient;
    }



    protected void showProgress() {
        showProgress(false);
    }

    protected void hideProgress() {
        if (mProgress != null) {
			mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * When withoutReload is true, the web view's visibility is left unchanged; when false, the web
     * view is also made visible.
     */
    protected void showProgress(boolean withoutReload) {

        if (mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
        }

        if (mWebView != null && !withoutReload) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when lzd_navbar_hidden is 1 or true, for example ?lzd_navbar_hidden=1.
     */
    private boolean getNavHide(String currentUrl) {
        Uri uri = Uri.parse(currentUrl);
        String navHiden = uri.getQueryParameter("lzd_navbar_hidden");
        return TextUtils.equals("1", navHiden) || TextUtils.equals("true", navHiden);
    }

    /**
     * Reads the is_downgrade argument; returns false when there are no arguments.
     */
    protected boolean hideToolBar() {
        if (getArguments() != null) {
            return getArguments().getBoolean("is_downgrade");
        }

        return false;
    }

    /**
     * Hides the error page and each of its parts and clears the toolbar title. The web view is
     * made visible only when withoutReload is false.
     */
    private void hideErrorView(boolean withoutReload) {

        if (mErrorVeiw != null) {
            mErrorVeiw.setVisibility(View.GONE);
            mErrorVeiw.setClickable(false);
            mErrorDescVeiw.setVisibility(View.GONE);
            mErrorImageView.setVisibility(View.GONE);
            mErrorButton.setVisibility(View.GONE);
        }

        if (mToolbar != null) {
            mToolbar.setTitle("");
        }

        if (mWebView != null && !withoutReload) {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears all menus when the hideRMenus argument is true.
     */
    private void updateToolbarMenus(LazToolbar toolbar){
        Bundle params = getArguments();
        if (params!=null && toolbar != null) {
            boolean hideMenus = params.getBoolean("hideRMenus", false);
            if (hideMenus)
                toolbar.clearMenu();
        }
    }

    /**
     * Only steps back through web history; unlike allowBackPressed, it ignores the navigation
     * handler.
     */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setActionBarEvent(final LazadaNavigationHandler handler) {
        mLazadaNavigationHandler = handler;
    }

    @Override
    public void onReceiveValue(String unqueId) {

        LLog.i(TAG, "value:" + unqueId);
        String uniqueid = unqueId.replace("\"", "");
        LLog.i(TAG, "onEvent unique-bizid:" + uniqueid);
        if (TextUtils.isEmpty(uniqueid)) {
            return;
        }
        if (!(getActivity() instanceof DrzWebViewActivity)) {
            return;
        }
        PageStackManager stackManager = ((DrzWebViewActivity) getActivity()).getStackManager();
        int duplicateIndex = stackManager.find(uniqueid);
        if (duplicateIndex < 0) {
            Log.i(TAG, "no duplicate instance");
        }
        // Example with a stack of size 4: index 3 is the top and is kept, index 1 is released, and
        // -1 means no match.
        if (duplicateIndex == stackManager.getSize() - 1) {
            Log.i(TAG, "unique-bizid exist both link and html meta, no need to release");
        }
        if (duplicateIndex >= 0 && duplicateIndex < stackManager.getSize() - 1) {
            Log.i(TAG, "unique-bizid duplicate, release previous one");
            PageStackManager.commitCustomEvent("lazada_webview_page", 19999, "lazada.lazadaWebView.pageUnique", uniqueid, "hit", null);
            final Fragment fragment = stackManager.get(duplicateIndex);
            if (fragment instanceof DrzWebViewFragment) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((DrzWebViewFragment) fragment).release();
                    }
                });
            }
        }
        // Runs in every case above, so the id always ends up pointing at this fragment.
        stackManager.update(this, uniqueid);
    }

    @Override
    public boolean allowBackPressed() {
        if (mLazadaNavigationHandler != null && mLazadaNavigationHandler.isInterceptPhysicalKey()) {
            BackEventUtils.postBackEvent(mLazadaNavigationHandler);
            return true;
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
