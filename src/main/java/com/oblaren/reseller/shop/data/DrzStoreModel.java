/*
 * Store product entries together with their total count, which is held as a string.
 */
package com.oblaren.reseller.shop.data;

import java.io.Serializable;
import java.util.List;

public class DrzStoreModel implements Serializable {
    public String totalCount;
    public List<DrzStoreProduct> dataList;
}
