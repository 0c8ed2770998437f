package com.zalnotra.msg.mtop.model;

import java.io.Serializable;

/**
 * Result of collecting a voucher: "true"/"false" as text, and a message to show the user.
 */
public class CollectVoucherModel implements Serializable {
    private String success;
    private String displayMessage;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
