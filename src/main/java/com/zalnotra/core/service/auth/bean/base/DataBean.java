/*
 * Contract for any value that can render itself as a fastjson JSONObject.
 */
package com.zalnotra.core.service.auth.bean.base;

import com.alibaba.fastjson.JSONObject;

public interface DataBean {

    JSONObject toJson();

}
