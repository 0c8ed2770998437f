/*
 * Models one product detail page response: status and error text, product info sections, SKU
 * panel, ratings, delivery, location, variations and reviews. A Factory implementation supplies
 * blank instances. mergeLocationFlushData folds a later response into an existing page. It
 * replaces only page-level and per-SKU delivery, so delivery can be refreshed without rebuilding
 * the rest of the entity.
 */
package com.oblaren.reseller.pdp.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescription;
import com.oblaren.reseller.pdp.data.productinfo.PDPHighlights;
import com.oblaren.reseller.pdp.data.productinfo.PDPLocation;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverseList;
import com.oblaren.reseller.pdp.data.productinfo.PDPSpecification;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.variations.PDPSkuVariation;

import java.util.ArrayList;
import java.util.List;

public class PDPPageEntity extends BaseEntity {

    public String status;
    public String errorTitle;
    public String errorContent;
    public String auditStatus;

    public PDPProductInfo productInfo;
    public PDPSpecification specifications;
    public PDPHighlights highlights;
    public PDPDescription description;

    /**
     * The defaults of 50 and 20 stay in place unless something assigns over them.
     */
    public int maxSingleOrderQuantitynum = 50;
    public int minShowQuantityLowNum = 20;

    public SkuPanelEntity skuPanel;
    public RateRatings ratings;
    public PDPReverseList reverse;
    public PDPDelivery delivery;
    public PDPLocation location;

    /**
     * Both lists start empty rather than null, so they can be iterated without a null check unless
     * they are later replaced with null.
     */
    public List<PDPSkuVariation> variations = new ArrayList<>();
    public List<RateItemContent> itemReviews = new ArrayList<>();


    /**
     * Builds a blank PDPPageEntity through the middleware Factory; creat is the method name that
     * interface declares.
     */
    public static class FactoryImpl implements Factory<PDPPageEntity> {
        @Override
        public PDPPageEntity creat() {
            return new PDPPageEntity();
        }
    }

    /**
     * A null other changes nothing, and a null other.delivery keeps the current page delivery.
     * SKUs that exist only in this page keep their delivery, and SKUs that exist only in other are
     * never added.
     */
    public void mergeLocationFlushData(PDPPageEntity other) {
        if(other != null) {
            if(other.delivery != null) {
                this.delivery = other.delivery;
            }
            // Per-SKU copying runs only when both SKU lists are non-null and non-empty.
            if(this.skuPanel != null && this.skuPanel.skuInfo != null && this.skuPanel.skuInfo.size() > 0 && other.skuPanel != null && other.skuPanel.skuInfo != null && other.skuPanel.skuInfo.size() > 0) {
                for (SkuInfoEntity skuInfoEntity : other.skuPanel.skuInfo) {
                    // Every SKU of other is compared with every SKU of this page. For example, if
                    // this page has A,B and other has B,C, only B gets new delivery. If ids
                    // repeat, a later matching entry in other overwrites an earlier one.
                    for(int i=0;i<this.skuPanel.skuInfo.size();i++) {
                        SkuInfoEntity entity = this.skuPanel.skuInfo.get(i);
                        if(entity != null && skuInfoEntity != null && skuInfoEntity.skuId.equals(entity.skuId)) {
                            entity.delivery = skuInfoEntity.delivery;
                        }
                    }
                }
            }
        }
    }

}
