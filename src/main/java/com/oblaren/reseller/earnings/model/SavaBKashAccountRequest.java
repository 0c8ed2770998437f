/*
 * Request data for saving a reseller payout account, version 1.0, with both flags off;
 * DrzEarningsModel.saveBKashAccount fills the id, name and tax registration number.
 */
package com.oblaren.reseller.earnings.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SavaBKashAccountRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.oblaren.reseller.commission.account.saveResellerAccount";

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

    /**
     * Defaults to BKASH, and saveBKashAccount never changes it, so each save goes out with this
     * type.
     */
    public String accountType = "BKASH";

    public String accountId;

    public String accountName;

    /**
     * Set from saveBKashAccount's registrationNumber argument.
     */
    public String taxRegistrationNumber;
}
