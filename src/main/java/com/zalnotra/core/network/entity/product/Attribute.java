package com.zalnotra.core.network.entity.product;

import java.io.Serializable;

/**
 * One product attribute, as the server sends it.
 */
public class Attribute implements Serializable {
}
