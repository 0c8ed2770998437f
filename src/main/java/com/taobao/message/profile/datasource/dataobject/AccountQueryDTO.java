package com.taobao.message.profile.datasource.dataobject;

import android.text.TextUtils;

/**
 * One account to look up: its user type (account type) and user id. Two queries are equal when both match.
 */
public class AccountQueryDTO {
    private final int userType;
    private final String userId;

    public AccountQueryDTO(int userType, String userId) {
        this.userType = userType;
        this.userId = userId;
    }

    /** Key of an account by id and type, e.g. "123_3". */
    public static String getUniqueKey(String userId, int userType) {
        return userId + "_" + userType;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountQueryDTO)) {
            return false;
        }
        AccountQueryDTO other = (AccountQueryDTO) o;
        return userType == other.userType && TextUtils.equals(userId, other.userId);
    }

    @Override
    public int hashCode() {
        return getUniqueKey(userId, userType).hashCode();
    }
}
