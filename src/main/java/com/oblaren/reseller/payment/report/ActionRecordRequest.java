/*
 * MTOP request body for the action-record API. The private fields hold the API name, version and
 * two flags, with defaults that can be replaced through their accessors. The public string fields
 * carry the logged payload.
 */
package com.oblaren.reseller.payment.report;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ActionRecordRequest implements IMTOPDataObject {
    /**
     * Defaults name the record API at version 1.0 with no ecode and no session required.
     */
    private String API_NAME = "mtop.reseller.app.api.action.record";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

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

    public String action;

    /**
     * Holds the text "true" or "false" rather than a boolean, as ActionRecordUtil fills it.
     */
    public String isSuccess;

    public String traceId;

    public String logMessage;

    /**
     * JSON text of the page context, built by ActionRecordUtil.
     */
    public String request;

}
