/*
 * Request data object for the mtop SDK, implementing its IMTOPDataObject type. It carries an API
 * name, a version, two authentication flags, a params payload and a buyer id. Each value starts at
 * the default set in its field and can be changed through plain getters and setters; nothing here
 * validates or combines them.
 */
package com.oblaren.reseller.login.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateResellerUserRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.reseller.app.member.service";    //API名称
    private String VERSION = "1.0";                    //API版本
    private boolean NEED_ECODE = false;                //是否需要ecode鉴权
    private boolean NEED_SESSION = false;              //是否需要session鉴权
    /**
     * Starts null, so the request carries no payload until setParams is called.
     */
    private String params = null;                    //请求数据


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

    /**
     * Declared public, so callers can set buyerID directly as well as through the accessors below.
     */
    public String buyerID;

    public String getBuyerID() {
        return buyerID;
    }

    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }
}
