/*
 * Keeps a product's SKU list and its selectable properties, and answers lookups about them.
 * generalCurrentSku stores a requested skuId and resolves it to an SkuInfoEntity; it may switch
 * skuId to another sellable SKU. resortSelectSkuVidToTop relies on that stored skuId to move each
 * property's selected value to the front. The find methods link the two lists through each SKU's
 * propPath, while the color helpers scan skuProp for properties flagged isColor. Both lists start
 * empty in the constructor.
 */
package com.oblaren.reseller.pdp.data.sku;

import android.text.TextUtils;

import com.oblaren.reseller.pdp.sku.SkuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPanelEntity {

    /**
     * Not changed by generalCurrentSku or findCurrentSkuInfo, which only update skuId.
     */
    public void setCurrentSku(SkuInfoEntity sku){
        this.currentSku = sku;
    }
    /**
     * The requested SKU id; findCurrentSkuInfo may overwrite it with the id of the SKU it falls
     * back to.
     */
    public String skuId;

        public SkuPanelEntity(){
            skuProp = new ArrayList<>();
            skuInfo = new ArrayList<>();
        }

        public List<SkuPropertyInfoEntity> skuProp;

        public List<SkuInfoEntity> skuInfo;

        public SkuInfoEntity currentSku;

        public SkuInfoEntity generalCurrentSku(String skuId){
            this.skuId = skuId;
            return findCurrentSkuInfo();
        }

        /**
         * Returns null for an empty skuId, an empty SKU list, or an id not found in the list. A
         * matching SKU that is available is returned at once. An unavailable match is returned as
         * is when it is the only SKU; otherwise the list is scanned for a replacement.
         */
        private SkuInfoEntity findCurrentSkuInfo(){
            SkuInfoEntity sku = null;
            boolean needFindMinPriceSku = false;
            SkuInfoEntity fallbackSku = null;
            if(TextUtils.isEmpty(skuId) || skuInfo.size() <= 0){
                return null;
            }

            int count = skuInfo.size();
            for(int i=0; i<count; i++){
                SkuInfoEntity info = skuInfo.get(i);
                if(skuId.equals(info.skuId)){
                    if(!"0".equals(info.stockQuantity) && "true".equals(info.salable)){
                        needFindMinPriceSku = false;
                        sku = info;
                        break;
                    }else{
                        if(count > 1){
                            needFindMinPriceSku = true;
                            fallbackSku = info;
                        }else{
                            return info;
                        }
                    }
                }
            }
            if(needFindMinPriceSku){
                // The requested sku is not available: take the last available one instead
                SkuInfoEntity minPriceSku = null;
                int length = skuInfo.size();
                for(int i=0; i < length;  i++){
                    SkuInfoEntity info = skuInfo.get(i);
                    // With no break, later available SKUs overwrite earlier ones and skuId follows
                    // them: for SKUs A (unavailable), B and C (both available), a request for A
                    // gives C and sets skuId to C.
                    if(!"0".equals(info.stockQuantity) && "true".equals(info.salable)){
                            minPriceSku = info;
                            skuId = info.skuId;
                    }
                }
                if(minPriceSku != null){
                    return minPriceSku;
                }
                // When no SKU is available at all, the requested one is returned even though it
                // cannot be sold, and skuId stays unchanged.
                return fallbackSku;
            }
            return sku;
        }

        //根据属性InfoId，查找所选sku的VID
        public String findSelectVid(SkuInfoEntity selectSku, String propId){
            // Returns "" when the SKU or skuProp is null or no pair has the given property id. A
            // pair counts only if it splits into exactly two parts, and a later match overwrites
            // an earlier one. E.g. propPath "1,10;2,20" with propId "2" gives "20".
            String selectVid = "";
            String[] selectPaths = findSelectPaths(selectSku);
            if(selectPaths != null && selectPaths.length > 0){
                for(int i=0; i<selectPaths.length; i++){
                    String path = selectPaths[i];
                    String[] pairs = path.split(",");
                    if(pairs.length == 2){
                        String pid = pairs[0];
                        String vid = pairs[1];
                        if(propId.equals(pid)){
                            selectVid = vid;
                        }
                    }
                }
            }
            return selectVid;
        }

        //选中的属性信息
        public String[] findSelectPaths(SkuInfoEntity selectSku){
            // A null SKU or a null skuProp gives null, which findSelectVid treats as no selection.
            if(selectSku == null || skuProp == null)
                return null;
            String propPath = selectSku.propPath;
            return propPath.split(";");
        }

        //查找选中sku的标题
        public String findSelectSkuTitle(SkuInfoEntity selectSku){
            StringBuilder sb = new StringBuilder();
            if(selectSku == null || skuProp == null)
                return sb.toString();
            String propPath = selectSku.propPath;
            String[] paths = propPath.split(";");
            if(paths != null && paths.length > 0){
                for(int i=0; i<paths.length; i++){
                    String path = paths[i];
                    // Only the first comma separates the property id from the value id, so "3,a,b"
                    // gives property 3 and value "a,b"; the marker string is just a split point.
                    String[] pairs = path.replaceFirst(",", "##########").split("##########");
                    if(pairs.length == 2){
                        String pid = pairs[0];
                        String vid = pairs[1];

                        for(int j=0; j<skuProp.size(); j++){
                            SkuPropertyInfoEntity prop = skuProp.get(j);
                            // Each matching value's text is appended with a trailing comma and
                            // space; a property or value id repeated in skuProp appends its text
                            // once per match.
                            if(prop.propertyId.equals(pid)){
                                if(prop.groups == null){
                                    for(int k=0; k<prop.values.size(); k++){
                                        SkuPropertyVidInfoEntity propVid = prop.values.get(k);
                                        if(propVid.valueId.equals(vid)){
                                            sb.append(propVid.valueText).append(", ");
                                        }
                                    }
                                }else{
                                    for(int k=0; k<prop.values.size(); k++){
                                        SkuPropertyVidInfoEntity propVid = prop.values.get(k);
                                        if(propVid.valueId.equals(vid)){
                                            sb.append(propVid.valueText).append(", ");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String ret = sb.toString();
            int length = ret.length();
            if(length == 0)
                return "";
            // Drops the final ", ", so "1,10;2,20" with value texts Red and M gives "Red, M"; when
            // nothing matched, "" is returned instead.
            ret = ret.substring(0, length - 2);
            return ret;

        }

        /**
         * Maps each color value id to its own image, or to skuMainImage when that image is empty;
         * a value id repeated across color properties keeps the last image seen.
         */
        public Map<String, String > findColorPid(String skuMainImage){
            Map<String , String > colorMap = new HashMap<>();
            if(skuProp != null){
                for(int i=0; i<skuProp.size(); i++){
                    SkuPropertyInfoEntity prop = skuProp.get(i);
                    if(prop != null && prop.isColor){
                        List<SkuPropertyVidInfoEntity> values = prop.values;
                        if(values != null && values.size() > 0){
                            for(int j=0; j<values.size(); j++){
                                SkuPropertyVidInfoEntity vid = values.get(j);
                                if(!TextUtils.isEmpty(vid.image))
                                    colorMap.put(vid.valueId, vid.image);
                                else
                                    colorMap.put(vid.valueId, skuMainImage);
                            }

                        }
                    }
                }
            }
            return colorMap;
        }

        /**
         * Uses the same order and image fallback as findColorPid(String), but keeps one entry per
         * color value including duplicates, so it lines up index by index with findColorVids and
         * findColorVidNames.
         */
        public ArrayList<String> findColorVidImages(String skuMainImage){
            ArrayList<String> vList = new ArrayList<>();
            if(skuProp != null){
                for(int i=0; i<skuProp.size(); i++){
                    SkuPropertyInfoEntity prop = skuProp.get(i);
                    if(prop != null && prop.isColor){
                        List<SkuPropertyVidInfoEntity> values = prop.values;
                        if(values != null && values.size() > 0){
                            for(int j=0; j<values.size(); j++){
                                SkuPropertyVidInfoEntity vid = values.get(j);
                                if(!TextUtils.isEmpty(vid.image))
                                    vList.add(vid.image);
                                else
                                    vList.add(skuMainImage);
                            }

                        }
                    }
                }
            }
            return vList;
        }

        public ArrayList<String> findColorVids(){
            ArrayList<String> vList = new ArrayList<>();
            if(skuProp != null){
                for(int i=0; i<skuProp.size(); i++){

                    SkuPropertyInfoEntity prop = skuProp.get(i);
                    if(prop != null && prop.isColor){
                        List<SkuPropertyVidInfoEntity> values = prop.values;
                        if(values != null && values.size() > 0){
                            for(int j=0; j<values.size(); j++){
                                SkuPropertyVidInfoEntity vid = values.get(j);
                                vList.add(vid.valueId);

                            }

                        }
                    }
                }
            }
            return vList;
        }

    public ArrayList<String> findColorVidNames(){
        ArrayList<String> vList = new ArrayList<>();
        if(skuProp != null){
            for(int i=0; i<skuProp.size(); i++){
                SkuPropertyInfoEntity prop = skuProp.get(i);
                if(prop != null && prop.isColor){
                    List<SkuPropertyVidInfoEntity> values = prop.values;
                    if(values != null && values.size() > 0){
                        for(int j=0; j<values.size(); j++){
                            vList.add(values.get(j).valueText);
                        }

                    }
                }
            }
        }
        return vList;
    }

        /**
         * Only the first property flagged isColor counts; "" means there is none, which
         * hasColorPid checks.
         */
        public String findColorPid(){
            if(skuProp != null){
                for(int i=0; i<skuProp.size(); i++){
                    SkuPropertyInfoEntity prop = skuProp.get(i);
                    if(prop != null && prop.isColor){
                        return prop.propertyId;
                    }
                }
            }
            return "";
    }

        /**
         * Unlike findColorPid, collects the values of every color property, not just the first.
         */
        public List<SkuPropertyVidInfoEntity> findColorValues(){
            List<SkuPropertyVidInfoEntity> values = new ArrayList<>();
            if(skuProp != null){
                for(int i=0; i<skuProp.size(); i++){
                    SkuPropertyInfoEntity prop = skuProp.get(i);
                    if(prop != null && prop.isColor){
                        values.addAll(prop.values);
                    }
                }
            }
            return values;
        }


    /**
     * Whether each given value of the color property is available, in list order.
     */
    public ArrayList<Boolean> findColorAvailable(List<SkuPropertyVidInfoEntity> availableVids, SkuManager skuManager){
        // Every value is checked against the first color property id from findColorPid, even if it
        // belongs to another color property. Missing input or a null manager gives an empty list;
        // otherwise the list has one entry per input value.
        ArrayList<Boolean> items = new ArrayList<>();
        if(availableVids== null || availableVids.size() == 0 || skuManager == null)
            return items;
        String colorPid = findColorPid();
        for (int i = 0; i<availableVids.size(); i++){
            SkuPropertyVidInfoEntity vid = availableVids.get(i);
            boolean available = skuManager.availablePropItem(colorPid, vid);
            items.add(available);
        }
        return items;
    }

    public boolean hasColorPid() {
        String colorPid = findColorPid();
        return !TextUtils.isEmpty(colorPid);
    }

    public void resortSelectSkuVidToTop() {
        if(this.skuProp != null && this.skuProp.size()>0){
            // Goes through findCurrentSkuInfo, so skuId may be replaced by a fallback SKU's id,
            // and nothing is reordered when no SKU resolves.
            SkuInfoEntity currentSelectSku = this.findCurrentSkuInfo();
            if (currentSelectSku!=null){
                for (int i=0; i<this.skuProp.size();i++){
                    SkuPropertyInfoEntity skuPropertyInfoEntity = this.skuProp.get(i);
                    if(skuPropertyInfoEntity!=null){
                        String propertyId = skuPropertyInfoEntity.propertyId;
                        List<SkuPropertyVidInfoEntity> vidValues = skuPropertyInfoEntity.values;
                        String selectVid = findSelectVid(currentSelectSku,propertyId);
                        List<SkuPropertyVidInfoEntity> newSort=new ArrayList<SkuPropertyVidInfoEntity>();
                        // Builds a new list rather than reordering in place: values matching the
                        // selected id are inserted at index 0 and the rest keep their order, so
                        // A,B,C with B selected becomes B,A,C. Null values are dropped.
                        for (int j=0;j<vidValues.size();j++){
                            SkuPropertyVidInfoEntity vid = vidValues.get(j);
                            if (vid!=null){
                                if (!selectVid.equals(vid.valueId)){
                                    newSort.add(vid);
                                }else {
                                    newSort.add(0,vid);
                                }
                            }
                        }
                        // Replaces the list object, so anyone holding the old values list still
                        // sees the old order.
                        skuPropertyInfoEntity.values = newSort;

                    }

                }
            }

        }
    }
}
