/*
 * Wraps a search result reply for the MTOP layer; getData overrides the BaseOutDo accessor to
 * return the typed payload that setData stores.
 */
package com.oblaren.reseller.search.data.result;

import mtopsdk.mtop.domain.BaseOutDo;

public class SearchResultResponse extends BaseOutDo {

    private SearchResultResponseData data;

    @Override
    public SearchResultResponseData getData() {
        return this.data;
    }

    public void setData(SearchResultResponseData data) {
        this.data = data;
    }
}
