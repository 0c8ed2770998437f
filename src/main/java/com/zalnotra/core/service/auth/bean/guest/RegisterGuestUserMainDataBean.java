/*
 * Builds the JSON payload for registering a guest user. The payload is an email field plus the
 * merged JSON of any parameter beans added before toJson is called.
 */
package com.zalnotra.core.service.auth.bean.guest;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.core.service.auth.bean.base.DataBean;
import com.zalnotra.core.service.auth.bean.base.MainDataBean;

import java.util.HashSet;
import java.util.Set;

public class RegisterGuestUserMainDataBean implements MainDataBean {

    /**
     * A HashSet drops a bean equal to one already added, and its iteration order is unspecified,
     * so when two beans share a key the value that survives is not defined.
     */
    private final Set<DataBean> beans = new HashSet<>();
    private final String email;

    public RegisterGuestUserMainDataBean(String email) {
        this.email = email;
    }

    @Override
    public void addParameter(DataBean bean) {
        beans.add(bean);
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        // Email is put first, so a bean whose JSON also holds "email" overwrites it through
        // putAll.
        result.put("email", email);
        if (!beans.isEmpty()) {
            for (DataBean bean : beans) {
                JSONObject json = bean.toJson();
                result.putAll(json);
            }
        }
        return result;
    }
}
