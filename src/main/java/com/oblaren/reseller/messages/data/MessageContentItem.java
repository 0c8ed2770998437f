/*
 * Plain data holder for a message's title, text, image links and landing page.
 */
package com.oblaren.reseller.messages.data;

public class MessageContentItem{

    public String title;
    public String iconUrl;
    public String imageUrl;
    public String content;
    public String landingPageUrl;

}
