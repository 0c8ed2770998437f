/*
 * Builds and runs one navigation from a URL or NavUri. A per-call instance collects extras, query
 * parameters, flags and animation settings, then start or startForResult resolves the target. A
 * short link is first expanded asynchronously through the configured ShortLinkProc. getIntent then
 * runs the request interceptors, the H5/Weex observer and the target interceptors, builds an
 * internal-navigation intent, and falls back to target URL conversion and then the not-found
 * observers. The resulting intent is launched with optional transition animations. All instances
 * share the static Configuration and the static default animation ids.
 */
package com.zalnotra.nav;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.utils.NavConstant;
import com.zalnotra.android.utils.NavUri;
import com.zalnotra.android.utils.NavUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dragon implements Navigation, Navigation.Extra {

    /**
     * Default enter and exit animations, used whenever an instance's own animInId and animOutId
     * are both 0.
     */
    private static int sAnimInId;
    private static int sAnimOutId;

    /**
     * The single Configuration read by every Dragon instance and by the static helpers.
     */
    private static final Configuration CONFIG = new Configuration();
    private Context context;
    private int animInId = 0;
    private int animOutId = 0;
    private Uri sourceUri;
    /**
     * Extras gathered by the put* methods and by getIntent's own markers. They are copied onto the
     * final intent in startForResultDirectly.
     */
    private Bundle tokenBundle;
    /**
     * A null value leaves the intent's flags untouched; a set value replaces all of the intent's
     * flags through setFlags.
     */
    private Integer intentFlags;
    private boolean bLimitH5 = false;
    private boolean bOutsideChain = false;

    private boolean bJumpAplusIntereptor = false;
    private boolean enableTransitionAnim = true;

    /**
     * Extra query parameters, merged into the URI by NavUtils.appendSourceUri before the
     * interceptors run.
     */
    private Map<String, String> queryParams;

    private static final String TAG = "Dragon";

    private Dragon(Context context, NavUri uri){
        this.context = context;
        sourceUri = uri.build();
        tokenBundle = new Bundle();
        queryParams = new HashMap<>();
    }

    private Dragon(Context context, String url) {
        this.context = context;
        sourceUri = Uri.parse(url);
        tokenBundle = new Bundle();
        queryParams = new HashMap<>();

    }

    @Override
    public Navigation setLimitH5(boolean bLimitH5) {
        this.bLimitH5 = bLimitH5;
        return this;
    }

    public static void setTransitionAnim(int animInId, int animOutId) {
        sAnimInId = animInId;
        sAnimOutId = animOutId;
    }

    public static Navigation navigation(Context context, String url) {
        // The URL is trimmed before parsing, so surrounding whitespace is dropped. A null url
        // throws a NullPointerException here.
        return new Dragon(context, url.trim());
    }

    public static Navigation navigation(Context context, NavUri uri){
        return new Dragon(context, uri);
    }

    @Override
    public Navigation setFlags(int flags) {
        this.intentFlags = flags;
        return this;
    }

    @Override
    public Navigation setOutSideChain(){
        bOutsideChain = true;
        return this;
    }

    @Override
    public Navigation setJumpAplusIntereptor(boolean bJumpAplusIntereptor) {
        this.bJumpAplusIntereptor = bJumpAplusIntereptor;
        return this;
    }

    @Override
    public Navigation transitionAnim(int enterAnimId, int exitAnimId) {
        this.animInId = enterAnimId;
        this.animOutId = exitAnimId;
        return this;
    }

    public boolean isOutsideChain() {
        return bOutsideChain;
    }

    public static Configuration configuration() {
        return CONFIG;
    }

    public static void apply(final Map<String, Target> targetMap) {
        configuration().apply(targetMap);
    }

    @Override
    public Extra putExtras(Bundle bundle) {
        tokenBundle.putAll(bundle);
        return this;
    }

    @Override
    public Navigation appendQueryParameter(String key, String value) {
        queryParams.put(key, value);
        return this;
    }

    /**
     * you can use it to start a activity.
     */
    @Override
    public void start(){
        try {
            if (this.enableTransitionAnim && sourceUri != null) {
                // A closeAnim query parameter that reads as true (any value but "false" or "0")
                // turns animations off. It is only checked while animations are still enabled, so
                // it can never turn them back on.
                enableTransitionAnim = !(sourceUri.getBooleanQueryParameter("closeAnim", false));
            }
        }catch (Throwable e){
            Log.e(TAG, "get disble anim param failed:", e);
        }

        // A request code of -1 selects a plain startActivity in startForResultDirectly.
        startForResult(-1);
    }

    @Override
    public void startForResult(int requestCode) {
        try {
            if (this.enableTransitionAnim && sourceUri != null) {
                enableTransitionAnim = !(sourceUri.getBooleanQueryParameter("closeAnim", false));
            }
        }catch (Throwable e){
            Log.e(TAG, "get disble anim param failed:", e);
        }

        // 判断是否为短链
        if (checkIsShortLink(sourceUri)) {
            transferAndProcShortLink(sourceUri, requestCode);
        } else {
            startForResultDirectly(requestCode);
        }
    }

    public Dragon enbaleTransitionAnim(boolean enable){
        enableTransitionAnim = enable;
        return this;
    }

    public void startForResultDirectly(int requestCode) {
        try {
            // A null result means an interceptor aborted the navigation or an observer returned
            // nothing, so nothing is launched.
            final Intent intent = getIntent(requestCode);
            if (intent == null) {
                log(Log.WARN, "The target Intent is null, maybe it has been intercepted or passed to your HttpUrlNotFoundObservers.");
                return;
            }

            if (intentFlags != null) {
                intent.setFlags(intentFlags);
            }
            if (tokenBundle != null) {
                intent.putExtras(tokenBundle);
            }
            // 检查结果是否可用
            if (NavUtils.isExitTargetPage(this.context,intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (requestCode == -1) {
                    // Only an Activity context supports overridePendingTransition and
                    // startActivityForResult.
                    if (context instanceof Activity) {
                        context.startActivity(intent);
                        if (enableTransitionAnim) {
                            //process animation when there is tab activity parent
                            Activity activityParent = ((Activity) context).getParent();
                            if (null != activityParent && activityParent instanceof TabActivity) {
                                // Own animation ids of 0/0 mean that none were given, so the
                                // static defaults apply. With transitionAnim(5, 0), 5 and 0 are
                                // used instead.
                                if (this.animInId == 0 && this.animOutId == 0) {
                                    activityParent.overridePendingTransition(sAnimInId, sAnimOutId);
                                } else {
                                    activityParent.overridePendingTransition(this.animInId, this.animOutId);
                                }
                            }
                            //Process animation when start activity
                            if (this.animInId == 0 && this.animOutId == 0) {
                                ((Activity) context).overridePendingTransition(sAnimInId, sAnimOutId);
                            } else {
                                ((Activity) context).overridePendingTransition(this.animInId, this.animOutId);
                            }
                        }
                    } else if(context != null) {
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                        // non-Activity context. No animation is applied here.
                        log(Log.WARN, "Use none activity context to start activity will be in a new task. -1");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                        if (enableTransitionAnim) {
                            //process animation when start activity
                            if (this.animInId == 0 && this.animOutId == 0) {
                                ((Activity) context).overridePendingTransition(sAnimInId, sAnimOutId);
                            } else {
                                ((Activity) context).overridePendingTransition(this.animInId, this.animOutId);
                            }
                            //process animation when there is tab activity parent
                            Activity activityParent = ((Activity) context).getParent();
                            if (null != activityParent && activityParent instanceof TabActivity) {
                                if (this.animInId == 0 && this.animOutId == 0) {
                                    activityParent.overridePendingTransition(sAnimInId, sAnimOutId);
                                } else {
                                    activityParent.overridePendingTransition(this.animInId, this.animOutId);
                                }
                            }
                        }
                    } else if(context != null) {
                        // In this non-Activity branch the request code cannot be delivered, so a
                        // plain start in a new task is done instead.
                        log(Log.WARN, "Use none activity context to start activity will be in a new task. >0");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            } else {
                // The intent returned by the observer is not launched here; the observer is only
                // told that the target was not found.
                dispatchTargetNotFoundEvent(this.sourceUri); // 如果没有找到相应的页面则交给相关逻辑处理
            }
        } catch (Throwable e) {
            log(Log.ERROR, Log.getStackTraceString(e));
            // 异常拦截
            final NaviExceptionObserver exObserver = CONFIG.getNaviExceptionObserver();
            if (exObserver != null) {
                exObserver.onNavExceptions(this.context, e);
            }
        }
    }

    public static Map<String, Target> getTargetMap() {
        Map<? extends String, ? extends Target> map = configuration().getTargetMap();
        // A read-only wrapper around the configured map; callers cannot add or remove targets
        // through it.
        return Collections.unmodifiableMap(map);
    }

    public static List<Target> getTargets() {
        Collection<? extends Target> targets = configuration().getTargetMap().values();
        // Copies the values into a new list so that the returned list has a fixed content.
        List<Target> targetList = new ArrayList<>(targets);
        return Collections.unmodifiableList(targetList);
    }

    @Override
    public boolean hasTarget() {
        // The lookup uses the URL index without a leading slash, the same key that getIntent uses.
        Target target = configuration().getTarget(getIndexUrl());
        return target != null;
    }

    /**
     * 去掉query部分进行匹配
     * @return indexUrl
     */
    private String getIndexUrl(){
        String indexUrl = Urls.indexUrl(sourceUri);
        // Removes one leading slash. For example, "/detail" becomes "detail", while "//detail"
        // becomes "/detail".
        if (indexUrl.startsWith("/")) {
            indexUrl = indexUrl.substring(1);
        }
        return indexUrl;
    }

    /**
     * 是否需要走H5，带有优先级关系，目前三种场景都可以进行设置，高低排列：
     * 1、setLimitH5直接设置
     * 2、configuration().setAllLimitH5直接设置所有都走H5
     * 3、hybrid=1带入URL中
     */
    private void judgeLimitH5(){
        // The hybrid parameter is consulted only when neither the per-call flag nor the global
        // flag is set. "?hybrid=1" sets bLimitH5 to true; "?hybrid=true" leaves it false.
        if(!bLimitH5 && !configuration().isAllLimitH5()) {
            bLimitH5 = !TextUtils.isEmpty(sourceUri.getQueryParameter("hybrid"))
                    && TextUtils.equals(sourceUri.getQueryParameter("hybrid"), "1");
        }
    }

    @Override
    public Intent getIntent(int requestCode) {
        Intent intent = null;

        try {
            // The origin markers go into the extras before any interceptor can rewrite sourceUri,
            // so the intent carries the URI as it was first given. The try block keeps a failure
            // here from stopping the navigation.
            putBoolean("__from_dragon__", true);
            //将初始url中的host、scheme、path存放至extras，方便business得到原始路径
            if(!TextUtils.isEmpty(sourceUri.getHost())){
                putString("lazada_source_host", NavUtils.utf8Encode(sourceUri.getHost()));
            }

            putBoolean("lazada_is_outchain", isOutsideChain());
            if(!TextUtils.isEmpty(sourceUri.getScheme())){
                putString("origin_scheme", NavUtils.utf8Encode(sourceUri.getScheme()));
            }
            if(!TextUtils.isEmpty(sourceUri.getPath())){
                putString("origin_path", NavUtils.utf8Encode(sourceUri.getPath()));
            }
            //添加原始url
            putString("__original_url__", sourceUri.toString());
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        // Query parameters are merged first, so interceptors and observers see them.
        sourceUri = NavUtils.appendSourceUri(sourceUri, queryParams);

        log(Log.INFO, String.format("The source URI STEP 1  (%s)", sourceUri));

        judgeLimitH5();

        // Interceptors may replace the URI, and every later step uses the rewritten one.
        Chain chain = interceptRequest(this.sourceUri);
        this.sourceUri = chain.request();
        log(Log.INFO, String.format("The source URI STEP 2  (%s)  and is all limit h5 (%s)", this.sourceUri, CONFIG.isAllLimitH5()));

        //weex 或 h5 跳转
        intent = chain.isProceed() ? new Intent() : null;
        if(chain.isProceed()){
            H5OrWeexObserver h5OrWeexObserver = configuration().getH5OrWeexObserver();
            if(null != h5OrWeexObserver){
                // This evaluates to true when the global flag is on and to the per-call flag
                // otherwise. With a global false and a per-call true, the result is true.
                boolean bAllLimitH5 = configuration().isAllLimitH5() ? configuration().isAllLimitH5() : bLimitH5;
                intent = h5OrWeexObserver.onH5OrWeex(this.context, sourceUri, bAllLimitH5);
                // If the observer's intent is accepted, the chain is aborted. The target
                // interceptors and the internal intent are skipped, and the observer's intent is
                // returned.
                if(NavUtils.isExitTargetPage(this.context,intent,PackageManager.MATCH_DEFAULT_ONLY)) {
                    chain = chain.abort(this.context);
                }
            }
        }
        if (chain.isProceed()) {
            // The target interceptors start from a fresh proceeding Chain on the current URI, so
            // an earlier abort state is not carried over.
            chain = interceptTarget(this.sourceUri);
            this.sourceUri = chain.request();
            if (!chain.isProceed()) {
                intent = null;
            }
        }
        log(Log.INFO, String.format("target uri (%s)", this.sourceUri));
        // At this point the intent is rebuilt as an internal-navigation intent with the final URI
        // as its data, replacing any intent from the steps above.
        if (chain.isProceed()) {
            intent = new Intent();
            intent.setAction("com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION");
            intent.addCategory("com.zalnotra.wireless.category.navigator.INTERNAL_NAVIGATION");
            intent.setData(sourceUri);
            if (!NavUtils.isExitTargetPage(this.context, intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                // If no activity accepts the internal intent, a registered target with a
                // UrlConversionInterface can supply its own intent from the current URI and the
                // target URL.
                if (hasTarget()) {
                    Target target = configuration().getTarget(getIndexUrl());
                    Target.UrlConversionInterface urlConversionInterface = target.getUrlConversionInterface();
                    if(null != urlConversionInterface){
                        //适配一些老页面，拿到老的语义化path，以老页面的接口为准
                        intent = urlConversionInterface.urlConversionTargetIntent(this.sourceUri.toString(), target.getTargetUrl());
                    }
                }
                // Reached when neither the internal intent nor the converted one is accepted. The
                // not-found observers then decide the intent, which may be null.
                if (!NavUtils.isExitTargetPage(this.context, intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    Dragon.log(Log.ERROR, getIndexUrl() + " oldPageTarget not found");
                    intent = onTargetNotFound(sourceUri);
                    log(Log.INFO, String.format("The source URI(%s) and extras have been passed to your HttpUrlNotFoundObservers or TargetNotFoundObservers, so that your TargetInterceptors will not get the URI.", sourceUri));
                }
            }
        }

        //不允许隐式intent启动
        if(intent != null && TextUtils.equals("com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION", intent.getAction())){
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }

    private Chain interceptTarget(Uri sourceUri) {
        // Each interceptor receives the chain returned by the previous one, and the loop stops at
        // the first abort.
        Chain chain = new Chain(sourceUri);
        for(final Interceptor interceptor : configuration().getTargetInterceptors()) {

            chain = interceptor.intercept(chain);
            if (!chain.isProceed()) {
                log(Log.INFO, "The target URI has been passed to your "
                        + interceptor.getClass().getName()
                        + ", and been aborted by the interceptor.");
                break;
            }
        }
        return chain;
    }

    private Chain interceptRequest(Uri sourceUri) {
        Chain chain = new Chain(sourceUri);
        for(final Interceptor interceptor : configuration().getRequestInterceptors()){
            // The flag skips only the first request interceptor and is then cleared. With three
            // interceptors, the second and third still run, and a later getIntent call runs all
            // three.
            if(bJumpAplusIntereptor){
                bJumpAplusIntereptor = false;
                continue;
            }
            chain = interceptor.intercept(chain);
            if (!chain.isProceed()) {
                log(Log.INFO, "The source URI has been passed to your "
                        +interceptor.getClass().getName()
                        +", and been aborted by the interceptor.");
                break;
            }
        }
        return chain;
    }

    private Intent onTargetNotFound(Uri sourceUri){
        // HTTP and HTTPS URIs go to the HttpTargetFoundObserver when one is set. Every other case
        // falls through to the TargetNotFoundObserver.
        if(isWebScheme(sourceUri) && hasHttpObservers()){
            return configuration().getHttpObservers().onTargetNotFound(this.context, sourceUri);
        }
        return dispatchTargetNotFoundEvent(sourceUri);
    }

    private Intent dispatchTargetNotFoundEvent(Uri sourceUri){
        // Returns the TargetNotFoundObserver's intent when that observer is set, and null
        // otherwise.
        if(hasNoFountObservers()){
            return configuration().getTargetNotFoundObservers().onTargetNotFound(this.context, sourceUri);
        }
        return null;
    }

    private boolean hasNoFountObservers(){
        return configuration().getTargetNotFoundObservers() != null;
    }

    private boolean hasHttpObservers(){
        return configuration().getHttpObservers() != null;
    }

    private boolean isWebScheme(Uri uri){
        // The scheme is lower-cased first, so "HTTPS" also matches. A URI without a scheme is
        // never treated as web.
        return uri.getScheme() != null && (uri.getScheme().toLowerCase().equals("http") || uri.getScheme().toLowerCase().equals("https"));
    }

    @Override
    public Extra thenExtra() {
        return this;
    }

    @Override
    public Extra putInt(String key, int value) {
        tokenBundle.putInt(key, value);
        return this;
    }

    @Override
    public Extra putLong(String key, long value) {
        tokenBundle.putLong(key, value);
        return this;
    }

    @Override
    public Extra putFloat(String key, float value) {
        tokenBundle.putFloat(key, value);
        return this;
    }

    @Override
    public Extra putDouble(String key, double value) {
        tokenBundle.putDouble(key, value);
        return this;
    }

    @Override
    public Extra putBoolean(String key, boolean value) {
        tokenBundle.putBoolean(key, value);
        return this;
    }

    @Override
    public Extra putByte(String key, byte value) {
        tokenBundle.putByte(key, value);
        return this;
    }

    @Override
    public Extra putShort(String key, short value) {
        tokenBundle.putShort(key, value);
        return this;
    }

    @Override
    public Extra putString(String key, String value) {
        tokenBundle.putString(key, value);
        return this;
    }

    @Override
    public Extra putCharSequence(String key, CharSequence value) {
        tokenBundle.putCharSequence(key, value);
        return this;
    }

    @Override
    public Extra putParcelable(String key, Parcelable parcelable) {
        tokenBundle.putParcelable(key, parcelable);
        return this;
    }

    @Override
    public Extra putSerializable(String key, Serializable serializable) {
        tokenBundle.putSerializable(key, serializable);
        return this;
    }

    private static final String DRAGON = "libDragon.so";
    /**
     * Output goes through android.util.Log under the DRAGON tag, and only in debug mode, which is
     * on by default.
     */
    public static void log(int level, String msg) {
        if (configuration().isDebugMode()) {
            Log.println(level, DRAGON, msg);
        }
    }

    /**
     * 检查是否为短链接
     *
     * @param uri     目标Uri
     * @return true 短链接，false 非短链接
     */
    private boolean checkIsShortLink(Uri uri) {
        boolean isShortLink = false;
        // Without a ShortLinkProc no URI counts as a short link, so navigation always takes the
        // direct path.
        ShortLinkProc shortLinkProcessor = configuration().getShortLinkProcessor();
        if (shortLinkProcessor != null) {
            isShortLink = shortLinkProcessor.isShortLink(uri);
        }
        return isShortLink;
    }

    /**
     * 检查是否为Universal Link
     *
     * @param uri     目标Uri
     * @return true 通用链接，false 非通用链接
     */
    private boolean checkIsUniversalLink(Uri uri) {
        return (uri != null && uri.getScheme() != null && uri.getHost() != null && "https".equals(uri.getScheme())
                && NavConstant.UNIVESAL_LINK_ARRAY.contains(uri.getHost()));
    }

    /**
     * 转换并处理短链接
     *
     * @param shortUri     目标Uri
     */
    private void transferAndProcShortLink(final Uri shortUri, final int requestCode) {
        // The null check mirrors checkIsShortLink, which only returns true when a processor is
        // set.
        ShortLinkProc shortLinkProcessor = configuration().getShortLinkProcessor();
        if (shortLinkProcessor != null) {
            shortLinkProcessor.getDetailLink(shortUri, new ShortLinkProc.ShortLinkCallBack() {
                @Override
                public void onSuccess(Uri uri) {
                    // The expanded URI replaces sourceUri before the launch, so every later step
                    // works on the full link.
                    sourceUri = uri;
                    startForResultDirectly(requestCode);
                }

                @Override
                public void onFail() {
                    // On failure the original short URI is restored and the launch still runs,
                    // leaving the not-found handling to the normal path.
                    sourceUri = shortUri;
                    startForResultDirectly(requestCode);
                }
            });
        }
    }
}
