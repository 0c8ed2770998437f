/*
 * Models one saved address as a mutable bean that can be passed between Android components as a
 * Parcelable or serialized with Java serialization. The parcel constructor and writeToParcel must
 * read and write the same fields in the same order, so any new field has to be added at the same
 * position in both. fullDetailAddress is a derived display string that is built lazily from the
 * detail, location-tree name and extended address. equals compares most fields, and hashCode
 * covers a subset of them. getDeliveryTagText turns the delivery tag into a capitalised label,
 * using string resources for the WORK and HOME tags.
 */
package com.oblaren.reseller.address.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization walks every non-transient field, so any AddressItem in the list,
 * relatedAddress and collectionPointInfo must themselves be serializable whenever they are
 * non-null.
 */
public class UserAddress implements Parcelable, Serializable {
    private long id;
    private long userId;
    private String countryCode;
    private String countryName;
    private String postCode;
    private String locationTreeAddressId;
    private String locationTreeAddressName;
    /**
     * May be null, for example after the no-arg constructor; the getter hides this by returning an
     * empty list.
     */
    private List<AddressItem> locationTreeAddressArray;
    private boolean hasLocationTree;
    private String detailAddress;
    private String fullAddress;
    /**
     * Cached result of setFullDetailAddress; it is also parceled and compared in equals, so two
     * otherwise identical addresses differ if only one has built this cache.
     */
    private String fullDetailAddress;
    private String name;
    private String phone;
    private String phoneFormatted;
    private String extendAddress;
    private String emailAddress;
    private String taxCode;
    private String branchId;
    private boolean isDefaultBilling;
    private boolean isDefaultShipping;
    private boolean isShopAddress;
    private boolean isCustomerAddress;
    private boolean isWishlistAddress;
    private String pinBB;
    private String kelurahan;
    private String otherNotes;
    private String longitude;
    private String latitude;
    private String geoCodeSource;
    private boolean isThirdLevelFake;

    /**
     * An address nested inside this one; it is parceled recursively, compared recursively in
     * equals, and can itself hold another related address.
     */
    private UserAddress relatedAddress;

    /**
     * Compared case-insensitively against WORK and HOME in getDeliveryTagText; any other value
     * falls back to deliveryTagText.
     */
    private String deliveryTimeTag;
    private String deliveryTagText;

    private String status;
    private String statusText;
    private String suggestAddress;
    private boolean isHavePin;

    private String addressTag;
    private String phoneTag;
    private String hoursTag;

    /**
     * fastjson maps the JSON key collectionPointInfo to this field; equals and hashCode ignore it.
     */
    @JSONField(name = "collectionPointInfo")
    private CollectionPointInfo collectionPointInfo;
    
    private String areas;

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names and a shift of one slot corrupts every later field. Booleans arrive as ints, where 1
     * means true and any other value means false.
     */
    public UserAddress(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        countryCode = in.readString();
        countryName = in.readString();
        postCode = in.readString();
        locationTreeAddressId = in.readString();
        locationTreeAddressName = in.readString();
        locationTreeAddressArray = in.createTypedArrayList(AddressItem.CREATOR);
        hasLocationTree = in.readInt() == 1;
        detailAddress = in.readString();
        fullAddress = in.readString();
        fullDetailAddress = in.readString();
        name = in.readString();
        phone = in.readString();
        phoneFormatted = in.readString();
        extendAddress = in.readString();
        emailAddress = in.readString();
        taxCode = in.readString();
        branchId = in.readString();
        isDefaultBilling = in.readInt() == 1;
        isDefaultShipping = in.readInt() == 1;
        isShopAddress = in.readInt() == 1;
        isCustomerAddress = in.readInt() == 1;
        isWishlistAddress = in.readInt() == 1;
        pinBB = in.readString();
        kelurahan = in.readString();
        otherNotes = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        geoCodeSource = in.readString();
        isThirdLevelFake = in.readInt() == 1;

        deliveryTimeTag = in.readString();
        deliveryTagText = in.readString();
        status = in.readString();
        statusText = in.readString();
        suggestAddress = in.readString();
        isHavePin = in.readInt() == 1;

        addressTag = in.readString();
        phoneTag = in.readString();
        hoursTag = in.readString();

        // relatedAddress is read with this class's loader and goes through CREATOR again, so a
        // chain of related addresses is rebuilt one level per call.
        relatedAddress = in.readParcelable(UserAddress.class.getClassLoader());
        collectionPointInfo = in.readParcelable(CollectionPointInfo.class.getClassLoader());

        areas = in.readString();
    }

