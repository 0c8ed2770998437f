/*
 * Turns a server JSON module into a flat, depth-first list of components and keeps the engine's
 * UltronContext in step with it. parse chooses a full rebuild when the reload flag is true, and
 * otherwise an incremental pass that reloads only the components whose keys appear in the new data
 * and merges new linkage fields. The full rebuild walks hierarchy.structure from the root key. It
 * creates each component through the factory, records it in the context index, and lets a per-tag
 * interceptor rewrite the list for that subtree. Per-tag listeners are told after incremental
 * reloads.
 */
package com.alibaba.android.ultron.core;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.ultron.UltronContext;
import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.component.IComponentFactory;
import com.alibaba.android.ultron.open.IComponentParseIntercept;
import com.alibaba.android.ultron.open.IComponentUpdatedListener;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 解析模块
 * </p>
 *
 */
public class ParseModule {
    private static final String TAG = "ParseModule";

    private static final String NODE_RELOAD = "reload";
    private static final String NODE_DATA = "data";
    private static final String NODE_HIERARCHY = "hierarchy";
    private static final String NODE_LINKAGE = "linkage";
    private static final String NODE_LIFECYCLE = "lifecycle";
    private static final String NODE_ROOT = "root";
    private static final String NODE_STRUCTURE = "structure";
    private static final String NODE_COMMON = "common";

    protected UltronEngine ultronEngine;
    protected IComponentFactory componentFactory;
    /**
     * Keyed by component tag, one interceptor per tag; adding again for the same tag replaces the
     * earlier one.
     */
    private Map<String, IComponentParseIntercept> parseInterceptors = new HashMap<>();
    /**
     * Keyed by component tag; only renewalParse consults these.
     */
    private Map<String, IComponentUpdatedListener> updatedListeners = new HashMap<>();

    public ParseModule(UltronEngine ultronEngine, IComponentFactory componentFactory) {
        this.ultronEngine = ultronEngine;
        this.componentFactory = componentFactory;
    }

    /**
     * 添加指定组件的解析拦截器
     *
     * @param componentTag 组件名称
     * @param interceptor  解析拦截器
     */
    public void addParseIntercept(String componentTag, IComponentParseIntercept interceptor) {
        // Empty tags and null interceptors are ignored rather than stored.
        if (TextUtils.isEmpty(componentTag) || interceptor == null) {
            return;
        }
        this.parseInterceptors.put(componentTag, interceptor);
    }

    /**
     * 删除指定组件的解析拦截器
     *
     * @param componentTag 组件名称
     */
    public void removeParseIntercept(String componentTag) {
        if (this.parseInterceptors.containsKey(componentTag)) {
            this.parseInterceptors.remove(componentTag);
        }
    }

    /**
     * 添加指定组件的更新监听器
     *
     * @param componentTag      组件名称
     * @param componentListener 更新监听器
     */
    public void addUpdatedListener(String componentTag, IComponentUpdatedListener componentListener) {

        if (TextUtils.isEmpty(componentTag) || componentListener == null) {
            return;
        }

        this.updatedListeners.put(componentTag, componentListener);
    }

    /**
     * 删除指定组件的更新监听器
     *
     * @param componentTag 组件名称
     */
    public void removeUpdatedListener(String componentTag) {
        if (this.updatedListeners.containsKey(componentTag)) {
            this.updatedListeners.remove(componentTag);
        }
    }

    /**
     * 原始json数据解析成Component树
     *
     * @param jsonModule json原始数据
     * @return 组件列表，解析失败时为null
     */
    public List<Component> parse(JSONObject jsonModule) {
        if (jsonModule == null) {
            return null;
        }

        try {
            // A missing or false reload flag picks the incremental path, which relies on an
            // earlier full rebuild having filled the context; any throwable from either path, such
            // as a cast failure on an unexpected node type, is logged and becomes a null result.
            return jsonModule.getBooleanValue(NODE_RELOAD) ?
                reloadParse(jsonModule) : renewalParse(jsonModule);
        } catch (Throwable e) {
            Log.e(TAG, "Parse exception:::" + e.getMessage());
            return null;
        }
    }

