/*
 * Carries the data map, the hierarchy structure map and the root key through one build of the
 * component tree, so the recursive resolver reads a single shared set of inputs at every level
 * instead of taking each of them as its own argument on every call.
 */
package com.alibaba.android.ultron.core;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * <p>
 * 面板节点树的解析上下文，用于组件树转换时使用
 * </p>
 *
 */
public class ParseContext implements Serializable {

    /** 数据模块的data节点数据 */
    private JSONObject data;
    /** 节点树的根的key */
    private String rootKey;
    /** 数据模块的hierarchy节点的structure节点数据 */
    private JSONObject structure;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getRootKey() {
        return rootKey;
    }

    public void setRootKey(String rootKey) {
        this.rootKey = rootKey;
    }

    public JSONObject getStructure() {
        return structure;
    }

    public void setStructure(JSONObject structure) {
        this.structure = structure;
    }
}
