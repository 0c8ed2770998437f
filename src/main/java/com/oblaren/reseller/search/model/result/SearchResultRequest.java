/*
 * A plain mtop data object for the app search request. Its API name and version are the same ones
 * SearchResultModel sets on its own MtopRequest. Each field is reached only through its getter and
 * setter, and most values are Strings, including flags such as debug and firstSearch. Only page
 * and n are ints. Fields with no initializer stay null, or 0 for page, until their setter is
 * called.
 */
package com.oblaren.reseller.search.model.result;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchResultRequest implements IMTOPDataObject {
    /**
     * This is the same API name as the literal that SearchResultModel passes to MtopRequest, so
     * the two must be changed together.
     */
    private String API_NAME = "mtop.lazada.gsearch.appsearch";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String params = null;
    /**
     * The flag is stored as text, "false" and not a boolean, in the same way SearchResultModel
     * puts "false" into its map.
     */
    private String debug = "false";
    private String deviceID;

    /**
     * The default "true" is a String here, while SearchResultModel puts a boolean firstSearch into
     * its request map.
     */
    private String firstSearch = "true";
    private String from = "input";

    /**
     * The coordinates are kept as Strings and stay null unless they are set, so any caller that
     * builds a request from this object has to allow for missing location.
     */
    private String latitude;
    private String longitude;

    /**
     * Has no initializer, so it is 0 until setPage is called. SearchResultModel, by contrast,
     * starts counting at 1.
     */
    private int page;
    /**
     * The page size defaults to 10, the same value as SearchResultModel's pageSize.
     */
    private int n = 10;
    private String q;
    private String rainbow;
    private String speed;
    private String sversion;
    private String tab;
    private String ttid;
    private String utd_id;
    private String vm;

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

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getFirstSearch() {
        return firstSearch;
    }

    public void setFirstSearch(String firstSearch) {
        this.firstSearch = firstSearch;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getRainbow() {
        return rainbow;
    }

    public void setRainbow(String rainbow) {
        this.rainbow = rainbow;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSversion() {
        return sversion;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getUtd_id() {
        return utd_id;
    }

    public void setUtd_id(String utd_id) {
        this.utd_id = utd_id;
    }

    public String getVm() {
        return vm;
    }

    public void setVm(String vm) {
        this.vm = vm;
    }
}
