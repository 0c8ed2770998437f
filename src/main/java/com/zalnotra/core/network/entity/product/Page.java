package com.zalnotra.core.network.entity.product;

import java.io.Serializable;

/**
 * One page of a size chart.
 */
public class Page implements Serializable {
}
