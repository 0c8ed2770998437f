/*
 * Serializable user record with every field held as a string, including the address and password
 * flags; all fields start null.
 */
package com.oblaren.reseller.account.model.info;

import java.io.Serializable;

public class AccountInfoResponseData implements Serializable {
    public String id;
    public String email;
    public String phone;
    public String name;
    public String avatar;
    public String gender;
    public String birthday;
    public String phonePrefixCode;
    public String hasAddress;
    public String contactEmail;
    public String hasPassword;
}
