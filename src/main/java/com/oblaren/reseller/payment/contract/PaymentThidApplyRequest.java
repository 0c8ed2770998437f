/*
 * Holds the request that ConfirmOrderSubscriberContract sends through DrzMtopClient. The API name,
 * version and ecode/session flags sit behind getters and setters, and the request parameters are
 * the public channelCode, extendInfo and merchantTransId. Defaults are an empty channel code, an
 * empty transaction id and a null extendInfo, and the contract sets all three before sending.
 */
package com.oblaren.reseller.payment.contract;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PaymentThidApplyRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.oblaren.member.card.third.apply";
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

    /* request parameters */

    public String channelCode = "";

    public Map extendInfo = null;

    public String merchantTransId = "";
}
