/*
 * An mtop data object for the suggestion request. The API name and version default to the
 * DrzSearchMtopApi constants, and the ecode and session flags are false. SearchSuggestionModel
 * puts every query field into params as a single JSON string.
 */
package com.oblaren.reseller.search.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchSuggestRequest implements IMTOPDataObject {
    private String API_NAME = DrzSearchMtopApi.SEARCH_SUGGESTION.API;
    private String VERSION = DrzSearchMtopApi.SEARCH_SUGGESTION.VERSION;
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Null until set. SearchSuggestionModel sets it to the serialized JSON of region, platform,
     * query and app version.
     */
    private String params = null;

    /**
     * This field is public and also has a getter and setter, so it can be set directly or through
     * setAppId.
     */
    public String appId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
