/*
 * Interface with no methods for address routers to implement.
 */
package com.oblaren.reseller.address.view.viewholder.listener;

public interface AddressBaseRouter {
}
