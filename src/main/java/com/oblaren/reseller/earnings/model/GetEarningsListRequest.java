/*
 * Request data for the paged earnings list, version 1.0. DrzEarningsModel.requestEarningsList sets
 * pageNum, and sets NEED_ECODE for a logged-in caller, while pageSize stays 10 and the date range
 * stays null.
 */
package com.oblaren.reseller.earnings.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetEarningsListRequest implements IMTOPDataObject {
    private String API_NAME="mtop.oblaren.reseller.commission.earnings.getmyearnings";
    private String VERSION="1.0";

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

    private boolean NEED_ECODE=false;
    private boolean NEED_SESSION=false;

    //其他参数
    public String startDate;
    public String endDate;

    /**
     * Ten rows per page, and page numbers start at 1 to match the value DrzEarningsModel resets
     * its counter to.
     */
    public int pageSize=10;
    public int pageNum=1;

}
