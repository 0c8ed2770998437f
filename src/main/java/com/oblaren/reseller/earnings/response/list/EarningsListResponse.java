/*
 * Serializable wrapper holding one EarningsListResponseData in its data field.
 */
package com.oblaren.reseller.earnings.response.list;

import java.io.Serializable;

public class EarningsListResponse implements Serializable {
    public EarningsListResponseData data;
}
