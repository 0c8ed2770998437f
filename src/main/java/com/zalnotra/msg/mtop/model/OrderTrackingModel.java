/*
 * Serializable type with no fields, used as OrderTrackingResponse's data type.
 */
package com.zalnotra.msg.mtop.model;

import java.io.Serializable;

public class OrderTrackingModel implements Serializable {
}
