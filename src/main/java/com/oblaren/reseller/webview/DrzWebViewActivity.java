/*
 * Hosts web pages as fragments in one container and keeps a fragment back stack, a tag-to-URL
 * record list and a PageStackManager stack in step. onCreate builds the target URL from the
 * launching intent. It may hand off to Nav and finish instead. Otherwise it reuses a stacked
 * fragment with the same unique business id or creates a new one. onBackPressed then unwinds both
 * stacks together and finishes the activity when nothing is left, then navigates to a stored back
 * URL if one was given.
 */
package com.oblaren.reseller.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.taobao.windvane.config.WVCommonConfig;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblaren.reseller.R;
import com.oblaren.reseller.init.WindvaneInit;
import com.oblaren.reseller.utils.NavUtils;
import com.oblaren.reseller.webview.constant.UrlUtil;
import com.oblaren.reseller.webview.pageunique.PageStackManager;
import com.oblaren.reseller.webview.pageunique.PageUniqueConfig;
import com.zalnotra.android.common.LazGlobal;
import com.taobao.android.nav.Nav;

public class DrzWebViewActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    public static final String FRAGMENT_TAG = "FRAGMENT_WEB";
    private FragmentManager mFragmentManager;
    private PageStackManager mPageStackManager;
    /**
     * Kept in step with the fragment back stack through onBackStackChanged.
     */
    private FragUrlRecordMgr mFragUrlRecordMgr = new FragUrlRecordMgr();
    /**
     * Opened through Nav after the activity finishes on back. It is set only by updateBackUrl.
     */
    private String mBackUrl = null;
    /**
     * Counter behind generateID, so back-stack tags are numbered from 1 upward.
     */
    private int mFrgCreatedID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drz_web_view);
        // WindVane setup runs before any fragment creates its web view.
        WindvaneInit.init(LazGlobal.sApplication);
        WVCommonConfig.commonConfig.packageAppStatus = 2;

        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        mPageStackManager = new PageStackManager();

        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();

        String url = null;
        if (intent.getData() != null) {
            url = intent.getData().toString();
            if (extras == null) {
                extras = new Bundle();
            }
            // The data URI overrides any URL extra, so the fragment receives the intent's data as
            // its URL argument.
            extras.putString(DrzWebViewFragment.URL, url);
        }
        Intent lastIntent = getIntent();
        if (lastIntent == null) {
            return;
        }
        // Any flag value other than this exact constant counts as a cold start. Cold starts put
        // the page on the back stack.
        boolean isColdAppStarted = lastIntent.getFlags() != 1073741824;
        Uri flagUri = lastIntent.getData();
        // bind-bkash pages are opened through Nav instead
        String path = flagUri.getPath();
        String host = flagUri.getHost();
        // These two host and path pairs are not shown here. Their URL, without its wh_weex
        // parameter, is routed through Nav, and the activity closes.
        if ((TextUtils.equals(host, "checkout-p.shop.example") && TextUtils.equals(path,
                "/bind-bkash-query-test")) || (
                TextUtils.equals(host, "checkout-m.shop.example") && TextUtils.equals(path,
                        "/bind-bkash-query"))) {
            url = UrlUtil.removeQueryParamFromUrl(url, "wh_weex");
            Nav.from(this).toUri(url);
            finish();
            return;
        }
        if (TextUtils.equals(path, "/_lzd_h5_")) {
            String flag = lastIntent.getStringExtra("flag");
            if (!TextUtils.isEmpty(flag)) {
                if (TextUtils.equals(flag, "tempWebview")
                        || TextUtils.equals(flag, "payWebView")) {
                    // For the internal H5 path, these two flags force back-stack handling even
                    // when the flag test above said otherwise.
                    isColdAppStarted = true;
                }
            }
        }

        // the caller encoded the url; decode it
        if (lastIntent.getBooleanExtra("needUrlEncode", false)) {
            try {
                // If decoding throws, the error is ignored and the undecoded URL is used.
                url = NavUtils.utf8Decode(url);
            } catch (Throwable e) {
            }
        }

        Uri uri = Uri.parse(url);
        boolean noHistory = uri.getBooleanQueryParameter("wxvNoHistory", false);
        // A query such as wxvNoHistory=true keeps the page off the back stack.
        boolean finalIsColdAppStarted = isColdAppStarted && !noHistory;

        updateBackUrl(uri);

        String targetUrl = uri.toString();
        String uniqueBizId = mPageStackManager.getUniqueBizId(targetUrl);
        boolean allowReuse = mPageStackManager.getRefresh(targetUrl);
        int index = -1;
        if (!TextUtils.isEmpty(uniqueBizId)) {
            index = mPageStackManager.find(uniqueBizId);
        }
        PageStackManager.commitCustomEvent("lazada_webview_page", 19999,
                "lazada.lazadaWebView.pageUnique", uniqueBizId, "open", null);

        Fragment fragment;
        // Reuse needs a match in the stack and the feature switch turned on. Without both, a new
        // fragment gets the intent extras.
        if (index >= 0 && PageUniqueConfig.uniqueEnable()) {
            fragment = mPageStackManager.get(index);
            PageStackManager.commitCustomEvent("lazada_webview_page", 19999,
                    "lazada.lazadaWebView.pageUnique", uniqueBizId, "hit", null);
        } else {
            fragment = new DrzWebViewFragment(this);
            fragment.setArguments(extras);
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (finalIsColdAppStarted) {
            // The tag has the form "<class>:<n>", for example ending in ":1" for the first page.
            // It links the back-stack entry to its URL record.
            String tag = String
                    .format("%s:%s", DrzWebViewFragment.class.toString(), generateID());

            transaction.replace(R.id.lazada_content, fragment, FRAGMENT_TAG)
                    .addToBackStack(tag).commitAllowingStateLoss();
            FragUrlRecord item = new FragUrlRecord(tag, url);
            mFragUrlRecordMgr.addFragUrlRecord(item);
            // Pushed only here, so the page stack grows only alongside back-stack entries.
            mPageStackManager.push(fragment, uniqueBizId, allowReuse);

        } else {
            // Non-history pages replace the current fragment without a back-stack entry or stack
            // push.
            transaction.replace(R.id.lazada_content, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    private int generateID() {
        // Post-increment: returns the current value, then advances.
        return mFrgCreatedID++;
    }

    private void updateBackUrl(Uri targetUri) {
        try {
            // A non-empty wxvBackURL always replaces the stored back URL. An empty one does so
            // only when wxvBUFU=true, which clears it. Errors are swallowed and leave the previous
            // value in place.
            String backUrl = targetUri.getQueryParameter("wxvBackURL");
            boolean buFu = targetUri.getBooleanQueryParameter("wxvBUFU", false);
            if (TextUtils.isEmpty(backUrl)) {
                if (buFu) {
                    mBackUrl = backUrl;
                }
            } else {
                mBackUrl = backUrl;
            }
        } catch (Throwable e) {
        }
    }

    private Fragment getActiveFragment() {
        // Every page is added under the same tag, so this finds whichever fragment currently fills
        // the container.
        return mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
    }

    public PageStackManager getStackManager() {
        return mPageStackManager;
    }

    @Override
    public void onBackStackChanged() {
        mFragUrlRecordMgr.updateFragRecordStack(mFragmentManager);
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment activeFragment = getActiveFragment();
            // Back presses do nothing when the active fragment is missing or is not a
            // LazadaBackPressHandler.
            if (activeFragment != null && activeFragment instanceof LazadaBackPressHandler) {
                int count = mFragmentManager.getBackStackEntryCount();
                // True means the fragment handled the back press itself, for example by navigating
                // back in its own page history.
                if (((LazadaBackPressHandler) activeFragment).allowBackPressed()) {
                    return;
                }

                Intent mainIntent = this.getIntent();
                // The count was read before the fragment's handler ran. More than one entry means
                // there is a page to return to.
                if (count > 1) {
                    mFragmentManager.popBackStackImmediate();
                    mPageStackManager.pop();
                    // Pops entries marked as reused until a non-reused page is on top. For
                    // example, stack [A, B(reused)] after popping C leaves A. If the fragment back
                    // stack empties during this, the activity finishes.
                    while (mPageStackManager.getSize() > 0 && mPageStackManager.peek().mIsReused) {
                        mPageStackManager.pop();
                        mFragmentManager.popBackStackImmediate();
                        if (mFragmentManager.getBackStackEntryCount() < 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Grant flags are cleared from the launching intent before it is
                                // returned as the result.
                                mainIntent
                                        .removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mainIntent
                                        .removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            this.setResult(RESULT_OK, mainIntent);
                            finish();
                            if (!TextUtils.isEmpty(mBackUrl)) {
                                // Runs after finish() so the back target opens as the activity
                                // closes.
                                Nav.from(this).toUri(mBackUrl);
                            }
                            break;
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mainIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mainIntent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    this.setResult(RESULT_OK, mainIntent);
                    finish();
                    if (!TextUtils.isEmpty(mBackUrl)) {
                        Nav.from(this).toUri(mBackUrl);
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure while unwinding is logged, so the back press ends without a crash.
            Log.e(FRAGMENT_TAG, "onBackPressed failed", t);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getActiveFragment();
        if (fragment != null) {
            // Results delivered to the activity are passed on to the web fragment currently in the
            // container.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
