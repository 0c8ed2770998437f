package com.zalnotra.core.network.entity.product;

import java.io.Serializable;

/**
 * Review summary of a product; the empty instance stands for "no reviews".
 */
public class ReviewsInfo implements Serializable {
}
