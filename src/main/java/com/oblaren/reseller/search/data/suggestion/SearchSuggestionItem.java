/*
 * One search suggestion entry: its model, a type string and click tracking info.
 */
package com.oblaren.reseller.search.data.suggestion;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchSuggestionItem implements IMTOPDataObject {

    public SearchSuggestionModel model;
    public String type;
    public String clickTrackInfo;
}
