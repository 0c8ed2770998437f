package com.zalnotra.msg.orange;

import android.text.TextUtils;

public class LoginConfig {

    public static final String LOGIN_TAB_KEY = "tab_need_login_session_list";

    /**
     * 对应的tab 是否需要登录
     *
     * @param title
     * @return
     */
    public static boolean needLogin(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        String configStr = MessageOrangeConfig.getInstance().getConfig(LOGIN_TAB_KEY, null);
        if(TextUtils.isEmpty(configStr)) {
            return false;
        }
        // The config string is a comma-separated list; each entry must match the title exactly.
        for (String item : configStr.split(",")) {
            if (title.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

}
