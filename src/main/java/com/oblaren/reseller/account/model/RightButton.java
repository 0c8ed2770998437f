/*
 * Button data with key, title, color and link, each defaulting to an empty string.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;

public class RightButton implements Serializable {

    public String key = "";
    public String title = "";
    public String color = "";
    public String linkUrl = "";
}
