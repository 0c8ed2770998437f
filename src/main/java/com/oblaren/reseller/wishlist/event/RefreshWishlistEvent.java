/*
 * Empty marker class with no fields or methods; the type alone identifies the event.
 */
package com.oblaren.reseller.wishlist.event;

public class RefreshWishlistEvent {
}
