/*
 * Groups a product's image URLs and its videos; both lists start empty when constructed.
 */
package com.oblaren.reseller.pdp.data.productinfo;

import com.oblaren.reseller.pdp.data.PDPVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PDPMediaInfo implements Serializable {
    public List<String> images = new ArrayList<>();
    public List<PDPVideo> videos = new ArrayList<>();
}
