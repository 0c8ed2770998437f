/*
 * Wraps the topList of products in the share-list response.
 */
package com.oblaren.reseller.prompt.entity;

import java.io.Serializable;
import java.util.List;

public class SharePromptModel implements Serializable {
    public List<ProductInfo> topList;
}
