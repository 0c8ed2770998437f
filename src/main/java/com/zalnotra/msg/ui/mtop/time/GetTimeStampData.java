package com.zalnotra.msg.ui.mtop.time;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Server time in milliseconds, as text (key "t").
 */
public class GetTimeStampData implements IMTOPDataObject {
    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
