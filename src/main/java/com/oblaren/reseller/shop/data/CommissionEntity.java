/*
 * Pairs a commission's display text with its numeric value.
 */
package com.oblaren.reseller.shop.data;

public class CommissionEntity {
    public String commissionText;
    public double commissionValue;
}