    /**
     * Leaves every field at its Java default of zero, false or null, so the null-tolerant getters
     * below matter for objects built this way.
     */
    public UserAddress() {
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel; createFromParcel
     * simply delegates to the parcel constructor.
     */
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getLocationTreeAddressId() {
        return locationTreeAddressId;
    }

    public String getLocationTreeAddressName() {
        return locationTreeAddressName;
    }

    public boolean isHasLocationTree() {
        return hasLocationTree;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    /**
     * Joins the non-empty parts with ", " in the order detail, location-tree name, extended
     * address, and skips null or empty parts. Example: detail "12 Main St", tree name "Area A" and
     * an empty extended address give "12 Main St, Area A". The result overwrites the cached
     * fullDetailAddress.
     */
    public void setFullDetailAddress() {
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(getDetailAddress())) {
            address.append(getDetailAddress());
        }
        if (!TextUtils.isEmpty(getLocationTreeAddressName())) {
            address.append(", ").append(getLocationTreeAddressName());
        }
        if (!TextUtils.isEmpty(getExtendAddress())) {
            address.append(", ").append(getExtendAddress());
        }
        fullDetailAddress = address.toString();
    }

    /**
     * Builds the cache only when it is null or empty. After it holds text, later calls to
     * setDetailAddress, setLocationTreeAddressName or setExtendAddress are not reflected until
     * setFullDetailAddress is called again. If all three parts are empty, the cache is rebuilt as
     * "" on every call.
     */
    public String getFullAddressDetail() {
        if(TextUtils.isEmpty(fullDetailAddress)){
            setFullDetailAddress();
        }
        return fullDetailAddress;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneFormatted() {
        return phoneFormatted;
    }

    public String getExtendAddress() {
        return extendAddress;
    }

    public boolean isDefaultBilling() {
        return isDefaultBilling;
    }

    public boolean isDefaultShipping() {
        return isDefaultShipping;
    }

    public boolean isShopAddress() {
        return isShopAddress;
    }

    public void setShopAddress(boolean shopAddress) {
        isShopAddress = shopAddress;
    }

    public boolean isCustomerAddress() {
        return isCustomerAddress;
    }

    public void setCustomerAddress(boolean customerAddress) {
        isCustomerAddress = customerAddress;
    }

    public boolean isWishlistAddress() {
        return isWishlistAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setLocationTreeAddressId(String locationTreeAddressId) {
        this.locationTreeAddressId = locationTreeAddressId;
    }

    public void setLocationTreeAddressName(String locationTreeAddressName) {
        this.locationTreeAddressName = locationTreeAddressName;
    }

    /**
     * Returns an immutable empty list when the field is null, so callers can iterate without a
     * null check but cannot add to the result in that case.
     */
    public List<AddressItem> getLocationTreeAddressArray() {
        if (locationTreeAddressArray == null) {
            return Collections.emptyList();
        }
        return locationTreeAddressArray;
    }

    public void setLocationTreeAddressArray(List<AddressItem> locationTreeAddressArray) {
        this.locationTreeAddressArray = locationTreeAddressArray;
    }

    public void setHasLocationTree(boolean hasLocationTree) {
        this.hasLocationTree = hasLocationTree;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneFormatted(String phoneFormatted) {
        this.phoneFormatted = phoneFormatted;
    }

    public void setExtendAddress(String extendAddress) {
        this.extendAddress = extendAddress;
    }

    public void setDefaultBilling(boolean defaultBilling) {
        isDefaultBilling = defaultBilling;
    }

    public void setDefaultShipping(boolean defaultShipping) {
        isDefaultShipping = defaultShipping;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setWishlistAddress(boolean wishlistAddress) {
        isWishlistAddress = wishlistAddress;
    }

    public String getPinBB() {
        return pinBB;
    }

    public void setPinBB(String pinBB) {
        this.pinBB = pinBB;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public String getOtherNotes() {
        return otherNotes;
    }

    public void setOtherNotes(String otherNotes) {
        this.otherNotes = otherNotes;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGeoCodeSource() {
        return geoCodeSource;
    }

    public void setGeoCodeSource(String geoCodeSource) {
        this.geoCodeSource = geoCodeSource;
    }

    public boolean isThirdLevelFake() {
        return isThirdLevelFake;
    }

    public void setThirdLevelFake(boolean thirdLevelFake) {
        isThirdLevelFake = thirdLevelFake;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(postCode);
        dest.writeString(locationTreeAddressId);
        dest.writeString(locationTreeAddressName);
        dest.writeTypedList(locationTreeAddressArray);
        dest.writeInt(hasLocationTree ? 1 : 0);
        dest.writeString(detailAddress);
        dest.writeString(fullAddress);
        dest.writeString(fullDetailAddress);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(phoneFormatted);
        dest.writeString(extendAddress);
        dest.writeString(emailAddress);
        dest.writeString(taxCode);
        dest.writeString(branchId);
        dest.writeInt(isDefaultBilling ? 1 : 0);
        dest.writeInt(isDefaultShipping ? 1 : 0);
        dest.writeInt(isShopAddress ? 1 : 0);
        dest.writeInt(isCustomerAddress ? 1 : 0);
        dest.writeInt(isWishlistAddress ? 1 : 0);
        dest.writeString(pinBB);
        dest.writeString(kelurahan);
        dest.writeString(otherNotes);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(geoCodeSource);
        dest.writeInt(isThirdLevelFake ? 1 : 0);

        dest.writeString(deliveryTimeTag);
        dest.writeString(deliveryTagText);
        dest.writeString(status);
        dest.writeString(statusText);
        dest.writeString(suggestAddress);
        dest.writeInt(isHavePin ? 1 : 0);
        dest.writeString(addressTag);
        dest.writeString(phoneTag);
        dest.writeString(hoursTag);

        // The same flags are passed to the nested addresses so that they serialize under the same
        // conditions as this one.
        dest.writeParcelable(relatedAddress, flags);
        dest.writeParcelable(collectionPointInfo, flags);
        dest.writeString(areas);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserAddress address = (UserAddress) o;
        if (id != address.id) return false;
        if (userId != address.userId) return false;
        if (!Objects.equals(countryCode, address.countryCode)) return false;
        if (!Objects.equals(countryName, address.countryName)) return false;
        if (!Objects.equals(postCode, address.postCode)) return false;
        if (!Objects.equals(locationTreeAddressId, address.locationTreeAddressId)) return false;
        if (!Objects.equals(locationTreeAddressName, address.locationTreeAddressName)) return false;


        // Short-circuit order matters: the size comparison is reached only after both null checks
        // have failed, so size() is never called on a null list. A null list and an empty list are
        // treated as different.
        if ((locationTreeAddressArray == null && address.locationTreeAddressArray != null)
                || (locationTreeAddressArray != null && address.locationTreeAddressArray == null)
                || (locationTreeAddressArray != null && locationTreeAddressArray.size() != address.locationTreeAddressArray.size())) {
            return false;
        }
        // Lists are compared position by position using AddressItem.equals, so the same items in a
        // different order make the addresses unequal.
        if (locationTreeAddressArray != null && address.locationTreeAddressArray != null) {
            for (int i = 0; i < locationTreeAddressArray.size(); i++) {
                if (!locationTreeAddressArray.get(i).equals(address.locationTreeAddressArray.get(i))) {
                    return false;
                }
            }
        }

        if (hasLocationTree != address.hasLocationTree) return false;
        if (!Objects.equals(detailAddress, address.detailAddress)) return false;
        if (!Objects.equals(fullAddress, address.fullAddress)) return false;
        if (!Objects.equals(fullDetailAddress, address.fullDetailAddress)) return false;
        if (!Objects.equals(name, address.name)) return false;
        if (!Objects.equals(phone, address.phone)) return false;
        if (!Objects.equals(phoneFormatted, address.phoneFormatted)) return false;
        if (!Objects.equals(extendAddress, address.extendAddress)) return false;
        if (!Objects.equals(emailAddress, address.emailAddress)) return false;
        if (!Objects.equals(taxCode, address.taxCode)) return false;
        if (!Objects.equals(branchId, address.branchId)) return false;
        if (isDefaultShipping != address.isDefaultShipping) return false;
        if (isDefaultBilling != address.isDefaultBilling) return false;
        if (isShopAddress != address.isShopAddress) return false;
        if (isCustomerAddress != address.isCustomerAddress) return false;
        if (isWishlistAddress != address.isWishlistAddress) return false;
        if (isThirdLevelFake != address.isThirdLevelFake) return false;
        if(!Objects.equals(pinBB, address.pinBB)) return false;
        if(!Objects.equals(kelurahan, address.kelurahan)) return false;
        if(!Objects.equals(latitude, address.latitude)) return false;
        if(!Objects.equals(longitude, address.longitude)) return false;
        if(!Objects.equals(geoCodeSource, address.geoCodeSource)) return false;

        if(!Objects.equals(deliveryTimeTag, address.deliveryTimeTag)) return false;
        if(!Objects.equals(deliveryTagText, address.deliveryTagText)) return false;
        if(!Objects.equals(status, address.status)) return false;
        if(!Objects.equals(statusText, address.statusText)) return false;
        if (isHavePin != address.isHavePin) return false;

        if(!Objects.equals(addressTag, address.addressTag)) return false;
        if(!Objects.equals(phoneTag, address.phoneTag)) return false;

        // Recurses into this same equals for the related address; a null related address on both
        // sides counts as equal.
        if (!Objects.equals(relatedAddress, address.relatedAddress)) return false;
        if(!Objects.equals(areas, address.areas)) return false;
        return Objects.equals(otherNotes, address.otherNotes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, userId, countryCode, countryName, postCode, locationTreeAddressId,
                locationTreeAddressName, detailAddress, name, phone, extendAddress);
    }

    public void setRelatedAddress(UserAddress relatedAddress) {
        this.relatedAddress = relatedAddress;
    }

    public void setCollectionPointInfo(CollectionPointInfo collectionPointInfo) {
        this.collectionPointInfo = collectionPointInfo;
    }

    public UserAddress getRelatedAddress() {
        return relatedAddress;
    }

    public CollectionPointInfo getCollectionPointInfo() {
        return collectionPointInfo;
    }

    /**
     * Never returns null: a null or empty tag becomes "", which lets getDeliveryTagText call
     * equalsIgnoreCase on the result without a null check.
     */
    public String getDeliveryTimeTag() {
        if (TextUtils.isEmpty(deliveryTimeTag)){
            return "";
        }
        return deliveryTimeTag;
    }

    public void setDeliveryTimeTag(String deliveryTimeTag) {
        this.deliveryTimeTag = deliveryTimeTag;
    }

    /**
     * A tag of WORK or HOME in any case selects a localized resource label; any other tag,
     * including the empty one, uses the stored deliveryTagText. The chosen text is then recased to
     * an upper-case first character followed by lower case, so "OFFICE HOURS" becomes "Office
     * hours". The default locale is used for this recasing.
     */
    public String getDeliveryTagText(Context context) {
        String result;
        if (getDeliveryTimeTag().equalsIgnoreCase("WORK")) {
            result = LazResHelper.getString(R.string.address_delivery_label_work,context);
        } else if (getDeliveryTimeTag().equalsIgnoreCase("HOME")) {
            result = LazResHelper.getString(R.string.address_delivery_label_home,context);
        } else {
            result = deliveryTagText;
        }

        // When deliveryTagText is null, length() throws, the catch block returns that null
        // unchanged, and the method therefore returns null. A one-character result is returned as
        // it is without recasing.
        try {
            if (result.length() > 1) {
                return result.substring(0, 1).toUpperCase() + result.substring(1).toLowerCase();
            } else {
                return result;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return result;
        }
    }

    public void setDeliveryTagText(String deliveryTagText) {
        this.deliveryTagText = deliveryTagText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Parceled as an int and compared in equals, like the other boolean flags.
     */
    public void setHavePin(boolean havePin) {
        isHavePin = havePin;
    }

    public boolean isHavePin() {
        return isHavePin;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    public String getPhoneTag() {
        return phoneTag;
    }

    public void setPhoneTag(String phoneTag) {
        this.phoneTag = phoneTag;
    }

    public String getHoursTag() {
        return hoursTag;
    }

    public void setHoursTag(String hoursTag) {
        this.hoursTag = hoursTag;
    }
}
