/*
 * Page names and spm strings for search tracking. Each full spm is its prefix plus .0.0, and the
 * fields are public and not final.
 */
package com.oblaren.reseller.search.constant;

public class SearchConstant {

    public static String PAGE_NAME_SEARCH_DOOR = "Page_Search_Door";
    public static String SPM_AB_SEARCH_DOOR_PRE = "a2odre.search_door";
    public static String SPM_AB_SEARCH_DOOR = "a2odre.search_door.0.0";
    public static String PAGE_NAME_SEARCH_RESULT = "Page_Search_Result";
    public static String SPM_AB_SEARCH_RESULT_PRE = "a2odre.search_result";
    public static String SPM_AB_SEARCH_RESULT = "a2odre.search_result.0.0";
}
