/*
 * Serializable user profile fields referenced from HeaderData; every field starts as an empty
 * string, not null.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;

public class AccountUserInfo implements Serializable {
    public String name = "";
    public String phone = "";
    public String avatarUrl = "";
    public String title = "";
    public String titleUrl = "";
}
