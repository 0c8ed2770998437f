/*
 * Holds the linkage section of a response and caches its common object, its input and request
 * arrays, its signature string, and its syncSubmit and asyncSubmit nodes turned into
 * insertion-ordered key-to-array rules. reload replaces each cached part whose key is present in a
 * full linkage object. update merges a later object into the cache: input keys and submit rules
 * are only added when absent, never overwritten. The getters read the compress, queryParams and
 * submitParams values out of common, and resetCommon and updateField let callers patch common or
 * the raw object.
 */
package com.alibaba.android.ultron.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 * 联动模块
 * </p>
 *
 */
public class LinkageModule {

    private static final String NODE_COMMON = "common";

    private static final String FIELD_QUERY_PARAMS = "queryParams";
    private static final String FIELD_SUBMIT_PARAMS = "submitParams";
    private static final String FIELD_COMPRESS = "compress";

    private static final String NODE_INPUT = "input";
    private static final String NODE_REQUEST = "request";
    private static final String NODE_SIGNATURE = "signature";
    private static final String NODE_SYNC_SUBMIT = "syncSubmit";
    private static final String NODE_ASYNC_SUBMIT = "asyncSubmit";

    /**
     * The raw object from the last non-null reload; getJsonData returns it and updateField writes
     * into it.
     */
    private JSONObject linkage;
    private JSONObject common;
    private JSONArray input;
    private JSONArray request;
    private String signature;
    /**
     * LinkedHashMap keeps the key order of the source JSON; the field stays null until a
     * syncSubmit node is seen.
     */
    private LinkedHashMap<String, JSONArray> syncSimplifyRule;
    private LinkedHashMap<String, JSONArray> asyncSimplifyRule;

    public LinkageModule(JSONObject linkage) {
        this.reload(linkage);
    }

    /**
     * 重新设置数据
     *
     * @param linkage 模块数据
     */
    public void reload(JSONObject linkage) {
        // Null input leaves every cached field as it was.
        if (linkage == null) {
            return;
        }
        this.linkage = linkage;

        // Each field is replaced only when its key is present, so a reload that lacks signature
        // keeps the signature from the earlier reload.
        if (linkage.containsKey(NODE_COMMON)) { this.common = this.linkage.getJSONObject(NODE_COMMON); }
        if (linkage.containsKey(NODE_INPUT)) { this.input = this.linkage.getJSONArray(NODE_INPUT); }
        if (linkage.containsKey(NODE_REQUEST)) { this.request = linkage.getJSONArray(NODE_REQUEST); }
        if (linkage.containsKey(NODE_SIGNATURE)) { this.signature = this.linkage.getString(NODE_SIGNATURE); }
        if (linkage.containsKey(NODE_SYNC_SUBMIT)) {
            this.syncSimplifyRule = this.parseSimplifyRule(this.linkage.getJSONObject(NODE_SYNC_SUBMIT));
        }
        if (linkage.containsKey(NODE_ASYNC_SUBMIT)) {
            this.asyncSimplifyRule = this.parseSimplifyRule(this.linkage.getJSONObject(NODE_ASYNC_SUBMIT));
        }
    }

    /**
     * 异步请求时联动值更新
     *
     * @param linkage 模块数据
     */
    public void update(JSONObject linkage) {

        // These three are re-read from the stored linkage object, which updateField may have
        // written to, so a non-null reload must have run first or this dereference throws.
        if (this.linkage.containsKey(NODE_COMMON)) { this.common = this.linkage.getJSONObject(NODE_COMMON); }
        if (this.linkage.containsKey(NODE_REQUEST)) { this.request = this.linkage.getJSONArray(NODE_REQUEST); }
        if (this.linkage.containsKey(NODE_SIGNATURE)) { this.signature = this.linkage.getString(NODE_SIGNATURE); }

        this.updateInputNode(linkage);
        this.updateAsyncSubmitNode(linkage);
        this.updateSyncSubmitRule(linkage);
    }

    /**
     * 更新input节点
     *
     * @param linkage 模块数据
     */
    private void updateInputNode(JSONObject linkage) {
        // Example: cached input [a, b] merged with incoming [b, c] becomes [a, b, c], and the
        // cached array itself grows; with no cached array the incoming one is taken as is, even
        // when it is null.
        if (this.input == null) {
            this.input = linkage.getJSONArray(NODE_INPUT);
        } else {
            JSONArray inputs = linkage.getJSONArray(NODE_INPUT);
            if (inputs != null && inputs.size() > 0) {
                int len = inputs.size();
                for (int i = 0; i < len; i++) {
                    String key = inputs.getString(i);
                    if (!this.input.contains(key)) {
                        this.input.add(key);
                    }
                }
            }
        }
    }

