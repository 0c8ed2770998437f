/*
 * Plain data holder for one notification switch: its type, user, push status, version and display
 * text.
 */
package com.oblaren.reseller.messages.data;

public class MessageSwitch {

    public String switchType;
    public String userId;
    public String pushStatus;
    public String version;
    public String title;
    public String desc;
}