    /**
     * 重载数据
     *
     * @return 组件列表
     */
    private List<Component> reloadParse(JSONObject jsonModule) {
        if (jsonModule == null) {
            return null;
        }

        JSONObject data = jsonModule.getJSONObject(NODE_DATA);
        JSONObject hierarchy = jsonModule.getJSONObject(NODE_HIERARCHY);
        JSONObject linkage = jsonModule.getJSONObject(NODE_LINKAGE);
        JSONObject lifecycle = jsonModule.getJSONObject(NODE_LIFECYCLE);

        // lifecycle may be missing, but data, hierarchy and linkage are required; if any of them
        // is absent the method returns null before touching the context.
        if (data == null || hierarchy == null || linkage == null) {
            return null;
        }

        String rootKey = hierarchy.getString(NODE_ROOT);
        if (rootKey == null || rootKey.isEmpty()) {
            return null;
        }

        JSONObject structure = hierarchy.getJSONObject(NODE_STRUCTURE);
        if (structure == null) {
            return null;
        }

        // A missing or empty lifecycle, or pageNum 1, starts a fresh context; pageNum 2 or more
        // keeps the existing one and passes isPagination true to the setters below; pageNum 0 or
        // below does neither.
        boolean isPagination = false;
        if (lifecycle == null || lifecycle.isEmpty()) {
            ultronEngine.initUltronContext();
        } else {
            int pageNum = lifecycle.getIntValue("pageNum");
            if (pageNum == 1) {
                ultronEngine.initUltronContext();
            }
            if (pageNum > 1) {
                isPagination = true;
            }
        }

        // resolve reads data and structure from this object at every level of recursion, so it
        // must be filled first.
        ParseContext context = new ParseContext();
        context.setData(data);
        context.setRootKey(rootKey);
        context.setStructure(structure);
        // Runs after any initUltronContext call above, so components are indexed into the context
        // that the setters below then fill.
        List<Component> output = resolve(rootKey, context, null);

        UltronContext ultronContext = ultronEngine.getUltronContext();
        ultronContext.setData(data, isPagination);
        ultronContext.setHierarchy(hierarchy, isPagination);
        ultronContext.setLinkage(linkage, isPagination);
        ultronContext.setLifecycle(lifecycle);
        ultronContext.setOutput(output, isPagination);

        return output;
    }

    /**
     * 更新数据
     * @return 组件列表
     */
    private List<Component> renewalParse(JSONObject jsonModule) {
        // Reuses the maps stored by the last full rebuild; the data object and output list are
        // edited in place.
        UltronContext ultronContext = ultronEngine.getUltronContext();
        JSONObject data = ultronContext.getData();
        List<Component> output = ultronContext.getOutput();
        Map<String, Component> index = ultronContext.getIndex();

        // Without an index there is nothing to match keys against, so the current output is
        // returned unchanged.
        if (jsonModule == null || index == null) {
            return output;
        }

        JSONObject newData = jsonModule.getJSONObject(NODE_DATA);
        if (newData != null && !newData.isEmpty()) {

            for (Map.Entry<String, Object> node : newData.entrySet()) {
                String key = node.getKey();

                // Each value in the new data node must be a JSON object; any other type throws
                // here and parse returns null.
                JSONObject conData = (JSONObject)node.getValue();
                Component originCom = index.get(key);

                // Keys with no indexed component are skipped, so this path never adds components
                // and does not store their data.
                if (originCom != null) {
                    // Example: a component at position 4 is reloaded, removed and put back at 4,
                    // so its place in the list is kept; an indexed component not in output gives
                    // -1 and is reloaded without list changes.
                    int location = output.indexOf(originCom);
                    originCom.reload(conData);
                    originCom.handelParentRelationship();

                    if (location >= 0) {
                        output.remove(location);
                        output.add(location, originCom);
                    }

                    // Stores the new node in the shared data map, so a later lookup by this key
                    // sees the reloaded values.
                    data.put(key, conData);

                    IComponentUpdatedListener updatedListener = updatedListeners.get(originCom.getTag());
                    if (updatedListener != null) {
                        updatedListener.onUpdated(originCom);
                    }
                }
            }

            // Linkage is merged only inside the non-empty data branch, so a response carrying
            // linkage but no data leaves linkage unchanged.
            JSONObject newlinkage = jsonModule.getJSONObject(NODE_LINKAGE);

            if (newlinkage != null) {
                LinkageModule linkage = ultronContext.getLinkage();
                for (Map.Entry<String, Object> node : newlinkage.entrySet()) {
                    if (NODE_COMMON.equals(node.getKey())) {
                        JSONObject param = (JSONObject)node.getValue();
                        if (param != null) {

                            // 已有common时合并字段，否则直接替换
                            JSONObject common = linkage.getCommon();

                            if (common != null) {
                                for (Map.Entry<String, Object> commonEntry : param.entrySet()) {
                                    // Incoming fields overwrite same-named ones and others are
                                    // kept: {a:1, b:2} merged with {b:3} gives {a:1, b:3}.
                                    common.put(commonEntry.getKey(), commonEntry.getValue());
                                }
                            } else {
                                linkage.resetCommon(param);
                            }
                        }
                    } else {
                        // Any other key replaces its whole value in the raw linkage object through
                        // updateField.
                        linkage.updateField(node.getKey(), node.getValue());
                    }
                }
            }
        }
        return output;
    }

