package com.oblaren.reseller.location.bean;

import java.io.Serializable;

/**
 * Element type of the delivery location response's data list; the response reads its values
 * through its own getters, so this carries no fields.
 */
public class HySubAddressBean implements Serializable {
}
