/*
 * Serializable pair of the current EarningsPeriodItem and a list of periods.
 */
package com.oblaren.reseller.earnings.response.period;

import java.io.Serializable;
import java.util.List;

public class EarningsPeriodResponseData implements Serializable {
    public EarningsPeriodItem current;
    public List<EarningsPeriodItem> periodList;
}
