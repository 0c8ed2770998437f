/*
 * Serializable description of one earnings period held entirely as strings: day, month and year
 * bounds, start and end timestamps and dates, and a period label. Equality and hashing use only
 * startDate and endDate, so items that differ in any other field still compare equal.
 */
package com.oblaren.reseller.earnings.response.period;

import java.io.Serializable;
import java.util.Objects;

public class EarningsPeriodItem implements Serializable {

    public String dayStart;

    public String dayEnd;

    public String monthStart;

    public String monthEnd;

    public String yearStart;

    public String yearEnd;

    public String startTimestamp;

    public String endTimeStamp;

    public String startDate;

    public String endDate;

    public String period;


    // Two periods are equal when their start and end dates match
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EarningsPeriodItem that = (EarningsPeriodItem) o;
        if (!Objects.equals(startDate, that.startDate))
            return false;
        return Objects.equals(endDate, that.endDate);
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing the same two fields, with a null date counting as 0; two null
        // dates give 31 * 0 + 0 = 0.
        int result = startDate != null ? startDate.hashCode() : 0;
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        return result;
    }
}
