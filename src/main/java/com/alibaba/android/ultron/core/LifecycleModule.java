/*
 * Wraps a lifecycle JSON object and reads paging values from it, using page 1, page size 10 and
 * one total page whenever the object or the key is missing. The first-page and last-page checks
 * are built on those getters, and updatePageNum writes into the held object, so later reads see
 * the new page.
 */
package com.alibaba.android.ultron.core;

import com.alibaba.fastjson.JSONObject;

/**
 * <p>
 * 生命周期模块
 * </p>
 *
 */
public class LifecycleModule {

    /**
     * 页面号
     */
    public static final String NODE_PAGE_NUM = "pageNum";
    /**
     * 页面尺寸
     */
    public static final String NODE_PAGE_SIZE = "pageSize";
    /**
     * 总页码数
     */
    public static final String NODE_TOTAL_PAGE = "totalPageNum";
    /**
     * 默认页面尺寸
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    private JSONObject data;

    public LifecycleModule(JSONObject data) {
        // Passing null here leaves data null, so every getter returns its default until a later
        // reload gets a non-null object.
        this.reload(data);
    }

    /**
     * 重新设置数据
     *
     * @param data 模块数据
     */
    public void reload(JSONObject data) {
        // A null argument keeps the object held before, rather than clearing it.
        if (data == null) {
            return;
        }
        this.data = data;
    }

    /**
     * 获取原始数据
     *
     * @return json对象
     */
    public JSONObject getJsonData() {
        return data;
    }

    /**
     * 获取页面号
     *
     * @return 页面号，默认1
     */
    public int getPageNum() {
        if (data != null && data.containsKey(NODE_PAGE_NUM)) {
            return data.getIntValue(NODE_PAGE_NUM);
        } else {
            return 1;
        }
    }

    /**
     * 获取页面尺寸
     *
     * @return 页面尺寸，默认10
     */
    public int getPageSize() {
        if (data != null && data.containsKey(NODE_PAGE_SIZE)) {
            return data.getIntValue(NODE_PAGE_SIZE);
        } else {
            return DEFAULT_PAGE_SIZE;
        }
    }

    /**
     * 获取总页码数
     *
     * @return 总页码数，默认1
     */
    public int getTotalPage() {
        if (data != null && data.containsKey(NODE_TOTAL_PAGE)) {
            return data.getIntValue(NODE_TOTAL_PAGE);
        } else {
            return 1;
        }
    }

    /**
     * 是否是第一页
     *
     * @return true-是，false-否
     */
    public boolean isFirstPage() {
        return 1 == getPageNum();
    }

    /**
     * 是否是最后一页
     *
     * @return true-是，false-否
     */
    public boolean isLastPage() {
        // Both sides fall back to defaults: with no keys at all this is 1 == 1 and returns true,
        // while pageNum 3 with no totalPageNum key compares 3 with 1 and returns false.
        return getPageNum() == getTotalPage();
    }

    /**
     * 更新页码
     *
     * @param pageNum 新的页码
     */
    public void updatePageNum(int pageNum) {
        if (data != null) {
            // The held object is the same reference the caller passed in, so the caller's JSON
            // gets this page number too; nothing happens while data is null.
            data.put(NODE_PAGE_NUM, pageNum);
        }
    }
}
