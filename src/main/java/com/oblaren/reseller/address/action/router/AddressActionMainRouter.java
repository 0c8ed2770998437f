/*
 * Navigation for the address action page; closePage leaves it.
 */
package com.oblaren.reseller.address.action.router;

import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public interface AddressActionMainRouter extends AddressBaseRouter {

    void closePage();
}
