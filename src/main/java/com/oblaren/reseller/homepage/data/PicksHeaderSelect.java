/*
 * One industry tab in the picks header, with its category ids, image, name and a selected flag
 * that starts false.
 */
package com.oblaren.reseller.homepage.data;

import java.util.List;

public class PicksHeaderSelect {
    public List<String> categoryIdList;
    public String imageUrl;
    public String industryId;
    public String industryTabName;
    public boolean selected = false;
}
