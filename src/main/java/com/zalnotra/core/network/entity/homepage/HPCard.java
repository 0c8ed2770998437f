/*
 * Describes one card in a homepage module. Plain fields cover display data (image, click URL,
 * link, text), product data (brand, seller, rating, stickers) and tracking data (page, category,
 * position). Price, discount, installment, alignment, background, banner size and child cards live
 * in a loosely typed data map under the public key constants. Their getters cast the stored value
 * or return a default, and their setters create the map on first use. The owning module is fixed
 * at construction.
 */
package com.zalnotra.core.network.entity.homepage;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.zalnotra.core.network.entity.catalog.LazLink;
import com.zalnotra.core.network.entity.common.LocationIconInfo;
import com.zalnotra.core.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPCard implements Serializable
{

    private static final int FIRST_POSITION = 0;

    /**
     * Keys into the data map; each getter casts to a fixed type, so a key holding a different type
     * throws ClassCastException.
     */
    public static final String PRICE = "price";
    public static final String OLD_PRICE = "old_price";
    public static final String DISCOUNT = "discount";
    public static final String INSTALLMENT_PAYMENT = "installment_payment";
    public static final String INSTALLMENT_TOTAL_MONTHS = "installment_total_months";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String CARD_ALIGN = "card_align";
    public static final String GOD = "God";
    public static final String DATA_PRODUCT = "product";
    public static final String BACKGROUND = "background";
    public static final String BANNER_WIDTH = "banner_width";
    public static final String BANNER_HEIGHT = "banner_height";
    public static final String CHILD_CARDS = "child_cards";

    private int id;
    private String imageUrl;
    private String clickUrl;
    private String type;
    private LazLink link;
    private String text;


    private boolean isFastDelivery;

    /**
     * Package-private for tests. Stays null until setData or a map setter runs, and the map
     * getters call containsKey on it directly, so it must exist before any of them is used.
     */
    @VisibleForTesting
    Map<String, Object> data;

    private ProductSticker sticker;
    private List<String> simpleSkus;
    private String brand;
    private long brandId;
    private String sellerName;
    private long sellerId;
    private int position;

    private String campaignId;
    private String page;
    private String category;
    private String categoryId;
    private String categoryTree;
    private String listName;
    private double rating;
    private int ratingCount;
    private MarketplaceSticker marketplaceSticker;
    private boolean searchContextIgnored;
    private ChannelEntryPointConfig iconConfig;
    private String hashTag;
    private HPModule parent;
    private List<LocationIconInfo> icons;

    /**
     * The parent can only be set here, so a card stays bound to the module it was built for.
     */
    public HPCard(HPModule parent)
    {
        this.parent = parent;
    }

    public int getId()
    {
        return id;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * Null comes back as "", so callers need no null check.
     */
    public String getClickUrl()
    {
        return clickUrl == null ? "" : clickUrl;
    }

    public void setClickUrl(String clickUrl)
    {
        this.clickUrl = clickUrl;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Substitutes LazLink.EMPTY so the result is never null.
     */
    public LazLink getLink()
    {
        return link == null ? LazLink.EMPTY : link;
    }

    public void setLink(LazLink link)
    {
        this.link = link;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public double getRating()
    {
        return rating;
    }

    public void setRating(double rating)
    {
        this.rating = rating;
    }

    public int getRatingCount()
    {
        return ratingCount;
    }

    public void setRatingCount(final int ratingCount)
    {
        this.ratingCount = ratingCount;
    }

    public boolean isFastDelivery()
    {
        return isFastDelivery;
    }

    public void setFastDelivery(final boolean fastDelivery)
    {
        isFastDelivery = fastDelivery;
    }

    /**
     * Expects a Double under PRICE; a missing key yields 0.0.
     */
    public double getCurrentPrice()
    {
        if (data.containsKey(PRICE))
        {
            return (Double) data.get(PRICE);
        }

        return 0d;
    }

    /**
     * Unlike getCurrentPrice, a missing OLD_PRICE returns null, so absence can be told apart from
     * a zero price.
     */
    @Nullable
    public Double getFormerPrice()
    {
        if (data.containsKey(OLD_PRICE))
        {
            return (Double) data.get(OLD_PRICE);
        }

        return null;
    }

    /**
     * Any stored type is turned into text, e.g. an Integer 15 becomes "15"; a missing key gives
     * "".
     */
    public String getDiscount()
    {
        if (data.containsKey(DISCOUNT))
        {
            return String.valueOf(data.get(DISCOUNT));
        }
        return "";
    }

    public Double getInstallmentPayment()
    {
        if (data.containsKey(INSTALLMENT_PAYMENT))
            return (Double) data.get(INSTALLMENT_PAYMENT);

        return 0.0;
    }

    /**
     * Expects an Integer under INSTALLMENT_TOTAL_MONTHS; a missing key gives 0.
     */
    public int getInstallmentMonths()
    {
        if (data.containsKey(INSTALLMENT_TOTAL_MONTHS))
            return (Integer) data.get(INSTALLMENT_TOTAL_MONTHS);
        return 0;
    }

    /**
     * Needs both keys, a payment above zero and at least one month. For example, 25.0 over 6
     * months passes, while 25.0 over 0 months fails, and so does 0.0 over 6.
     */
    public boolean hasInstallmentPlan()
    {
        return data.containsKey(INSTALLMENT_PAYMENT) && data.containsKey(INSTALLMENT_TOTAL_MONTHS) && !(getInstallmentPayment() <= 0.0) && getInstallmentMonths() >= 1;
    }

    /**
     * An empty value short-circuits to false before parsing; "15" gives true, "0" gives false, and
     * non-numeric text throws NumberFormatException.
     */
    public boolean hasDiscount()
    {
        return !StringUtils.isEmpty(getDiscount()) && Double.parseDouble(getDiscount()) > 0;
    }

    public String getCardAlign()
    {
        if (data.containsKey(CARD_ALIGN))
        {
            return String.valueOf(data.get(CARD_ALIGN));
        }
        return ALIGN_LEFT;
    }

    public String getBackground()
    {
        if (data.containsKey(BACKGROUND))
        {
            return String.valueOf(data.get(BACKGROUND));
        }
        return "";
    }

    /**
     * Creates the map lazily, so this can run before setData; a later setData containing
     * BACKGROUND replaces this value.
     */
    public void setBackground(String bg)
    {
        if (data == null)
        {
            data = new HashMap<>();
        }
        data.put(BACKGROUND, bg);
    }

    /**
     * The cast unboxes a Float, which is what setBannerWidth stores, e.g. setBannerWidth(720)
     * makes this return 720.0; an absent width gives 1.
     */
    public float getBannerWidth()
    {
        if (data.containsKey(BANNER_WIDTH))
        {
            return (float) data.get(BANNER_WIDTH);
        }
        return 1f;
    }

    /**
     * Widens the int to a Float object so the getter's float cast succeeds.
     */
    public void setBannerWidth(int width)
    {
        if (data == null)
        {
            data = new HashMap<>();
        }
        data.put(BANNER_WIDTH, (float) width);
    }

    public float getBannerHeight()
    {
        if (data.containsKey(BANNER_HEIGHT))
        {
            return (float) data.get(BANNER_HEIGHT);
        }
        return 1f;
    }

    public void setBannerHeight(int height)
    {
        if (data == null)
        {
            data = new HashMap<>();
        }
        data.put(BANNER_HEIGHT, (float) height);
    }

    /**
     * An unchecked cast of whatever is stored; when nothing is stored a new empty list is
     * returned, so adding to it attaches nothing to this card.
     */
    public List<HPCard> getChildCards()
    {
        if (data.containsKey(CHILD_CARDS))
        {
            return (List<HPCard>) data.get(CHILD_CARDS);
        }
        return new ArrayList<>();
    }

    public void setChildCards(List<HPCard> items)
    {
        if (data == null)
        {
            data = new HashMap<>();
        }
        data.put(CHILD_CARDS, items);
    }

    /**
     * Returns the live map, not a copy, so edits made through it change what every map getter
     * returns.
     */
    public Map<String, Object> getData()
    {
        return data;
    }

    /**
     * With no map yet, the given map is copied into a new HashMap. Otherwise putAll merges it in,
     * replacing matching keys and keeping the rest. For example, after setAlign("right"), a
     * setData with only PRICE leaves both CARD_ALIGN and PRICE set.
     */
    public void setData(Map<String, Object> data)
    {
        if (this.data == null)
        {
            this.data = new HashMap<>(data);
        }
        else
        {
            this.data.putAll(data);
        }
    }

    public void setAlign(String align)
    {
        if (data == null)
        {
            data = new HashMap<>();
        }
        data.put(CARD_ALIGN, align);
    }

    public ProductSticker getSticker()
    {
        return sticker;
    }

    public void setSticker(ProductSticker sticker)
    {
        this.sticker = sticker;
    }

    /**
     * Null is reported as an immutable empty list.
     */
    public List<String> getSimpleSkus()
    {
        return simpleSkus == null ? Collections.<String>emptyList() : simpleSkus;
    }

    public void setSimpleSkus(List<String> simpleSkus)
    {
        this.simpleSkus = simpleSkus;
    }

    public String getBrand()
    {
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public long getBrandId()
    {
        return brandId;
    }

    public void setBrandId(long brandId)
    {
        this.brandId = brandId;
    }

    public String getSellerName()
    {
        return sellerName == null ? "" : sellerName;
    }

    public void setSellerName(String sellerName)
    {
        this.sellerName = sellerName;
    }

    public long getSellerId()
    {
        return sellerId;
    }

    public void setSellerId(long sellerId)
    {
        this.sellerId = sellerId;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * A null or empty page is reported as "-1".
     */
    public String getPage()
    {
        return TextUtils.isEmpty(page) ? "-1" : page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getCategoryId()
    {
        return categoryId == null ? "" : categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getCategoryTree()
    {
        return categoryTree == null ? "" : categoryTree;
    }

    public void setCategoryTree(String categoryTree)
    {
        this.categoryTree = categoryTree;
    }

    public String getListName()
    {
        return listName;
    }

    public void setListName(String listName)
    {
        this.listName = listName;
    }

    public MarketplaceSticker getMarketplaceSticker()
    {
        return marketplaceSticker;
    }

    public void setMarketplaceSticker(MarketplaceSticker marketplaceSticker)
    {
        this.marketplaceSticker = marketplaceSticker;
    }

    public boolean isSearchContextIgnored()
    {
        return searchContextIgnored;
    }

    public void setSearchContextIgnored(boolean searchContextIgnored)
    {
        this.searchContextIgnored = searchContextIgnored;
    }

    public ChannelEntryPointConfig getIconConfig()
    {
        return iconConfig;
    }

    public void setIconConfig(ChannelEntryPointConfig iconConfig)
    {
        this.iconConfig = iconConfig;
    }

    public String getHashTag()
    {
        return hashTag;
    }

    public void setHashTag(String hashTag)
    {
        this.hashTag = hashTag;
    }

    public HPModule getParent()
    {
        return parent;
    }

    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }

    public String getCampaignId()
    {
        return campaignId;
    }

    /**
     * Returns the first icon, or null when the list is null or empty; later icons are not
     * reachable through this getter.
     */
    public @Nullable
    LocationIconInfo getLocationIconInfo()
    {
        if (icons != null && icons.size() > 0)
        {
            return icons.get(FIRST_POSITION);
        }
        return null;
    }

    public void setLocationIconInfoList(final List<LocationIconInfo> icons)
    {
        this.icons = icons;
    }
}
