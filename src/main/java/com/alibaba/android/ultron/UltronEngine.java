/*
 * Ties one context to four modules: parsing protocol data into components through the supplied
 * factory, validation, submission, and network queries bound to a business code and client.
 * Callers register a request intercept, per-tag parse intercepts and per-tag update listeners
 * through it, and look up built components by scanning the context's output list.
 */
package com.alibaba.android.ultron;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.component.IComponentFactory;
import com.alibaba.android.ultron.core.ParseModule;
import com.alibaba.android.ultron.core.QueryModule;
import com.alibaba.android.ultron.core.SubmitModule;
import com.alibaba.android.ultron.core.ValidateModule;
import com.alibaba.android.ultron.open.IComponentParseIntercept;
import com.alibaba.android.ultron.open.IComponentUpdatedListener;
import com.alibaba.android.ultron.open.IMtopRequestIntercept;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;

public class UltronEngine {
    private final String TAG = UltronEngine.class.getSimpleName();

    //核心模块
    protected ParseModule parseModule;
    protected ValidateModule validateModule;
    protected QueryModule queryModule;
    protected SubmitModule submitModule;
    //组件工厂，用于构建组件
    protected IComponentFactory componentFactory;

    protected UltronContext ultronContext;

    /**
     * A null factory is rejected up front because parsing depends on it. The context is created
     * before the modules, so it already exists when each module is handed this engine.
     */
    public UltronEngine(String bizCode, Mtop mtop, IComponentFactory componentFactory) {
        if (componentFactory == null) {
            throw new IllegalArgumentException("Build Ultron Engine Failed: Component Factory is Null!");
        }

        this.componentFactory = componentFactory;
        initUltronContext();
        this.parseModule = new ParseModule(this, componentFactory);
        this.validateModule = new ValidateModule(this);
        this.submitModule = new SubmitModule(this);
        this.queryModule = new QueryModule(this, bizCode, mtop);
    }

    /**
     * Replaces the context with an empty one, so anything parsed before is no longer reachable
     * through getUltronContext.
     */
    public void initUltronContext() {
        //初始化引擎上下文
        this.ultronContext = new UltronContext();
    }


    public UltronContext getUltronContext() {
        return ultronContext;
    }


    /**
     * When the module is absent the call is only logged, never thrown, so the caller gets no error
     * back.
     */
    public void setMtopRequestIntercept(IMtopRequestIntercept requestIntercept) {
        if (queryModule != null) {
            queryModule.setMtopRequestIntercept(requestIntercept);
        } else {
            Log.e(TAG, "~Inject Request Intercept Error: queryModule is Null !");
        }

    }

    /**
     * Intercepts are keyed by component tag and kept in the parse module.
     */
    public void addComponentParseIntercept(String componentTag, IComponentParseIntercept intercept) {
        if (parseModule != null) {
            parseModule.addParseIntercept(componentTag, intercept);
        } else {
            Log.e(TAG, "~Inject Component Parse Intercept Error: parseModule is Null !");
        }
    }

    public void addComponentUpdatedListener(String componentTag, IComponentUpdatedListener intercept) {
        if (parseModule != null) {
            parseModule.addUpdatedListener(componentTag, intercept);
        } else {
            Log.e(TAG, "~Inject Component Updated Listener Error: parseModule is Null !");
        }
    }


    /**
     * Delegates straight to the parse module and returns whatever list it builds from the data.
     */
    public List<Component> parseProtocolData(JSONObject data) {
        return parseModule.parse(data);
    }

    /**
     * Returns the first component whose id equals the argument. A null or empty id, or no output
     * yet, yields null. Components without an id report "", so they never match.
     */
    public Component findComponentById(String id) {
        if (ultronContext != null && ultronContext.getOutput() != null) {
            if (!TextUtils.isEmpty(id)) {
                for (Component component : this.ultronContext.getOutput()) {
                    if (id.equals(component.getId())) {
                        return component;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the first match is returned; a null tag never matches because equals(null) is false.
     */
    public Component findComponentByTag(String tag) {
        if (ultronContext != null && ultronContext.getOutput() != null) {
            for (Component component : this.ultronContext.getOutput()) {
                if (component.getTag() != null && component.getTag().equals(tag)) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the single lookups, this returns an empty list rather than null when nothing matches
     * or no output exists.
     */
    public List<Component> findComponents(String tag) {
        List<Component> components = new ArrayList<>();
        if (ultronContext != null && ultronContext.getOutput() != null) {
            for (Component component : this.ultronContext.getOutput()) {
                if (component.getTag() != null && component.getTag().equals(tag)) {
                    components.add(component);
                }
            }
        }

        return components;
    }

    public QueryModule getQueryModule() {
        return queryModule;
    }


    public ValidateModule getValidateModule() {
        return validateModule;
    }


    public SubmitModule getSubmitModule() {
        return submitModule;
    }
}
