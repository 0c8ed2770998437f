/*
 * Router contract for the address provider screen, adding one page-closing action.
 */
package com.oblaren.reseller.address.address_provider.main.router;

import com.oblaren.reseller.address.view.viewholder.listener.AddressBaseRouter;

public interface AddressProviderRouter extends AddressBaseRouter {

    void closePage();
}
