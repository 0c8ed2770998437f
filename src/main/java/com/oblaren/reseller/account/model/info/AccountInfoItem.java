/*
 * Serializable pair of name and title strings, both starting null.
 */
package com.oblaren.reseller.account.model.info;

import java.io.Serializable;

public class AccountInfoItem implements Serializable {
    public String name;
    public String title;

}
