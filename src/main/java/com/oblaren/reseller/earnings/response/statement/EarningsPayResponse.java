/*
 * Serializable wrapper holding one EarningsPayResponseData in its data field.
 */
package com.oblaren.reseller.earnings.response.statement;

import java.io.Serializable;

public class EarningsPayResponse implements Serializable {

    public EarningsPayResponseData data;
}
