/*
 * Builds the JSON payloads sent to the server. generateAsyncRequestData packs one triggering
 * component plus the components its linkage input lists, and generateSyncSubmitData packs every
 * submittable component in the context index. Both hand their components to formatProtocolData,
 * which trims each component's data through simplifyRequestData using the async or sync rule map
 * from the linkage module. It then wraps the result as data, linkage, hierarchy and, for async
 * calls, operator. Everything is read from the engine's current context at call time, so the
 * context and its index must be in place before either public method runs.
 */
package com.alibaba.android.ultron.core;

import android.text.TextUtils;

import com.alibaba.android.ultron.UltronContext;
import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubmitModule {

    /**
     * Source of the context, index and linkage module, read fresh on every call rather than cached
     * here.
     */
    protected UltronEngine engine;

    public SubmitModule(UltronEngine engine) {
        this.engine = engine;
    }

    /**
     * 主要用于联动的数据上传请求
     */
    public JSONObject generateAsyncRequestData(Component component) {
        // Returns null for a null component or a missing context or index, and for any exception
        // thrown while collecting components, because the whole body sits inside the try.
        if (component == null) {
            return null;
        }
        try {
            UltronContext ultronContext = engine.getUltronContext();
            if (ultronContext == null) {
                return null;
            }
            Map<String, Component> index = ultronContext.getIndex();
            if (index == null) {
                return null;
            }
            JSONArray linkage_input = ultronContext.getLinkage().getInput();
            // A set, so a linkage input entry that resolves to the triggering component itself (by
            // the components' equals) is not added twice.
            Set<Component> components = new HashSet<>();
            components.add(component);
            // With no linkage input only the triggering component is sent; it still goes in as the
            // operator, so formatProtocolData uses the async rule and query params.
            if (linkage_input == null || linkage_input.isEmpty()) {
                return formatProtocolData(components, component);
            }
            // Each input entry is a component id looked up in the index, and ids with no component
            // are skipped; for example input ["a","x"] with only "a" indexed sends the trigger
            // plus component a.
            for (Object componentId : linkage_input) {
                if (index.get((String) componentId) == null) {
                    continue;
                }
                components.add(index.get((String) componentId));
            }
            return formatProtocolData(components, component);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 生成同步组件信息
     */
    public JSONObject generateSyncSubmitData() {
        // Unlike the async path nothing here is wrapped in try, so exceptions from the context or
        // from components reach the caller.
        UltronContext ultronContext = engine.getUltronContext();
        if (ultronContext == null) {
            return null;
        }
        Map<String, Component> index = ultronContext.getIndex();
        if (index == null) {
            return null;
        }
        int size = index.size();
        List<Component> components = new ArrayList<>(size);
        // Only non-null components that report isSubmittable are kept; an empty index yields a
        // payload whose data object is empty.
        for (Component syncComponent : index.values()) {
            if (syncComponent != null
                    && syncComponent.isSubmittable()) {
                components.add(syncComponent);
            }
        }
        // A null operator makes formatProtocolData use the sync rule map and submitParams.
        return formatProtocolData(components, null);
    }

    /**
     * 按照Schema中的配置规则 精简每个组件的数据
     */
    private JSONObject simplifyRequestData(Component component, LinkedHashMap<String, JSONArray> data_submit_rule) {
        // With no rule map at all, the component's data object is returned unchanged.
        if (data_submit_rule == null) {
            return component.getComponentData();
        }

        //获取特定组件的规格列表
        JSONArray componentKeyRule = data_submit_rule.get(component.getTag());
        // A rule keyed by the component's tag wins over one keyed by its type; the type is looked
        // up only when no tag rule exists.
        if (componentKeyRule == null) {
            componentKeyRule = data_submit_rule.get(component.getType());
        }

        //没有规则时使用完整的组件数据
        if (componentKeyRule == null) {
            return component.getComponentData();
        }

        // Top-level entries are copied into a new LinkedHashMap, so removing fields here leaves
        // the component's own data untouched, while nested values stay shared.
        JSONObject simplifyComponentData = new JSONObject(new LinkedHashMap<String, Object>(component.getComponentData()));
        simplifyComponentData.remove("fields");

        //生成一个新的fields来保存配置过的内容
        JSONObject simplifyFields = new JSONObject();
        // Each rule entry below copies parts of these original fields into simplifyFields; any
        // field no rule names is dropped from the result.
        JSONObject originFields = component.getFields();

        //进入特定的精简环节
        for (int i = 0; i < componentKeyRule.size(); i++) {

            // The entry's shape picks the branch: a dot without [] selects keys of an object, []
            // with a dot selects keys of each array element, and a bare name copies the value as a
            // string. An entry with [] but no dot, such as list[], matches no branch and is
            // ignored.
            String fieldName = componentKeyRule.getString(i);
            int arrayIndex = fieldName.indexOf("[]");
            int objectKeyIndex = fieldName.indexOf(".");
            List<String> objectKeys = null;

            //比如fieldName为header.title_id
            if (arrayIndex == -1
                    && objectKeyIndex > -1) {

                JSONObject simplifyObject = new JSONObject();
                String key = fieldName.substring(0, objectKeyIndex);
                String objKey = fieldName.substring(objectKeyIndex + 1);
                // Example: header.[a,b] gives key header and objKey [a,b]; the brackets are
                // stripped and the rest is split on commas into a and b, so fields.header becomes
                // {a:…, b:…}. Spaces after commas stay part of the key names.
                if (objKey.startsWith("[")) {
                    objKey = objKey.replaceAll("\\[", "");
                    objKey = objKey.replaceAll("\\]", "");
                    objectKeys = Arrays.asList(objKey.split(","));
                } else {
                    objectKeys = new ArrayList<>();
                    objectKeys.add(objKey);
                }

                // A missing object field skips the rule, so header is left out of fields rather
                // than set to an empty object.
                JSONObject originFieldData = originFields.getJSONObject(key);
                if (originFieldData == null) {
                    continue;
                }

                for (String objectKey : objectKeys) {
                    simplifyObject.put(objectKey, originFieldData.get(objectKey));
                }

                simplifyFields.put(key, simplifyObject);
            }
            //比如fieldName为main_layouts_unshaded_body[].img
            else if (arrayIndex > -1
                    && objectKeyIndex > -1) {

                JSONArray simplifyArray = new JSONArray();
                // The key is the text before [] and the keys follow the dot, e.g. body[].img gives
                // key body and keys [img].
                String key = fieldName.substring(0, arrayIndex);
                String objKey = fieldName.substring(objectKeyIndex + 1);
                if (objKey.startsWith("[")) {
                    objKey = objKey.replaceAll("\\[", "");
                    objKey = objKey.replaceAll("\\]", "");
                    objectKeys = Arrays.asList(objKey.split(","));
                } else {
                    objectKeys = new ArrayList<>();
                    objectKeys.add(objKey);
                }

                // A missing array or a non-object element throws here; formatProtocolData catches
                // that and sends the component's full data instead.
                JSONArray originFieldArray = originFields.getJSONArray(key);
                // Each element becomes a new object holding only the listed keys, so a three-item
                // array with rule body[].img yields three {img:…} objects.
                for (int m = 0; m < originFieldArray.size(); m++) {
                    JSONObject simplifyObject = new JSONObject();
                    for (String objectKey : objectKeys) {
                        simplifyObject.put(objectKey, originFieldArray.getJSONObject(m).get(objectKey));
                    }
                    simplifyArray.add(simplifyObject);
                }

                simplifyFields.put(key, simplifyArray);
            }
            //字符串类型的属性直接加入
            else if (arrayIndex == -1
                    && objectKeyIndex == -1) {
                String key = fieldName;
                // Non-string values are stored as their string form, and a missing field is stored
                // as null.
                String value = originFields.getString(key);
                simplifyFields.put(key, value);
            }
        }

        // The trimmed fields replace the removed original, so the result keeps the component's
        // other top-level entries plus only the configured fields.
        simplifyComponentData.put("fields", simplifyFields);
        return simplifyComponentData;
    }

    /**
     * A non-null component marks an async linkage request: it selects the async rule and query
     * params and is named as operator, while null means a sync submit.
     */
    private JSONObject formatProtocolData(Collection<Component> components, Component component) {
        //特殊的异步联动处理
        boolean async_task = component != null;

        //获取上传字段规则
        UltronContext ultronContext = engine.getUltronContext();
        // The context must be non-null here; both public callers return early otherwise.
        LinkageModule linkageModule = ultronContext.getLinkage();
        LinkedHashMap<String, JSONArray> data_submit_rule = null;
        // Without a linkage module no rule applies, so every component is sent with its full data,
        // and linkage carries neither common nor signature.
        if (linkageModule != null) {
            if (async_task) {
                data_submit_rule = linkageModule.getAsyncSimplifyRule();
            } else {
                data_submit_rule = linkageModule.getSyncSimplifyRule();
            }
        }

        //0.精简后的组件数据
        JSONObject data = new JSONObject();
        for (Component submit_component : components) {

            JSONObject simplifyComponentData;
            // A failing simplification for one component falls back to its full data instead of
            // failing the whole payload.
            try {
                simplifyComponentData = simplifyRequestData(submit_component, data_submit_rule);
            } catch (Exception e) {
                simplifyComponentData = submit_component.getComponentData();
            }

            // Components with null data are left out; entries are keyed by component key, so two
            // components sharing a key keep only the last one written.
            if (simplifyComponentData != null) {
                data.put(submit_component.getComponentKey(), simplifyComponentData);
            }
        }

        //1. 交互控制模块
        JSONObject linkageData = new JSONObject();
        if (linkageModule != null) {
            JSONObject linkageJson = null;

            // A null queryParams sends the module's common object. Otherwise a fresh object holds
            // compress and, when non-empty, queryParams; for example an empty string gives only
            // {compress:…}.
            if (async_task) {
                String queryParam = linkageModule.getQueryParams();
                if (queryParam == null) {
                    linkageJson = linkageModule.getCommon();
                } else {
                    linkageJson = new JSONObject();
                    if (!queryParam.isEmpty()) {
                        linkageJson.put("queryParams", queryParam);
                    }
                    linkageJson.put("compress", linkageModule.isCompress());
                }

            } else {
                // The sync path mirrors the async choice, but with submitParams.
                String submitParam = linkageModule.getSubmitParams();
                if (submitParam == null) {
                    linkageJson = linkageModule.getCommon();
                } else {
                    linkageJson = new JSONObject();
                    if (!submitParam.isEmpty()) {
                        linkageJson.put("submitParams", submitParam);
                    }
                    linkageJson.put("compress", linkageModule.isCompress());
                }
            }
            linkageData.put("common", linkageJson);
        }

        // The signature is added only when non-empty.
        String signature = linkageModule != null ? linkageModule.getSignature() : null;
        if (!TextUtils.isEmpty(signature)) {
            linkageData.put("signature", signature);
        }

        //2. 数据结构层级信息
        JSONObject hierarchyData = new JSONObject();
        // The context structure is sent unchanged under hierarchy.structure.
        hierarchyData.put("structure", ultronContext.getStructure());

        //3. 总共封装为协议数据
        JSONObject mainStreamData = new JSONObject();
        mainStreamData.put("data", data);
        mainStreamData.put("linkage", linkageData);
        mainStreamData.put("hierarchy", hierarchyData);
        //用于异步联动触发设置
        if (component != null) {
            mainStreamData.put("operator", component.getComponentKey());
        }

        return mainStreamData;
    }
}
