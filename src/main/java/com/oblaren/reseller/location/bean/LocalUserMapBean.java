/*
 * Serializable record of the user's chosen location: name, coordinates, how it was obtained, and a
 * location-tree address. The tree address is held as a dash-separated id string and a
 * comma-separated name string. getLocationTreeAddressOjb splits these into AddressItem entries,
 * one per id, pairing names in reversed order and assigning levels by position. An overcome status
 * and an optional address item list travel with the record.
 */
package com.oblaren.reseller.location.bean;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.location.service.OvercomeStatus;
import com.oblaren.reseller.location.utils.MapUtils;
import com.zalnotra.android.utils.LLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocalUserMapBean implements Serializable {
    /**
     * The defaults are an empty name, 0.0 coordinates and the DEFAULT type. hasLongNLatitude
     * treats the 0.0 coordinates as unset.
     */
    private String locationName = "";
    private double longitude = 0.0;
    private double latitude = 0.0;
    private LocationType locationType = LocationType.DEFAULT;
    private ArrayList<AddressItem> addressItems;
    private String locationTreeAddressId;
    private String locationTreeAddressName;

    public LocalUserMapBean(){
    }

    public LocalUserMapBean(double longitude, double latitude, LocationType locationType){
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationType = locationType;
    }

    public LocalUserMapBean(Address address, LocationType locationType){
        setAddress(address);
        this.locationType = locationType;
    }

    public LocalUserMapBean(String locationName, double longitude, double latitude, LocationType locationType){
        this.locationName = locationName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationType = locationType;
    }

    public void setAddress(Address address){
        // The first address line fills both the display name and the tree name, while the tree id
        // is left as it was.
        this.locationName = address.getAddressLine(0);
        this.longitude = address.getLongitude();
        this.latitude = address.getLatitude();
        setLocationTreeAddressName(address.getAddressLine(0));
    }

    public void updateValue(String locationName, double longitude, double latitude, LocationType locationType){
        // Overwrites only these four fields. Tree id, tree name, items and overcome status keep
        // their values.
        setLocationName(locationName);
        setLongitude(longitude);
        setLatitude(latitude);
        setLocationType(locationType);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean hasLongNLatitude(){
        // Both values must be strictly positive. So the 0.0 defaults fail, and so does a negative
        // coordinate; for example, latitude -6.2 returns false.
        return latitude > 0.0 && longitude > 0.0;
    }

    public String getLongitudeToString() {
        // Concatenation gives Java's double text, for example 0.0 becomes "0.0".
        return longitude + "";
    }

    public String getLatitudeToString() {
        return latitude + "";
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public String getLocationTypeString() {
        return locationType.getValue();
    }

    public void setAddressItems(ArrayList<AddressItem> addressItems) {
        this.addressItems = addressItems;
    }

    public ArrayList<AddressItem> getAddressItems() {
        return addressItems;
    }

    public String getLocationTreeAddressId() {
        return this.locationTreeAddressId;
    }

    public void setLocationTreeAddressId(String locationTreeAddressId) {
        this.locationTreeAddressId = locationTreeAddressId;
    }

    public String getLocationTreeAddressName() {
        return locationTreeAddressName;
    }

    private OvercomeStatus overcomeStatus = OvercomeStatus.NONE;
    public OvercomeStatus getOvercomeStatus() {
        return overcomeStatus;
    }

    public void setOvercomeStatus(OvercomeStatus status) {
        this.overcomeStatus = status;
    }

    public void setLocationTreeAddressName(String locationTreeAddressName) {
        this.locationTreeAddressName = locationTreeAddressName;
    }


    public ArrayList<AddressItem> getLocationTreeAddressOjb() {
        ArrayList<AddressItem> regionInfos = new ArrayList<AddressItem>();
        // Returns an empty list, never null, when either tree string is null or empty.
        if(TextUtils.isEmpty(getLocationTreeAddressId()) || TextUtils.isEmpty(getLocationTreeAddressName())){
            return regionInfos;
        }

        List<String> tmpNames = new ArrayList<>();
        // Example: the name "A, B, C" splits to A, " B", " C" and reverses to " C", " B", A. Index
        // 0 then pairs with the first id, and names are trimmed when set.
        if(getLocationTreeAddressName().contains(",")){
            tmpNames = Arrays.asList(getLocationTreeAddressName().split(","));
            Collections.reverse(tmpNames);
        }else {
            tmpNames.add(getLocationTreeAddressName());
        }

        // Example: the id "1-2-3" gives three ids, and an id without a dash gives one.
        String[] tmpIDs = new String[]{getLocationTreeAddressId()};
        if(getLocationTreeAddressId().contains("-")){
            tmpIDs = getLocationTreeAddressId().split("-");
        }

        // If a step fails partway, for example in fromId, the error is logged and the items built
        // so far are returned.
        try {
            int size = tmpIDs.length;
            // The id count sets the list size. Extra names are dropped, and an item with no
            // matching name keeps its name unset. The loop index becomes the level.
            for (int index = 0; index < size; index ++) {
                String id = tmpIDs[index];
                AddressItem addressItem = new AddressItem();
                addressItem.setId(id);
                if(tmpNames.size() > index){
                    addressItem.setName(tmpNames.get(index).trim());
                }
                addressItem.setLevel(LocationTreeLevel.fromId(index));
                regionInfos.add(addressItem);
            }
        }catch (Exception e) {
            LLog.d("localUserBean", e.getMessage()) ;
        }

        return regionInfos;
    }

    public void defaultValue(Context context) {
        // A null context leaves the bean unchanged. Otherwise the coordinates reset and the name
        // clears, but the type and tree data stay.
        if (context == null)
            return;

        this.latitude = MapUtils.getDefaultLatValue(context);
        this.longitude = MapUtils.getDefaultLongValue(context);
        this.locationName = "";
    }

}
