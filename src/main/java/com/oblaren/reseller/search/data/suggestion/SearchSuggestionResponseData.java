/*
 * Payload of a suggestion reply, with the suggestion items held in result.
 */
package com.oblaren.reseller.search.data.suggestion;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public
class SearchSuggestionResponseData implements IMTOPDataObject {

    public List<SearchSuggestionItem> result;

}
