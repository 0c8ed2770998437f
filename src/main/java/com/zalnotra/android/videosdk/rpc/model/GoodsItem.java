/*
 * Product data attached to a video, carried between Android components as a Parcelable. Identity
 * rests only on auctionId: equals and hashCode ignore every other field. So two items with the
 * same auction id but a different sku or price count as equal in sets and maps.
 */
package com.zalnotra.android.videosdk.rpc.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsItem implements Parcelable {

    public String videoId;
    public long auctionId;
    public long skuId;
    public String title;
    public String imageUrl;
    public long sellerId;
    public float price;
    public String priceFormatted;
    public float discountPrice;
    public String discountPriceFormatted;
    public long brandId;
    public long shopId;
    public long categoryId;
    public List<Integer> categories;
    public String sku;
    public int reviews;
    public int volumePayOrdPrdQtyStd;
    public float rating;
    public String mobileUrl;

    public String showItemFlag;
    public String pdpUrl;

    public boolean selected;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GoodsItem that = (GoodsItem) o;
        return auctionId == that.auctionId;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its two halves. For example, auctionId 0x100000002
     * gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3.
     */
    @Override
    public int hashCode() {
        return (int) (auctionId ^ (auctionId >>> 32));
    }

    public GoodsItem() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 22 fields, in an order that differs from the declarations. The Parcel constructor
     * must read them in exactly this order and with the same types, or every later field is read
     * wrong. A new field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.auctionId);
        dest.writeLong(this.brandId);
        dest.writeLong(this.categoryId);
        dest.writeFloat(this.discountPrice);
        dest.writeString(this.discountPriceFormatted);
        dest.writeString(this.imageUrl);
        dest.writeString(this.mobileUrl);
        dest.writeString(this.pdpUrl);
        dest.writeFloat(this.price);
        dest.writeString(this.priceFormatted);
        dest.writeFloat(this.rating);
        dest.writeInt(this.reviews);
        dest.writeLong(this.sellerId);
        dest.writeLong(this.shopId);
        dest.writeString(this.showItemFlag);
        dest.writeString(this.sku);
        dest.writeLong(this.skuId);
        dest.writeString(this.title);
        dest.writeInt(this.volumePayOrdPrdQtyStd);
        dest.writeList(this.categories);
        // The boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoId);
    }

    protected GoodsItem(Parcel in) {
        this.auctionId = in.readLong();
        this.brandId = in.readLong();
        this.categoryId = in.readLong();
        this.discountPrice = in.readFloat();
        this.discountPriceFormatted = in.readString();
        this.imageUrl = in.readString();
        this.mobileUrl = in.readString();
        this.pdpUrl = in.readString();
        this.price = in.readFloat();
        this.priceFormatted = in.readString();
        this.rating = in.readFloat();
        this.reviews = in.readInt();
        this.sellerId = in.readLong();
        this.shopId = in.readLong();
        this.showItemFlag = in.readString();
        this.sku = in.readString();
        this.skuId = in.readLong();
        this.title = in.readString();
        this.volumePayOrdPrdQtyStd = in.readInt();
        // The list is allocated before readList fills it, so categories is never null after
        // unparceling.
        this.categories = new ArrayList<Integer>();
        in.readList(this.categories, Integer.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.videoId = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
        @Override
        public GoodsItem createFromParcel(Parcel source) {
            return new GoodsItem(source);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }
    };
}
