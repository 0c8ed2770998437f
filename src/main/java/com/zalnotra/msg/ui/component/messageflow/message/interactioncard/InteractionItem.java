/*
 * A serializable pair of button text and action code for one interaction card action;
 * InteractionMessageView may read the text as a JSON map of language codes.
 */
package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import java.io.Serializable;

public class InteractionItem implements Serializable {
    private String actionTxt;
    private String actionCode;

    public InteractionItem() {
    }

    public String getActionTxt() {
        return actionTxt;
    }

    public void setActionTxt(String actionTxt) {
        this.actionTxt = actionTxt;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

}
