/*
 * Header data: two background image strings that default to empty, plus user info that starts
 * null.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;

public class HeaderData implements Serializable {

    public String backgroundImage = "";
    public String backgroundHeaderImage = "";
    public AccountUserInfo resellerUserInfo;

}
