/*
 * Models the detail payload for one product, with each field bound to a JSON key by Gson:
 * identity, name and URL, categories, promotion, availability, delivery, brand, reviews, other
 * sellers, sizes, images, variations, actions, bundles and questions. Getters differ in how they
 * treat absence: some return shared default objects or empty lists, some return empty strings, and
 * the rest return the field as is, possibly null. Setters let callers overwrite a few fields after
 * parsing, such as the SKU, name, delivery, reviews, simples, regional keys and screen id. equals
 * and hashCode give a partial comparison that mixes full value checks with size-only checks on
 * lists.
 */
package com.zalnotra.core.network.entity.product;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.entity.product.bundles.Combo;
import com.zalnotra.core.network.entity.product.grouping.GroupingInfo;
import com.zalnotra.core.network.entity.product.questions.QuestionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdpDetailsResponse implements Serializable {

    /**
     * Shared fallback objects that getBrandLink, getReviewsInfo and getDelivery return when the
     * field is null. One instance serves every response, so changing it through a getter would
     * affect them all. Being static, they are not written by Java serialization.
     */
    private static final BrandLink BRAND_LINK = new BrandLink();
    private static final ReviewsInfo REVIEWS_INFO = new ReviewsInfo();
    private static final Delivery DELIVERY = new Delivery();

    @SerializedName("is_published")
    private boolean isPublished;
    @SerializedName("config_sku")
    private String configSku;
    /**
     * Has no getter and is read only by toString, equals and hashCode, so two responses with the
     * same config SKU but different requested SKUs are unequal.
     */
    @SerializedName("requested_config_sku")
    private String requestedConfigSku;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("config_product_id")
    private int configProductId;
    @SerializedName("categories_ids")
    private List<Integer> categoriesIds;
    @SerializedName("size_chart_key")
    private String sizechartKey;
    @SerializedName("categories")
    private List<ProductCategory> categories;
    @SerializedName("special_promotion")
    private String specialPromotion;
    @SerializedName("promotion_expiration")
    private String promotionExpiration;
    @SerializedName("is_available")
    private boolean isAvailable;
    @SerializedName("external_description_url")
    private String externalDescriptionUrl;
    @SerializedName("delivery")
    private Delivery delivery;
    @SerializedName("brand_link")
    private BrandLink brandLink;
    @SerializedName("reviews_info")
    private ReviewsInfo reviewsInfo;
    @SerializedName("other_sellers_info")
    private OtherSellersInfo otherSellersInfo;
    @SerializedName("size_block")
    private SizeBlock sizeBlock;
    @SerializedName("product_sticker")
    private ProductSticker productSticker;
    @SerializedName("question_enabled")
    private boolean questionEnabled;
    @SerializedName("grouping_info")
    private GroupingInfo groupingInfo;

    @SerializedName("regional_key")
    private String regionalKey;
    @SerializedName("main_regional_key")
    private String mainRegionalKey;

    @SerializedName("is_taobao")
    private boolean isTaobao;

    /**
     * These lists start empty, so a response whose JSON lacks their keys still yields empty rather
     * than null lists, though setSimples can still store null.
     */
    @SerializedName("attributes")
    private List<Attribute> attributes = new ArrayList<>();
    @SerializedName("simples")
    private List<Simple> simples = new ArrayList<>();
    @SerializedName("image_list")
    private List<ImageList> imageList = new ArrayList<>();
    @SerializedName("variations")
    private List<Variation> variations = new ArrayList<>();
    @SerializedName("actions")
    private List<PDPAction> actions = new ArrayList<>();

    @SerializedName("digital")
    private DigitalGoods digitalGoods;

    @SerializedName("question_info")
    private QuestionInfo questionInfo;

    @SerializedName("bundle_info")
    private List<Combo> combos = new ArrayList<>();

    @SerializedName("screen_id")
    private String screenId;

    public boolean isPublished() {
        return isPublished;
    }

    /**
     * config SKU
     */
    public String getConfigSku() {
        return configSku;
    }

    /**
     * setConfigSku and setName overwrite parsed values, which changes the results of
     * isEmptyProduct, equals and hashCode.
     */
    public void setConfigSku(final String configSku) {
        this.configSku = configSku;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Zero when config_product_id is missing, since the primitive keeps its default.
     */
    public int getConfigProductId() {
        return configProductId;
    }

    /**
     * Returned as is, so it is null when categories_ids is absent, unlike getCategories.
     */
    public List<Integer> getCategoriesIds() {
        return categoriesIds;
    }

    /**
     * Missing categories give a shared empty list; otherwise the live parsed list is returned and
     * shared with the caller.
     */
    public List<ProductCategory> getCategories() {
        return null == categories ? Collections.<ProductCategory>emptyList() : categories;
    }

    /**
     * Returned raw, so it is null when special_promotion is missing, unlike OtherSeller's
     * empty-string getter.
     */
    public String getSpecialPromotion() {
        return specialPromotion;
    }

    public String getPromotionExpiration() {
        return promotionExpiration;
    }

    /**
     * False when is_available is missing, as a boolean field defaults to false.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    @NonNull
    public Delivery getDelivery() {
        // Falls back to the shared DELIVERY instance, so callers never see null but cannot spot an
        // absent delivery by a null check.
        return null == delivery ? DELIVERY : delivery;
    }

    public void setDelivery(final Delivery delivery) {
        this.delivery = delivery;
    }

    @NonNull
    public BrandLink getBrandLink() {
        return null == brandLink ? BRAND_LINK : brandLink;
    }

    @NonNull
    public ReviewsInfo getReviewsInfo() {
        return null == reviewsInfo ? REVIEWS_INFO : reviewsInfo;
    }

    public void setReviewsInfo(final ReviewsInfo reviewsInfo) {
        this.reviewsInfo = reviewsInfo;
    }

    @NonNull
    public String getExternalDescriptionUrl() {
        // An absent URL becomes an empty string, so callers test for emptiness rather than null.
        return null == externalDescriptionUrl ? "" : externalDescriptionUrl;
    }


    /**
     * Returned as is, so it is null when product_sticker is missing.
     */
    public ProductSticker getProductSticker() {
        return productSticker;
    }

    public boolean isTaobao() {
        return isTaobao;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Returned as is, which is null after setSimples(null); getSimpleSkus guards against that
     * case.
     */
    public List<Simple> getSimples() {
        return simples;
    }

    public void setSimples(final List<Simple> simples) {
        this.simples = simples;
    }

    public List<ImageList> getImageList() {
        // Guards against null like getCategories and otherwise returns the live list.
        return null == imageList ? Collections.<ImageList>emptyList() : imageList;
    }

    public List<Variation> getVariations() {
        return variations;
    }

    /**
     * May be null when other_sellers_info is missing, since no default is substituted.
     */
    public OtherSellersInfo getOtherSellersInfo() {
        return otherSellersInfo;
    }

    public SizeBlock getSizeBlock() {
        return sizeBlock;
    }

    public String getSizechartKey() {
        return sizechartKey;
    }

    public String getRegionalKey() {
        return regionalKey;
    }

    /**
     * The regional keys can be replaced after parsing, and they play no part in equals, hashCode
     * or toString.
     */
    public void setRegionalKey(final String regionalKey) {
        this.regionalKey = regionalKey;
    }

    public String getMainRegionalKey() {
        return mainRegionalKey;
    }

    public void setMainRegionalKey(final String mainRegionalKey) {
        this.mainRegionalKey = mainRegionalKey;
    }

    @Nullable
    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public GroupingInfo getGroupingInfo() {
        return groupingInfo;
    }

    public String getScreenId() {
        // TextUtils.isEmpty treats null and "" alike, so both return an empty string; any other
        // value is returned unchanged.
        return TextUtils.isEmpty(screenId) ? "" : screenId;
    }

    /**
     * Marked non-null, though the getter still copes with a null or empty value stored here.
     */
    public void setScreenId(@NonNull String screenId) {
        this.screenId = screenId;
    }

    @NonNull
    public List<Combo> getCombos() {
        // Bundles come from bundle_info; null becomes a shared empty list, and otherwise the live
        // list is returned.
        return null == combos ? Collections.<Combo>emptyList() : combos;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null delivery shows as null rather than the default. The
        // regional keys, grouping info, question flag and screen id are left out, and questionInfo
        // appears under the label questionsInfo.
        return "PdpDetailsResponse{" +
                "requestedConfigSku='" + requestedConfigSku + '\'' +
                ", configSku='" + configSku + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", configProductId=" + configProductId +
                ", categoriesIds=" + categoriesIds +
                ", sizechartKey='" + sizechartKey + '\'' +
                ", categories=" + categories +
                ", specialPromotion='" + specialPromotion + '\'' +
                ", promotionExpiration='" + promotionExpiration + '\'' +
                ", isAvailable=" + isAvailable +
                ", externalDescriptionUrl='" + externalDescriptionUrl + '\'' +
                ", delivery=" + delivery +
                ", brandLink=" + brandLink +
                ", reviewsInfo=" + reviewsInfo +
                ", otherSellersInfo=" + otherSellersInfo +
                ", sizeBlock=" + sizeBlock +
                ", productSticker=" + productSticker +
                ", isTaobao=" + isTaobao +
                ", attributes=" + attributes +
                ", simples=" + simples +
                ", imageList=" + imageList +
                ", variations=" + variations +
                ", actions=" + actions +
                ", digitalGoods=" + digitalGoods +
                ", questionsInfo=" + questionInfo +
                ", isPublished=" + isPublished +
                ", combos=" + combos +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclasses match. Raw fields are compared, so a null delivery does not
        // equal the DELIVERY default that getDelivery would return.
        if (!(o instanceof PdpDetailsResponse)) return false;

        final PdpDetailsResponse that = (PdpDetailsResponse) o;

        // Primitive fields are checked first. isPublished, questionEnabled, groupingInfo, the
        // regional keys, screenId and categoriesIds are never compared.
        if (configProductId != that.configProductId) return false;
        if (isAvailable != that.isAvailable) return false;
        if (isTaobao != that.isTaobao) return false;
        if (requestedConfigSku != null ? !requestedConfigSku.equals(that.requestedConfigSku) : that.requestedConfigSku != null)
            return false;
        if (configSku != null ? !configSku.equals(that.configSku) : that.configSku != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (externalDescriptionUrl != null ? !externalDescriptionUrl.equals(that.externalDescriptionUrl) : that.externalDescriptionUrl != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null)
            return false;
        if (sizechartKey != null ? !sizechartKey.equals(that.sizechartKey) : that.sizechartKey != null)
            return false;
        if (specialPromotion != null ? !specialPromotion.equals(that.specialPromotion) : that.specialPromotion != null)
            return false;
        if (promotionExpiration != null ? !promotionExpiration.equals(that.promotionExpiration) : that.promotionExpiration != null)
            return false;
        if (delivery != null ? !delivery.equals(that.delivery) : that.delivery != null)
            return false;
        if (digitalGoods != null ? !digitalGoods.equals(that.digitalGoods) : that.digitalGoods != null)
            return false;
        if (brandLink != null ? !brandLink.equals(that.brandLink) : that.brandLink != null)
            return false;
        if (reviewsInfo != null ? !reviewsInfo.equals(that.reviewsInfo) : that.reviewsInfo != null)
            return false;
        if (otherSellersInfo != null ? !otherSellersInfo.equals(that.otherSellersInfo) : that.otherSellersInfo != null)
            return false;
        if (sizeBlock != null ? !sizeBlock.equals(that.sizeBlock) : that.sizeBlock != null)
            return false;
        // Lists are compared by null-ness and size only; e.g. two responses whose categories lists
        // each hold two different entries pass this check.
        if (categories != null && that.categories == null || categories == null && that.categories != null
                || categories != null && categories.size() != that.categories.size()) {
            return false;
        }
        if (attributes != null && that.attributes == null || attributes == null
                && that.attributes != null || attributes != null && attributes.size() != that.attributes.size()) {
            return false;
        }
        if (simples != null && that.simples == null || simples == null
                && that.simples != null || simples != null && simples.size() != that.simples.size()) {
            return false;
        }
        if (imageList != null && that.imageList == null || imageList == null
                && that.imageList != null || imageList != null && imageList.size() != that.imageList.size()) {
            return false;
        }
        if (combos != null && that.combos == null || combos == null
                && that.combos != null || combos != null && combos.size() != that.combos.size()) {
            return false;
        }
        // Unlike the lists, questionInfo is compared by value, with null matching only null.
        if (questionInfo != null && that.questionInfo == null || questionInfo == null
                && that.questionInfo != null ||questionInfo != null && !questionInfo.equals(that.questionInfo) ) {
            return false;
        }
        if (variations != null && that.variations == null || variations == null
                && that.variations != null || variations != null && variations.size() != that.variations.size()) {
            return false;
        }
        if (actions != null && that.actions == null || actions == null
                && that.actions != null || actions != null && actions.size() != that.actions.size()) {
            return false;
        }
        // The sticker is compared by value through ProductSticker.equals, which checks name,
        // description and image URL.
        return productSticker != null ? productSticker.equals(that.productSticker) : that.productSticker == null;

    }

    @Override
    public int hashCode() {
        // Fields are folded in with the multiplier 31, each null adding 0 and each boolean adding
        // 1 or 0.
        int result = requestedConfigSku != null ? requestedConfigSku.hashCode() : 0;
        result = 31 * result + (configSku != null ? configSku.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (externalDescriptionUrl != null ? externalDescriptionUrl.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + configProductId;
        result = 31 * result + (sizechartKey != null ? sizechartKey.hashCode() : 0);
        result = 31 * result + (specialPromotion != null ? specialPromotion.hashCode() : 0);
        result = 31 * result + (promotionExpiration != null ? promotionExpiration.hashCode() : 0);
        result = 31 * result + (isAvailable ? 1 : 0);
        result = 31 * result + (isTaobao ? 1 : 0);
        result = 31 * result + (delivery != null ? delivery.hashCode() : 0);
        result = 31 * result + (REVIEWS_INFO != null ? REVIEWS_INFO.hashCode() : 0);
        result = 31 * result + (digitalGoods != null ? digitalGoods.hashCode() : 0);
        result = 31 * result + (questionInfo != null ? questionInfo.hashCode() : 0);
        result = 31 * result + (brandLink != null ? brandLink.hashCode() : 0);
        result = 31 * result + (reviewsInfo != null ? reviewsInfo.hashCode() : 0);
        result = 31 * result + (otherSellersInfo != null ? otherSellersInfo.hashCode() : 0);
        result = 31 * result + (sizeBlock != null ? sizeBlock.hashCode() : 0);
        result = 31 * result + (productSticker != null ? productSticker.hashCode() : 0);
        // Lists add only their size, matching the size-only checks in equals; categories,
        // attributes, simples, imageList and variations add nothing.
        result = 31 * result + (actions != null ? actions.size() : 0);
        result = 31 * result + (combos != null ? combos.size() : 0);
        return result;
    }

    /**
     * True only when both name and config SKU are null or empty; either one alone makes the
     * product non-empty, e.g. a name with no SKU gives false.
     */
    public boolean isEmptyProduct() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(configSku);
    }

    public List<String> getSimpleSkus() {
        // getSimples returns null after setSimples(null), so a null list yields an empty result.
        final List<Simple> simpleList = null == getSimples() ? Collections.<Simple>emptyList() : getSimples();
        List<String> simpleSkus = new ArrayList<>(simpleList.size());
        for (Simple simple : simpleList) {
            // Each simple contributes its SKU in list order, e.g. simples A and B give [A, B]; a
            // null element throws NullPointerException.
            simpleSkus.add(simple.getSku());
        }
        return simpleSkus;
    }

    public DigitalGoods getDigitalGoods() {
        return digitalGoods;
    }

    public boolean hasActionType(PDPActionType actionType) {
        // Null actions count as empty and give false. Enum constants are compared by identity, and
        // passing null matches any action whose type is null.
        for (PDPAction action : null == actions ? Collections.<PDPAction>emptyList() : actions) {
            if (action.getType() == actionType) {
                return true;
            }
        }

        return false;
    }

    /**
     * Read from question_enabled, and plays no part in equals, hashCode or toString.
     */
    public boolean isQuestionEnabled() {
        return questionEnabled;
    }
}
