package com.oblaren.reseller.address.core.base.view;

/**
 * Marker type; each screen extends it with its own callbacks.
 */
public interface OnAddressBaseViewClickListener {

  //Add null interface do nothing.
}
