/*
 * Answers login questions for the message kit and caches one login flag per identifier in a
 * synchronized map. The constructor seeds the cache on a background task and registers with
 * MsgEventBus. On login or sign-out events, every cached entry is reset to false and the current
 * identifier's state is stored again. isLogin reads the cache and falls back to LoginUtils when an
 * identifier has no entry.
 */
package com.zalnotra.msg.msgcompat.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.msg.event.LoginEvent;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.kit.eventbus.MsgEventBus;
import com.taobao.message.kit.provider.LoginProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultLoginAdapter implements LoginProvider {

    private Map<String, Boolean> mIdentifierLoginStatusMap = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public DefaultLoginAdapter() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the constructor's thread, so isLogin calls made before this finishes
                // find no entry and take the direct LoginUtils path.
                mIdentifierLoginStatusMap.put(LoginUtils.getLoginIdentifier(), LoginUtils.isLogin());
            }
        });
        MsgEventBus.obtain().register(this);
    }


    @Override
    public void login(boolean isRelogin) {
    }

    @Override
    public boolean checkSessionValid(String identifier) {
        return false;
    }

    @Override
    public boolean isLogin(String identifier) {
        Boolean cache = mIdentifierLoginStatusMap.get(identifier);
        if (cache != null)
            return cache;
        return LoginUtils.isLogin();
    }

    @NonNull
    @Override
    public int getAccountType(String identifier) {
        return 1;
    }

    @Override
    public String getUserId(String identifier) {
        return LoginUtils.getLoginId();
    }

    @Override
    public String getMasterUserId(String identifier) {
        return null;
    }

    @Override
    public String getNick(String identifier) {
        return identifier;
    }

    @Override
    public String getIdentifier() {
        return LoginUtils.getLoginIdentifier();
    }

    @Override
    public String getSellerId(String identifier) {
        return "";
    }

    public void onEventMainThread(LoginEvent event) {
        if (TextUtils.equals(event.eventName, "login_success")
                || TextUtils.equals(event.eventName, "sign_out")) {
            // A synchronized map still needs a lock on itself while its key set is iterated.
            // Putting new values for existing keys is not a structural change, so the loop does
            // not throw ConcurrentModificationException.
            synchronized (mIdentifierLoginStatusMap) {
                for (String key : mIdentifierLoginStatusMap.keySet()) {
                    mIdentifierLoginStatusMap.put(key, false);
                }
                // For example, an earlier identifier A stays false while a newly logged-in
                // identifier B is stored with LoginUtils.isLogin's current answer.
                mIdentifierLoginStatusMap.put(LoginUtils.getLoginIdentifier(), LoginUtils.isLogin());
            }
        }
    }
}
