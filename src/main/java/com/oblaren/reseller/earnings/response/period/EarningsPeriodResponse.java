/*
 * Serializable wrapper holding one EarningsPeriodResponseData in its data field.
 */
package com.oblaren.reseller.earnings.response.period;

import java.io.Serializable;

public class EarningsPeriodResponse implements Serializable {

    public EarningsPeriodResponseData data;
}
