/*
 * Describes one recommended product for tracking: its SKUs, placement, position, campaign and ad
 * IDs, cpc value, click URL, source, a widget flag and a map of extra parameters. Instances are
 * made through the nested Builder, whose setters chain and whose build copies every builder field
 * into a new object. The object itself has only getters. equals and hashCode cover all fields
 * except the parameter map, which lets these objects serve in sets and as map keys.
 */
package com.zalnotra.core.tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackingRecommendation {

    private String simpleSku;
    private String placement;
    private int productPosition;
    private String cid;
    private String did;
    private String cpc;
    private String pdpSku;
    private String clickUrl;
    private String source;
    private String sku;
    private boolean isTaobaoWidget;
    /**
     * Left out of equals and hashCode, so two recommendations that differ only here count as
     * equal.
     */
    private Map<String, String> utParams;

    /**
     * Copies the builder's current values: campaignId becomes cid, adId becomes did and
     * isTaobaoRRWidget becomes isTaobaoWidget. The utParams map is shared by reference, not
     * copied.
     */
    public TrackingRecommendation(Builder builder) {
        this.productPosition = builder.productPosition;
        this.simpleSku = builder.simpleSku;
        this.placement = builder.placement;
        this.cid = builder.campaignId;
        this.did = builder.adId;
        this.cpc = builder.cpc;
        this.pdpSku = builder.pdpSku;
        this.clickUrl = builder.clickUrl;
        this.source = builder.source;
        this.sku = builder.sku;
        this.isTaobaoWidget = builder.isTaobaoRRWidget;
        this.utParams = builder.utParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getProductPosition() {
        return productPosition;
    }

    public String getSimpleSku() {
        return simpleSku;
    }

    public String getPlacement() {
        return placement;
    }

    public String getCid() {
        return cid;
    }

    public String getDid() {
        return did;
    }

    public String getCpc() {
        return cpc;
    }

    public String getPdpSku() {
        return pdpSku;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getSource() {
        return source;
    }

    public String getSku() {
        return sku;
    }

    public boolean isTaobaoWidget() {
        return isTaobaoWidget;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackingRecommendation that = (TrackingRecommendation) o;

        if (productPosition != that.productPosition) return false;
        if (isTaobaoWidget != that.isTaobaoWidget) return false;
        if (simpleSku != null ? !simpleSku.equals(that.simpleSku) : that.simpleSku != null)
            return false;
        if (placement != null ? !placement.equals(that.placement) : that.placement != null)
            return false;
        if (cid != null ? !cid.equals(that.cid) : that.cid != null) return false;
        if (did != null ? !did.equals(that.did) : that.did != null) return false;
        if (cpc != null ? !cpc.equals(that.cpc) : that.cpc != null) return false;
        if (pdpSku != null ? !pdpSku.equals(that.pdpSku) : that.pdpSku != null) return false;
        if (clickUrl != null ? !clickUrl.equals(that.clickUrl) : that.clickUrl != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        return sku != null ? sku.equals(that.sku) : that.sku == null;

    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with multiplier 31, so equal objects always hash alike.
        // Null fields add 0, the widget flag adds 1 or 0, and int overflow simply wraps.
        int result = productPosition;
        result = 31 * result + (simpleSku != null ? simpleSku.hashCode() : 0);
        result = 31 * result + (placement != null ? placement.hashCode() : 0);
        result = 31 * result + (cid != null ? cid.hashCode() : 0);
        result = 31 * result + (did != null ? did.hashCode() : 0);
        result = 31 * result + (cpc != null ? cpc.hashCode() : 0);
        result = 31 * result + (pdpSku != null ? pdpSku.hashCode() : 0);
        result = 31 * result + (clickUrl != null ? clickUrl.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        result = 31 * result + (isTaobaoWidget ? 1 : 0);
        return result;
    }

    public Map<String, String> getUTParams(){
        return utParams;
    }

    /**
     * Unset fields stay null, 0 or false. build can be called many times. Later setter calls do
     * not change objects already built, except through the shared utParams map.
     */
    public static class Builder {
        private int productPosition;
        private String simpleSku;
        private String sku;
        private String placement;
        private String clickUrl;
        private String campaignId;
        private String adId;
        private String cpc;
        private String pdpSku;
        private String source;
        private boolean isTaobaoRRWidget;
        private HashMap<String, String> utParams;

        public TrackingRecommendation build(){
            return new TrackingRecommendation(this);
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setSource(String source){
            this.source = source;
            return this;
        }

        public Builder setSimpleSku(String skuId){
            this.simpleSku = skuId;
            return this;
        }

        public Builder setPlacement(String placement){
            this.placement = placement;
            return this;
        }

        public Builder setProductPosition(int productPosition) {
            this.productPosition = productPosition;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setCpc(String cpc) {
            this.cpc = cpc;
            return this;
        }

        public Builder setPdpSku(String pdpSku) {
            this.pdpSku = pdpSku;
            return this;
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setTaobaoRRWidget(boolean isTaobaoWidget){
            this.isTaobaoRRWidget = isTaobaoWidget;
            return this;
        }

        /**
         * Takes a HashMap, though the built object exposes it as a plain Map.
         */
        public Builder setUtParams(HashMap<String, String> utParams) {
            this.utParams = utParams;
            return this;
        }
    }
}
