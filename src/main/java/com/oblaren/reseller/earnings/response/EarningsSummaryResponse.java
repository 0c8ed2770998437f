/*
 * Serializable wrapper holding one EarningsSummaryData in its data field.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class EarningsSummaryResponse implements Serializable {

    public EarningsSummaryData data;

}
