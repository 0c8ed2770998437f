/*
 * Holds title, count, currentBuCode and tracking text for an action bar created in code rather
 * than parsed from JSON; its type and tag are fixed strings and all state lives in plain Java
 * fields set through setters.
 */
package com.oblaren.reseller.checkout.component.basic;

import com.alibaba.android.ultron.component.Component;

public class ActionBarComponent extends Component {
    private String title;
    /**
     * Until the setters run, count is 0, currentBuCode is "default", trackData is empty and title
     * is null.
     */
    private int count = 0;
    private String currentBuCode = "default";
    private String trackData = "";

    public ActionBarComponent() {
        super();
    }

    @Override
    public String getType() {
        return "local";
    }

    @Override
    public String getTag() {
        return "local_action_bar";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getTrackData() {
        return trackData;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrentBuCode() {
        return currentBuCode;
    }

    public void setCurrentBuCode(String currentBuCode) {
        this.currentBuCode = currentBuCode;
    }
}
