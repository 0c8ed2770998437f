package com.zalnotra.core.network.entity.product;

import java.io.Serializable;

/**
 * Images of a product or variation, as the server sends them.
 */
public class ImageList implements Serializable {
}
