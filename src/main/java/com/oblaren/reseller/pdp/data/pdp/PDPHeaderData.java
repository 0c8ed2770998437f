/*
 * Holds header image strings, a colour property id, the colour options and the variations, with a
 * Factory that creates blank instances.
 */
package com.oblaren.reseller.pdp.data.pdp;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.pdp.data.productinfo.PDPVariations;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class PDPHeaderData extends BaseEntity {

    public String colorPid;
    /**
     * headerSize is set apart from pdpHeaders; nothing here keeps it equal to the list size.
     */
    public int headerSize;
    public List<String> pdpHeaders = new ArrayList<>();
    public PDPVariations variations;

    public List<SkuPropertyVidInfoEntity> pdpColors = new ArrayList<>();

    public static class FactoryImpl implements Factory<PDPHeaderData> {
        @Override
        public PDPHeaderData creat() {
            return new PDPHeaderData();
        }
    }

}
