/*
 * Holds the parsed state of one page: response data, a hierarchy made of a root key and a
 * structure map from keys to child arrays, the linkage and pagination modules, and the built
 * component list with a key index. Most setters take a flag that chooses between replacing the
 * stored value and merging into it, so a first response is stored whole and later responses are
 * folded in.
 */
package com.alibaba.android.ultron;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.core.LifecycleModule;
import com.alibaba.android.ultron.core.LinkageModule;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UltronContext {
    /**
     * 是否存在下一页
     */
    private boolean suportPagination = false;
    /**
     * 接口返回数据
     */
    private JSONObject data;
    /**
     * 接口返回数据结构信息
     */
    private JSONObject hierarchy;
    /**
     * 联动模块
     */
    private LinkageModule linkage;
    /**
     * 生命周期
     */
    private LifecycleModule lifecycle;
    /**
     * 组件树
     */
    private List<Component> output;

    /**
     * 组件快速索引表
     */
    private Map<String, Component> index = new HashMap<>();

    public boolean isSupportPagination() {
        return suportPagination;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getHierarchy() {
        return hierarchy;
    }


    public JSONObject getStructure() {
        return hierarchy.getJSONObject("structure");
    }

    public LinkageModule getLinkage() {
        return linkage;
    }

    public LifecycleModule getLifecycle() {
        return lifecycle;
    }

    public List<Component> getOutput() {
        return output;
    }


    public Map<String, Component> getIndex() {
        return index;
    }


    /**
     * With merge set, top-level keys of the new data overwrite those already held; otherwise the
     * stored object is swapped for the given one.
     */
    public void setData(JSONObject data, boolean merge) {
        if (merge) {
            updateData(data);
        } else {
            this.data = data;
        }
    }

    public void setOutput(List<Component> output, boolean append) {
        if (append) {
            this.output.addAll(output);
        } else {
            this.output = output;
        }
    }

    /**
     * Merging passes the JSON to the existing linkage module's update; otherwise a new module is
     * built from it.
     */
    public void setLinkage(JSONObject linkage, boolean merge) {
        if (merge) {
            this.linkage.update(linkage);
        } else {
            this.linkage = new LinkageModule(linkage);
        }
    }

    public void setHierarchy(JSONObject hierarchy, boolean merge) {
        if (merge) {
            updateHierarchy(hierarchy);
        } else {
            this.hierarchy = hierarchy;
        }
    }

    /**
     * Only the top level is merged, so a key present in both takes the new value whole. Null or
     * empty input is ignored when data is held, but is stored when nothing was held yet.
     */
    public void updateData(JSONObject data) {
        if (this.data == null) {
            this.data = data;
        } else {
            if (data == null || data.isEmpty()) {
                return;
            }
            for (Map.Entry<String, Object> item : data.entrySet()) {
                this.data.put(item.getKey(), item.getValue());
            }
        }
    }

    /**
     * Merges in place: the held root key and structure object stay, only their contents change.
     */
    public void updateHierarchy(JSONObject hierarchy) {
        if (this.hierarchy == null) {
            this.hierarchy = hierarchy;
        } else {
            String oldRoot = this.hierarchy.getString("root");
            JSONObject oldStructure = this.hierarchy.getJSONObject("structure");
            JSONArray oldChildren = oldStructure.getJSONArray(oldRoot);


            String newRoot = hierarchy.getString("root");
            JSONObject newStructure = hierarchy.getJSONObject("structure");
            JSONArray newChildren = newStructure.getJSONArray(newRoot);

            //collect items present in both lists
            JSONArray duibliList = (JSONArray) newChildren.clone();
            duibliList.retainAll(oldChildren);
            //delete old list  duplicate item
            oldChildren.removeAll(duibliList);

            // Example: old children [a, b, c] and new [b, d] share [b]; removal leaves [a, c], and
            // appending gives [a, c, b, d].
            for (int i = 0, len = newChildren.size(); i < len; i++) {
                oldChildren.add(newChildren.get(i));
            }
            // Entries of shared keys are dropped here and refilled by the loop below, so their
            // definitions come from the new response.
            for (int i = 0, l = duibliList.size(); i < l; i++) {
                oldStructure.remove(duibliList.get(i));
            }

            // The new root's entry is skipped because its children were already appended under the
            // old root key.
            for (Map.Entry<String, Object> item : newStructure.entrySet()) {
                if (newRoot.equals(item.getKey())) {
                    continue;
                }
                oldStructure.put(item.getKey(), item.getValue());
            }

            oldStructure.put(oldRoot, oldChildren);

            this.hierarchy.put("structure", oldStructure);
        }

    }

    /**
     * A non-null pagination object enables pagination and builds the lifecycle module from it;
     * null clears both.
     */
    public void setLifecycle(JSONObject pagination) {
        if (pagination != null) {
            this.suportPagination = true;
            this.lifecycle = new LifecycleModule(pagination);
        } else {
            this.suportPagination = false;
            this.lifecycle = null;
        }
    }

}