    /**
     * json对象解析成component组件树
     *
     * @param pageKey  当前层级的模块key
     * @param context  面板节点树的解析上下文
     * @param parent   组件树中当前节点的父节点
     */
    private List<Component> resolve(String pageKey, ParseContext context, Component parent) {

        // An empty key, which includes a null child cast from the structure array, yields null and
        // the caller skips it.
        if (TextUtils.isEmpty(pageKey)) {
            return null;
        }

        List<Component> components = new ArrayList<>();
        JSONObject data = context.getData();
        JSONObject structure = context.getStructure();
        Map<String, Component> index = ultronEngine.getUltronContext().getIndex();

        // A missing data entry gives null conData and the factory decides what to do; a factory
        // throwable is logged and the node gets no component, but its children are still resolved,
        // with a null parent.
        JSONObject conData = data.getJSONObject(pageKey);
        Component current = null;
        try {
            current = componentFactory.generate(conData);
        } catch (Throwable e) {
            Log.e(TAG, "Resolve exception:::" + e.getMessage());
        }

        // Only created components enter the list and the index, keyed by their data key.
        if (current != null) {
            current.setParent(parent);
            components.add(current);
            index.put(pageKey, current);
        }

        // Pre-order walk: a node is listed before its children, so root R with children A (which
        // has child A1) and B yields R, A, A1, B.
        JSONArray children = structure.getJSONArray(pageKey);
        if (children != null) {
            for (Object child : children) {
                List<Component> resolveLayer = resolve((String)child, context, current);
                if (resolveLayer != null) {
                    components.addAll(resolveLayer);
                }
            }
        }

        if (current != null) {
            String currentTag = current.getTag();
            // The interceptor gets this node's whole subtree list, the node itself included, and
            // its return value replaces that list in the parent's result.
            IComponentParseIntercept parseIntercept = parseInterceptors.get(currentTag);
            if (parseIntercept != null) {
                return parseIntercept.execute(components);
            }
        }

        return components;
    }

    /**
     * json对象过滤完整性
     *
     * @param pageKey  当前层级的模块key
     * @param parent   组件树中当前节点的父节点
     * @param validComp 所有有效的模块的key集合
     */
    private List<Component> filterValid(String pageKey, Component parent, HashSet<String> validComp) {

        // Same walk as resolve, but over the data and structure stored in the context; it reuses a
        // component already in the index and only generates one for an unknown key, and records
        // each key that yields a component in validComp.
        if (TextUtils.isEmpty(pageKey)) {
            return null;
        }

        UltronContext ultronContext = ultronEngine.getUltronContext();

        List<Component> components = new ArrayList<>();
        JSONObject data = ultronContext.getData();
        JSONObject structure = ultronContext.getStructure();
        Map<String, Component> index = ultronContext.getIndex();

        JSONObject conData = data.getJSONObject(pageKey);
        Component newCurrent = null;
        try {
            Component originCom = index.get(pageKey);

            if (originCom != null) {
                newCurrent = originCom;
            } else {
                newCurrent = componentFactory.generate(conData);
            }
        } catch (Exception ex) {
            Log.e(TAG, "FilterValid exception:::" + ex.getMessage());
        }

        if (newCurrent != null) {
            newCurrent.setParent(parent);
            components.add(newCurrent);
            // Existing index entries are never overwritten, so a reused component keeps its slot.
            if (index != null && !index.containsKey(pageKey)) {
                index.put(pageKey, newCurrent);
            }
            validComp.add(pageKey);
        }

        JSONArray children = structure.getJSONArray(pageKey);
        if (children != null) {
            for (Object node : children) {
                // Null structure entries are skipped before the cast.
                if (node != null) {
                    List<Component> resolveLayer = filterValid((String)node, newCurrent, validComp);
                    if (resolveLayer != null) {
                        components.addAll(resolveLayer);
                    }
                }
            }
        }

        if (newCurrent != null) {
            String currentTag = newCurrent.getTag();
            IComponentParseIntercept parseIntercept = parseInterceptors.get(currentTag);
            if (parseIntercept != null) {
                return parseIntercept.execute(components);
            }
        }

        return components;
    }
}
