/*
 * Plain data holder for one promotion message's title, content, icons and time.
 */
package com.oblaren.reseller.messages.data;

public class PromosMessageItem {

    public String title;
    public String titleIcon;
    public String content;
    public String contentIcon;
    public String time;
}
