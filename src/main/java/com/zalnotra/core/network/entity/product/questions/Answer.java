package com.zalnotra.core.network.entity.product.questions;

import java.io.Serializable;

/**
 * One answer to a product question.
 */
public class Answer implements Serializable {
}
