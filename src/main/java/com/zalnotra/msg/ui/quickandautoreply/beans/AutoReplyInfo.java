/*
 * Carries the seller's auto-reply settings: an on/off switch for each reply kind, a text for the
 * holiday, welcome and work-time replies, and a table of actions for the action kind.
 * AutoReplyPresenter fills it with fastjson from the "result" object of the get response. It also
 * serializes it back with fastjson as the "jsonValue" of the save request. Because of that, these
 * getter and setter names decide the JSON keys read and written.
 */
package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;
import java.util.List;

public class AutoReplyInfo implements Serializable {
    private boolean actionSwitch;
    /**
     * Stays null when the parsed JSON has no actionTable key, so check it before iterating.
     */
    private List<AutoReplyAction> actionTable;

    private boolean holidaySwitch;
    private String  holidayText;
    private boolean welcomeSwitch;
    private String  welcomeText;
    private boolean workTimeSwitch;
    private String  workTimeText;

    public boolean isActionSwitch() {
        return actionSwitch;
    }

    public void setActionSwitch(boolean actionSwitch) {
        this.actionSwitch = actionSwitch;
    }

    public List<AutoReplyAction> getActionTable() {
        return actionTable;
    }

    public void setActionTable(List<AutoReplyAction> actionTable) {
        this.actionTable = actionTable;
    }

    public boolean isHolidaySwitch() {
        return holidaySwitch;
    }

    public void setHolidaySwitch(boolean holidaySwitch) {
        this.holidaySwitch = holidaySwitch;
    }

    public String getHolidayText() {
        return holidayText;
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }

    public boolean isWelcomeSwitch() {
        return welcomeSwitch;
    }

    public void setWelcomeSwitch(boolean welcomeSwitch) {
        this.welcomeSwitch = welcomeSwitch;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public boolean isWorkTimeSwitch() {
        return workTimeSwitch;
    }

    public void setWorkTimeSwitch(boolean workTimeSwitch) {
        this.workTimeSwitch = workTimeSwitch;
    }

    public String getWorkTimeText() {
        return workTimeText;
    }

    public void setWorkTimeText(String workTimeText) {
        this.workTimeText = workTimeText;
    }
}
