/*
 * Serializable profile of a member account: identity, contact details with a phone prefix code,
 * account flags, tax id, birthday, site and branch ids, and linked account ids.
 */
package com.oblaren.reseller.login.model.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String id;
    public String name;
    public String type;
    public String status;
    public String email;
    public String phone;
    public String phonePrefixCode;
    /**
     * Every boolean flag in this class starts false, so a flag left unset reads as off.
     */
    public boolean isVerified = false;
    public boolean hasAddress = false;
    public String gender;
    public String memberLevel;
    public boolean enableNewsletter = false;
    public boolean b2b = false;
    public String taxId;
    public String birthday;
    public boolean enableEwallet = false;
    public boolean emailConfirmed = false;
    public String siteId;
    public String branchId;
    public String avatar;
    public String alipayUserId;
    public boolean isLiveUp = false;
    public String liveUpStatus;
}
