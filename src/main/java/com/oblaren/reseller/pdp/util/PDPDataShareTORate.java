/*
 * Plain holder that bundles a product page's default SKU, content adapter, page entity, SKU flag,
 * SKU manager and header data into one object, which PDPPageEntityShareHelper stores under a
 * string key.
 */
package com.oblaren.reseller.pdp.util;

import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;

public class PDPDataShareTORate {

    public SkuInfoEntity defaultSku;

    public PDPContentAdapter pdpContentAdapter;
    
    public PDPPageEntity pdpPage;

    public boolean hasSku;

    public SkuManager skuManager;

    public PDPHeaderData pdpHeaderData;

}
