/*
 * Fields of one suggestion, named in snake_case to match the JSON keys: query, photo URL, category
 * label, font color and originQuery.
 */
package com.oblaren.reseller.search.data.suggestion;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchSuggestionModel implements IMTOPDataObject {

    public String query;
    public String photo_url;
    public String category_display_val;
    public String font_color;
    public String originQuery;
}
