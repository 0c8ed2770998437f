/*
 * Wraps a location-tree lookup response holding a raw status id, a list of region entries, a
 * warning text and a flag, and turns the region list into address items or joined strings. Each of
 * the three derived methods sorts regionInfoList in place, so the list's order afterwards depends
 * on which one ran last: ascending by level for items and ids, descending for names. getData
 * always returns null, so callers read the typed getters instead.
 */
package com.oblaren.reseller.location.service.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.location.bean.RegionInfo;
import com.oblaren.reseller.location.service.OvercomeStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class GetAddressL4Response extends BaseOutDo {
    /**
     * Raw status id; getStatus converts it on each call through OvercomeStatus.fromId.
     */
    private String outcomeStatus;

    public void setOutcomeStatus(String outcomeStatus) {
        this.outcomeStatus = outcomeStatus;
    }

    /**
     * Package-private and left in whatever order the last sorting method gave it.
     */
    ArrayList<RegionInfo> regionInfoList;
    private String msgAlert;
    private boolean doesIntact;

    @Override
    public ArrayList<GetAddressL4Response> getData() {
        return null;
    }

    public ArrayList<RegionInfo> getRegionInfoList() {
        return regionInfoList;
    }

    public String getWarningMsg() {
        return msgAlert;
    }

    public boolean hasDoesIntact() {
        return doesIntact;
    }

    public OvercomeStatus getStatus() {
        return OvercomeStatus.fromId(outcomeStatus);
    }

    /**
     * Address items sorted by ascending level, skipping the top-level entry.
     */
    public ArrayList<AddressItem> getAddressItems() {
        ArrayList<AddressItem> addressItems = new ArrayList<>();
        // A null or empty list yields an empty, non-null result.
        ArrayList<RegionInfo> regionInfo = getRegionInfoList();
        if(regionInfo != null && regionInfo.size() > 0) {
            // Ascending level sort, so index 0 holds the smallest level.
            Collections.sort(regionInfo, new Comparator<RegionInfo>() {
                @Override
                public int compare(RegionInfo regionInfo1, RegionInfo regionInfo2) {
                    return regionInfo1.getLevel() > regionInfo2.getLevel() ? 1 : -1;
                }
            });
            // Starting at 1 drops index 0: for levels 0, 1 and 2 only the items for levels 1 and 2
            // are built.
            for (int i=1;i<regionInfo.size();i++) {
                RegionInfo next = regionInfo.get(i);
                LocationTreeLevel treeLevelType = next.getLocationTreeLevelType();
                AddressItem item = new AddressItem(next.getRegionId(), next.getLocalName(), treeLevelType);
                addressItems.add(item);
            }
        }
        return addressItems;
    }

    public String getLocationTreeAddressName() {
        ArrayList<RegionInfo> regionInfo = getRegionInfoList();
        ArrayList<String> locations = new ArrayList<>();
        // Null gives an empty string; an empty list also gives an empty string through
        // TextUtils.join.
        if(regionInfo == null) return "";
        // Descending sort: for levels 1 "A", 2 "B" and 3 "C" the result is "C,B,A".
        Collections.sort(regionInfo, new Comparator<RegionInfo>() {
            @Override
            public int compare(RegionInfo regionInfo1, RegionInfo regionInfo2) {
                return regionInfo1.getLevel() > regionInfo2.getLevel() ? -1 : 1;
            }
        });
        for (RegionInfo it : regionInfo) {
            // Entries whose tree level is NONE are left out of the joined string.
            if(it.getLocationTreeLevelType() != LocationTreeLevel.NONE) {
                locations.add(it.getLocalName());
            }
        }
        return TextUtils.join(",", locations);
    }

    public String getLocationTreeAddressId() {
        ArrayList<RegionInfo> regionInfo = getRegionInfoList();
        ArrayList<String> locations = new ArrayList<>();
        if(regionInfo == null) return "";
        // Ascending sort joined with "-": ids at levels 1, 2 and 3 give "id1-id2-id3", the deepest
        // id last.
        Collections.sort(regionInfo, new Comparator<RegionInfo>() {
            @Override
            public int compare(RegionInfo regionInfo1, RegionInfo regionInfo2) {
                return regionInfo1.getLevel() > regionInfo2.getLevel() ? 1 : -1;
            }
        });
        for (RegionInfo it : regionInfo) {
            if(it.getLocationTreeLevelType() != LocationTreeLevel.NONE) {
                locations.add(it.getRegionId());
            }
        }
        return TextUtils.join("-", locations);
    }
}
