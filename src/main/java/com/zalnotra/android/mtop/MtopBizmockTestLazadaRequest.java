package com.zalnotra.android.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data object for one mtop call. The API name, version and ecode/session flags are per-instance
 * defaults that the setters can override.
 */
public class MtopBizmockTestLazadaRequest implements IMTOPDataObject {
    // mtop api name
    private String API_NAME = "mtop.bizmock.test.lazada";
    // API version
    private String VERSION = "1.0";
    // need e code or nor, true need ,false not need
    private boolean NEED_ECODE = false;
    // need session or not, true need ,false not need
    private boolean NEED_SESSION = false;

    // request parameters, sent under their field names
    private String a = null;

    /**
     * 0 is the value sent when setB is never called.
     */
    private long b = 0l;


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

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }
}
