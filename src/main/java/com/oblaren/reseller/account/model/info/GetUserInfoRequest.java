/*
 * MTOP request object for fetching the user: the API name, version, two need flags and params sit
 * in private fields exposed through plain getters and setters.
 */
package com.oblaren.reseller.account.model.info;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUserInfoRequest implements IMTOPDataObject{
    /**
     * The API name and version have fixed defaults that the setters can override on a given
     * instance.
     */
    private String API_NAME = "mtop.lazada.member.user.biz.getuser";
    private String VERSION = "1.0";
    /**
     * Both flags default to false until a setter changes them.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * params stays null until setParams is called with a string.
     */
    private String params = null;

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
}
