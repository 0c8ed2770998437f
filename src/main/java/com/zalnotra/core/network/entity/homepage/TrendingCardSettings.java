/*
 * Settings for a trending card. The heading getters return "" in place of null, the show-date flag
 * defaults to false, and the start date is a raw long that stays 0 until it is set.
 */
package com.zalnotra.core.network.entity.homepage;

import java.io.Serializable;

public class TrendingCardSettings implements Serializable {

    private String heading;
    private String subHeading;
    private boolean showDate;
    private long startDate;

    public String getHeading() {
        return heading == null ? "" : heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSubHeading() {
        return subHeading == null ? "" : subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

}
