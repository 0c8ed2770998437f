/*
 * Plain holder of a region's level, local name and id, with a helper that maps its level onto the
 * location tree level scale.
 */
package com.oblaren.reseller.location.bean;

import com.oblaren.reseller.address.data.LocationTreeLevel;

public class RegionInfo {
    private int level;
    private String localName;
    private String regionId;

    public int getLevel() {
        return level;
    }

    // region levels are offset by 2 from the location tree levels
    public LocationTreeLevel getLocationTreeLevelType(){
        // Example: level 2 becomes tree level id 0, and level 4 becomes id 2.
        return LocationTreeLevel.fromId(getLevel() - 2);
    }

    public String getLocalName() {
        return localName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
