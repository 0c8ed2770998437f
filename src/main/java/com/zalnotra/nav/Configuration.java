package com.zalnotra.nav;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the navigation settings shared by all calls. These are the request and target interceptor
 * lists, the observers for missing targets, HTTP targets, H5/Weex routing and exceptions, the
 * target map, country domains and several flags. The public setters return this, so calls can be
 * chained. Dragon keeps a single static instance and reads it on every navigation.
 */
public class Configuration {

    private NaviExceptionObserver naviExceptionObserver;

    /**
     * Debug logging is on by default; Dragon.log prints only while this is true.
     */
    private boolean debug = true;

    private HttpTargetFoundObserver httpObservers;
    private TargetNotFoundObserver targetNotFoundObservers;

    /**
     * When true, every navigation is treated as H5-limited, whatever is set on a single call.
     */
    private boolean bLimitH5 = false;

    private H5OrWeexObserver mH5OrWeexObserver;

    /**
     * Mutable map filled by putDomain and putDomains. A later entry for the same country replaces
     * the earlier one.
     */
    private Map<String, String> mCountryDomains = new HashMap<>();

    private String mSetCountry;

    private boolean bEnabledNewChain = true;

    /** 短链上层处理 */
    private ShortLinkProc mShortLinkProc;

    /**
     * Package-private, so only the navigation package creates it. It starts with an empty target
     * map so that lookups work before apply is called.
     */
    Configuration() {
        targetBinder = new TargetBinder(Collections.<String, Target>emptyMap());
    }

    private TargetBinder targetBinder;

    /**
     * The interceptors run in insertion order. The getters below return these live lists rather
     * than copies.
     */
    private final List<Interceptor> requestInterceptors = new ArrayList<>(3);
    private final List<Interceptor> targetInterceptors = new ArrayList<>(3);

    /**
     * Stores a new HashMap copy of the given map, so later changes to the caller's map object do
     * not change the lookup table.
     */
    void apply(final Map<String, Target> targetMap) {
        targetBinder.setTargetMap(new HashMap<String, Target>(targetMap));
    }

    /**
     * You can filter or hold the request,
     * or you can change it.
     *
     * @param requestInterceptor request interceptor
     * @return this for chaining call
     */
    public Configuration addRequestInterceptor(final Interceptor requestInterceptor) {
        // Duplicates are not filtered; an interceptor added twice runs twice.
        requestInterceptors.add(requestInterceptor);
        return this;
    }

    /**
     * You can filter or hold the target,
     * or you can change it or redirect to another URL.
     *
     * @param targetInterceptor target interceptor
     * @return this for chaining call
     */
    public Configuration addTargetInterceptor(final Interceptor targetInterceptor) {
        targetInterceptors.add(targetInterceptor);
        return this;
    }

    /**
     * http not found observers,
     * @param observers observes
     * @return this for chaining call
     */
    public Configuration setHttpTargetFoundObserver(final HttpTargetFoundObserver observers) {
        httpObservers = observers;
        return this;
    }

    /**
     * TargetNotFoundObserver,
     * @param observers observers
     * @return this for chaining call
     */
    public Configuration setTargetNotFoundObserver(final TargetNotFoundObserver observers) {
        targetNotFoundObservers = observers;
        return this;
    }

    /**
     * 设置Nav异常捕获拦截器
     */
    public Configuration setNaviExObserver(final NaviExceptionObserver observers) {
        naviExceptionObserver = observers;
        return this;
    }

    public NaviExceptionObserver getNaviExceptionObserver() {
        return naviExceptionObserver;
    }

    /**
     * 命中target时，区分是怎样的跳转逻辑
     */
    public Configuration setH5OrWeexObserver(H5OrWeexObserver h5OrWeexObserver) {
        this.mH5OrWeexObserver = h5OrWeexObserver;
        return this;
    }

    public H5OrWeexObserver getH5OrWeexObserver() {
        return mH5OrWeexObserver;
    }

    public Configuration setDebugMode(final boolean debugMode) {
        debug = debugMode;
        return this;
    }

    boolean isDebugMode() {
        return debug;
    }

    public Configuration setAllLimitH5(boolean bLimitH5){
        this.bLimitH5 = bLimitH5;
        return this;
    }

    boolean isAllLimitH5(){
        return bLimitH5;
    }

    TargetNotFoundObserver getTargetNotFoundObservers() {
        return targetNotFoundObservers;
    }

    HttpTargetFoundObserver getHttpObservers() {
        return httpObservers;
    }

    List<Interceptor> getRequestInterceptors() {
        return requestInterceptors;
    }

    List<Interceptor> getTargetInterceptors() {
        return targetInterceptors;
    }

    /**
     * Served by TargetBinder, which holds the map given to apply.
     */
    Map<? extends String, ? extends Target> getTargetMap() {
        return targetBinder.getTargetMap();
    }

    Target getTarget(String targetKey) {
        return targetBinder.getTarget(targetKey);
    }


    /**
     * 设置国家对应域名
     */
    public Configuration putDomain(String country, String domain) {
        mCountryDomains.put(country, domain);
        return this;
    }

    /**
     * Adds to existing entries rather than replacing the map; keys already present are
     * overwritten.
     */
    public Configuration putDomains(Map<String, String> domains) {
        mCountryDomains.putAll(domains);
        return this;
    }

    /**
     * Returns the live map, so callers can change the stored domains through it.
     */
    public Map<String, String> getCountryDomains() {
        return mCountryDomains;
    }

    /**
     * 设置当前国家
     */
    public Configuration setCountry(String country) {
        mSetCountry = country;
        return this;
    }

    public String getCountry() {
        return mSetCountry;
    }

    public boolean isEnabledNewChain() {
        return bEnabledNewChain;
    }

    public Configuration setEnabledNewChain(boolean bEnabledNewChain) {
        this.bEnabledNewChain = bEnabledNewChain;
        return this;
    }

    public void setShortLinkProcessor(ShortLinkProc shortLinkProcessor) {
        this.mShortLinkProc = shortLinkProcessor;
    }

    public ShortLinkProc getShortLinkProcessor() {
        return mShortLinkProc;
    }
}
