/*
 * Carries the search bar's text, its target addresses, an id and a list of tips; searchTips starts
 * as an empty list rather than null.
 */
package com.oblaren.reseller.homepage.data;

import java.util.ArrayList;
import java.util.List;

public class SearchBarEntity {
    public String imEntranceUrl;
    public String searchText;
    public String searchUrl;
    public List<SearchTip> searchTips = new ArrayList<>();

    public String id;
}