    /**
     * 更新asyncSubmit节点
     *
     * @param linkage 模块数据
     */
    private void updateAsyncSubmitNode(JSONObject linkage) {
        if (this.asyncSimplifyRule == null) {
            this.asyncSimplifyRule =
                this.parseSimplifyRule(linkage.getJSONObject(NODE_ASYNC_SUBMIT));
        } else {
            JSONObject asyncSubmit = linkage.getJSONObject(NODE_ASYNC_SUBMIT);

            if (asyncSubmit != null && asyncSubmit.size() != 0) {
                for (Map.Entry<String, Object> e : asyncSubmit.entrySet()) {
                    // Keys already present win: an incoming rule for such a key is ignored, and
                    // only new keys are appended after the existing ones.
                    if (this.asyncSimplifyRule.containsKey(e.getKey())) {
                        continue;
                    }
                    this.asyncSimplifyRule.put(e.getKey(), asyncSubmit.getJSONArray(e.getKey()));
                }
            }
        }
    }

    /**
     * 更新syncSubmit节点
     *
     * @param linkage 模块数据
     */
    private void updateSyncSubmitRule(JSONObject linkage) {
        // Same merge as the async rules: rules seen first are kept and only new keys are appended.
        if (this.syncSimplifyRule == null) {
            this.syncSimplifyRule =
                this.parseSimplifyRule(linkage.getJSONObject(NODE_SYNC_SUBMIT));
        } else {
            JSONObject syncSubmit = linkage.getJSONObject(NODE_SYNC_SUBMIT);

            if (syncSubmit != null && syncSubmit.size() != 0) {
                for (Map.Entry<String, Object> e : syncSubmit.entrySet()) {
                    if (this.syncSimplifyRule.containsKey(e.getKey())) {
                        continue;
                    }
                    this.syncSimplifyRule.put(e.getKey(), syncSubmit.getJSONArray(e.getKey()));
                }
            }
        }
    }

    /**
     * 解析提交简化规则
     *
     * @return LinkedHashMap<String, JSONArray> 简化规则对象
     */
    private LinkedHashMap<String, JSONArray> parseSimplifyRule(JSONObject obj) {

        // Returning null keeps the rule field null, which the update methods treat as having no
        // rules yet, so a later node is parsed whole.
        if (obj == null) {
            return null;
        }

        LinkedHashMap<String, JSONArray> simplifyRule = new LinkedHashMap<>();
        for (String key : obj.keySet()) {
            simplifyRule.put(key, obj.getJSONArray(key));
        }
        return simplifyRule;
    }

    /**
     * 获取原始数据
     *
     * @return json对象
     */
    public JSONObject getJsonData() {
        return this.linkage;
    }

    /**
     * 获取联动分页数据
     *
     * @return json对象
     */
    public JSONObject getPaginationLinkageData() {
        // Only common and signature are carried into this object; input, request and both submit
        // rules are left out.
        JSONObject linkage = new JSONObject();
        linkage.put(NODE_COMMON, common);
        linkage.put(NODE_SIGNATURE, signature);

        return linkage;
    }

    /**
     * 获取common节点
     *
     * @return common节点内容
     */
    public JSONObject getCommon() {
        return common;
    }

    /**
     * 数据是否启用压缩
     *
     * @return true-启用压缩，false-不压缩
     */
    public boolean isCompress() {
        // A missing common or a missing compress key both mean no compression.
        if (common != null && common.containsKey(FIELD_COMPRESS)) {
            return common.getBoolean(FIELD_COMPRESS);
        } else {
            return false;
        }
    }

    /**
     * 获取查询参数
     *
     * @return 查询参数字段字符串
     */
    public String getQueryParams() {
        // Returns null when common or the key is missing, so callers must handle an absent value.
        if (common != null && common.containsKey(FIELD_QUERY_PARAMS)) {
            return common.getString(FIELD_QUERY_PARAMS);
        } else {
            return null;
        }
    }

    /**
     * 获取提交参数
     *
     * @return 提交参数字段字符串
     */
    public String getSubmitParams() {
        if (common != null && common.containsKey(FIELD_SUBMIT_PARAMS)) {
            return common.getString(FIELD_SUBMIT_PARAMS);
        } else {
            return null;
        }
    }

    /**
     * 获取input节点
     *
     * @return input节点内容
     */
    public JSONArray getInput() {
        return input;
    }

    /**
     * 获取request节点
     *
     * @return request节点内容
     */
    public JSONArray getRequest() {
        return request;
    }

    /**
     * 获取签名字段
     *
     * @return 签名字段字符串
     */
    public String getSignature() {
        return signature;
    }

    /**
     * 获取同步提交简化规则
     *
     * @return 简化规则内容
     */
    public LinkedHashMap<String, JSONArray> getSyncSimplifyRule() {
        return syncSimplifyRule;
    }

    /**
     * 获取异步提交简化规则
     *
     * @return 简化规则内容
     */
    public LinkedHashMap<String, JSONArray> getAsyncSimplifyRule() {
        return asyncSimplifyRule;
    }

    /**
     * 重新设置common内容
     *
     * @param reSetCommon 预发送的common对象
     */
    public void resetCommon(JSONObject reSetCommon) {
        // Replaces the reference outright, so later isCompress, getQueryParams and getSubmitParams
        // read from the new object; ParseModule calls this when no common was cached yet.
        common = reSetCommon;
    }

    /**
     * 更新字段value值
     */
    public void updateField(String key, Object field) {
        // Writes only into the raw linkage object; cached fields such as request or signature
        // change only when update re-reads them.
        linkage.put(key, field);
    }
}
