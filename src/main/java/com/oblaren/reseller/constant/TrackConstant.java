/*
 * Holds a single public string constant naming the share prompt page for tracking.
 */
package com.oblaren.reseller.constant;

public class TrackConstant {

    public static final String PAGE_PROMPT_SHARE = "Page_Prompt_Share";
}
