/*
 * Empty marker type whose class alone identifies a shop refresh event.
 */
package com.oblaren.reseller.shop.event;

public class RefreshShopEvent {
}
