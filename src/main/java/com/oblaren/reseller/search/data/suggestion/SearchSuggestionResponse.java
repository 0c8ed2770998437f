/*
 * Wraps a search suggestion reply for the MTOP layer; getData overrides the BaseOutDo accessor to
 * return the typed payload that setData stores.
 */
package com.oblaren.reseller.search.data.suggestion;

import mtopsdk.mtop.domain.BaseOutDo;

public class SearchSuggestionResponse extends BaseOutDo {

    private SearchSuggestionResponseData data;

    @Override
    public SearchSuggestionResponseData getData() {
        return this.data;
    }

    public void setData(SearchSuggestionResponseData data) {
        this.data = data;
    }


}
