/*
 * Holds the collaborators a trade engine is built from: the Ultron engine, parse interceptors,
 * update listeners, component mapping, page structure filter, widget factory and router. A Builder
 * collects them; some setters reject null and others ignore it. build hands the builder to the
 * constructor, which copies each field once. There are no setters, so the values stay fixed after
 * construction.
 */
package com.zalnotra.android.trade.kit.core;

import com.alibaba.android.ultron.UltronEngine;
import com.zalnotra.android.trade.kit.core.component.AbsComponentParseInterceptor;
import com.zalnotra.android.trade.kit.core.component.AbsComponentUpdatedListener;
import com.zalnotra.android.trade.kit.core.filter.IPageStructureFilter;
import com.zalnotra.android.trade.kit.core.mapping.AbsTradeComponentMapping;
import com.zalnotra.android.trade.kit.core.router.LazBasicRouter;
import com.zalnotra.android.trade.kit.core.widget.IBasicWidgetFactory;

/**
 * <p>
 * The Configuration for Trade Engine
 */
public class LazTradeConfig {

    /**
     * The engine parses protocol data with this and registers interceptors and listeners on it;
     * the Builder rejects null, but build does not check that it was set.
     */
    private UltronEngine ultronService;

    /**
     * Optional: when null the engine skips registering parse interceptors.
     */
    private AbsComponentParseInterceptor componentParseIntercepts;

    /**
     * Optional: when null the engine skips registering component-updated listeners.
     */
    private AbsComponentUpdatedListener componentUpdatedListeners;

    /**
     * Source of the view holder indexer that the engine returns from getViewHolderIndexer.
     */
    private AbsTradeComponentMapping componentMapping;

    /**
     * Turns the parsed component list into an IPageStructure in the engine's parsePageStructure.
     */
    private IPageStructureFilter pageSegmentFilter;

    private IBasicWidgetFactory widgetFactory;

    /**
     * When left null, the engine's getRouter falls back to creating a router by reflection.
     */
    private LazBasicRouter tradeRouter;


    /**
     * Copies the builder's references as they stand now, so later builder calls do not change this
     * config.
     */
    public LazTradeConfig(Builder builder) {
        this.ultronService = builder.ultronService;
        this.componentParseIntercepts = builder.componentParseIntercepts;
        this.componentUpdatedListeners = builder.componentUpdatedListener;
        this.componentMapping = builder.componentMapping;
        this.pageSegmentFilter = builder.pageSegmentFilter;
        this.widgetFactory = builder.widgetFactory;
        this.tradeRouter = builder.tradeRouter;
    }


    public UltronEngine getUltronService() {
        return ultronService;
    }

    public AbsComponentParseInterceptor getComponentParseIntercepts() {
        return componentParseIntercepts;
    }

    public AbsComponentUpdatedListener getComponentUpdatedListeners() {
        return componentUpdatedListeners;
    }

    public AbsTradeComponentMapping getComponentMapping() {
        return componentMapping;
    }

    public IPageStructureFilter getPageSegmentFilter() {
        return pageSegmentFilter;
    }

    public IBasicWidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    public LazBasicRouter getTradeRouter() {
        return tradeRouter;
    }



    /**
     * Each setter returns this so calls chain. The Ultron engine, mapping, filter and router
     * setters throw IllegalArgumentException on null; the optional ones keep their previous value.
     */
    public static class Builder {

        private UltronEngine ultronService;

        private AbsComponentParseInterceptor componentParseIntercepts;

        private AbsComponentUpdatedListener componentUpdatedListener;

        private AbsTradeComponentMapping componentMapping;

        private IPageStructureFilter pageSegmentFilter;

        private IBasicWidgetFactory widgetFactory;

        private LazBasicRouter tradeRouter;


        public Builder ultronService(UltronEngine ultronService) {
            if (ultronService == null) {
                throw new IllegalArgumentException("The Ultron Mtop Services Can't be Null!");
            }
            this.ultronService = ultronService;
            return this;
        }

        /**
         * A null argument is ignored, so componentParseIntercept(a).componentParseIntercept(null)
         * keeps a.
         */
        public Builder componentParseIntercept(AbsComponentParseInterceptor componentParseIntercepts) {
            if (componentParseIntercepts != null) {
                this.componentParseIntercepts = componentParseIntercepts;
            }
            return this;
        }

        public Builder componentUpdatedListener(AbsComponentUpdatedListener componentUpdatedListener) {
            if (componentUpdatedListener != null) {
                this.componentUpdatedListener = componentUpdatedListener;
            }
            return this;
        }

        public Builder componentMapping(AbsTradeComponentMapping componentMapping) {
            if (componentMapping == null) {
                throw new IllegalArgumentException("Trade Component Mapping Can't be Null !");
            }
            this.componentMapping = componentMapping;
            return this;
        }

        public Builder pageSegmentFilter(IPageStructureFilter pageSegmentFilter) {
            if (pageSegmentFilter == null) {
                throw new IllegalArgumentException("The Page Structure Segments Filter Can't be Null!");
            }
            this.pageSegmentFilter = pageSegmentFilter;
            return this;
        }

        public Builder widgetFactory(IBasicWidgetFactory widgetFactory) {
            if (widgetFactory != null) {
                this.widgetFactory = widgetFactory;
            }
            return this;
        }

        public Builder router(LazBasicRouter tradeRouter) {
            if (tradeRouter == null) {
                throw new IllegalArgumentException("The Biz Router Can't be Null!");
            }
            this.tradeRouter = tradeRouter;
            return this;
        }


        /**
         * Checks nothing: a required setter that was never called leaves its field null in the
         * built config.
         */
        public LazTradeConfig build() {
            return new LazTradeConfig(this);
        }
    }




}
