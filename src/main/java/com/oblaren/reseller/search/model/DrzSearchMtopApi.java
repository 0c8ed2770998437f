/*
 * Holds the mtop API name and version used for search suggestions.
 */
package com.oblaren.reseller.search.model;

public interface DrzSearchMtopApi {

    interface SEARCH_SUGGESTION {
        String API = "mtop.relationrecommend.LazadaRecommend.recommend";
        String VERSION = "1.0";
    }

}
