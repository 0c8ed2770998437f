/*
 * Tracks which value of each product property the shopper has picked and works out which SKUs and
 * property values can still be chosen, using property paths written as "pid,vid" pairs joined by
 * ";". After setPdpEntity, initSkuManager picks the starting SKU and initSkuSelectData builds
 * every combination of property values, splits them into in-stock and not-in-stock paths, and
 * loads the current SKU's values into propPathSelectRecord. Taps then go through
 * onAllSkuSelectNew, which toggles one value, recomputes unavailableProps and, once every property
 * has a value, looks up the matching SKU. Registered RefreshSkuListener objects are told about the
 * SKU after each tap, except when the fully selected SKU is out of stock.
 */
package com.oblaren.reseller.pdp.sku;

import android.content.Context;
import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.listener.RefreshSkuListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuManager {

    /**
     * Set by initWithCurrentSku and by the two modify...SelectState methods after each tap;
     * onAllSkuSelectNew's local variable of the same name does not write it.
     */
    public boolean isAllSelect;

    public String currentSkuId;

    public PDPPageEntity pdpEntity;

    public SkuInfoEntity currentSku;

    /**
     * Full paths from every combination of property values that no salable SKU with positive stock
     * matches; propPathExist rejects any path equal to one of these.
     */
    public List<String> notExistSkuPath = new ArrayList<>();

    /**
     * Full paths that match at least one salable SKU with positive stock; cartesianEnableProp
     * expands these into existPropPath.
     */
    public List<String> existSkuPath = new ArrayList<>();

    public Map<String, List<String>> availableProps = new HashMap<>();

    public String specialPid;

    public SkuPropertyVidInfoEntity specialVidInfo;

    public SkuPanelEntity skuPanel;

    public boolean hasSKU;

    public Context context;

    public static final String COLOR_PID = "30129";

    List<RefreshSkuListener> refreshSkuListeners;

    /**
     * Every non-empty subset of each in-stock path, with pairs sorted by numeric pid, so a partial
     * selection can be looked up directly.
     */
    List<String> existPropPath = new ArrayList<>();

    /**
     * "pid,vid" entries that cannot be combined with the rest of the current selection; read by
     * availablePropItem.
     */
    List<String> unavailableProps = new ArrayList<>();

    /**
     * Maps each property id to its selected value id, with "" meaning no value is selected for
     * that property.
     */
    Map<String, String> propPathSelectRecord = new HashMap<>();

    /**
     * Number of pairs in the current SKU's path, used as the number of properties a complete
     * selection needs.
     */
    int propPathRequiredSize;

    public boolean needDoSpecialVidSelect = false;

    public void addRefreshListener(RefreshSkuListener refreshSkuListener) {
        // Created on first registration, so notification loops must handle a null list.
        if (refreshSkuListeners == null) {
            refreshSkuListeners = new ArrayList<>();
        }
        refreshSkuListeners.add(refreshSkuListener);
    }

    public void removeRefreshListener(RefreshSkuListener refreshSkuListener) {
        // Creates an empty list if none exists, so a removal before any registration leaves the
        // list non-null.
        if (refreshSkuListeners == null) {
            refreshSkuListeners = new ArrayList<>();
        }
        refreshSkuListeners.remove(refreshSkuListener);
    }


    public void setPdpEntity(PDPPageEntity pdpEntity) {
        this.pdpEntity = pdpEntity;
    }

    public void setCurrentSku(SkuInfoEntity currentSku) {
        // Needs skuPanel to be assigned already, which initSkuManager does before its own call.
        this.currentSkuId = currentSku.skuId;
        this.currentSku = currentSku;
        skuPanel.setCurrentSku(currentSku);
    }

    public void initWithCurrentSku() {
        isAllSelect = true;
        initSkuSelectData();
    }

    public void initSkuManager(Context context, boolean hasSKU) {
        // Requires setPdpEntity first; without an entity the manager stays unset and later calls
        // on it fail.
        if (pdpEntity == null) return;

        this.context = context;

        SkuInfoEntity currentSKU = null;
        String selectSku = pdpEntity.productInfo.skuId;

        currentSkuId = selectSku;
        this.skuPanel = pdpEntity.skuPanel;
        this.hasSKU = hasSKU;

        if (hasSKU) {
            // Products with SKU choices resolve the SKU from the product's skuId; products without
            // them fall back to the first listed SKU.
            currentSKU = skuPanel.generalCurrentSku(currentSkuId);
            skuPanel.resortSelectSkuVidToTop();
        } else {
            currentSKU = skuPanel.skuInfo.get(0);
        }

        if (currentSKU != null)
            setCurrentSku(currentSKU);

        // Runs after setCurrentSku because it returns immediately while currentSku is null.
        initSkuSelectData();
    }

    public void initSkuSelectData() {
        if (currentSku == null) return;

        if (hasSKU) {

            SkuPanelEntity skuPanel = pdpEntity.skuPanel;
            List<SkuPropertyInfoEntity> skuProp = skuPanel.skuProp;
            List<SkuInfoEntity> skuList = skuPanel.skuInfo;

            if (null != skuList && skuList.size() > 0 && null != currentSku) {
                currentSkuId = currentSku.skuId;

                // A path like "1,a;2,b" gives a required size of 2.
                String propPathArray[] = currentSku.propPath.split(";");
                propPathRequiredSize = propPathArray.length;


                // A new record with every property set to "" wipes earlier selections before the
                // current SKU's values are written back.
                propPathSelectRecord = new HashMap<>();
                for (int i = 0; i < skuProp.size(); i++) {

                    SkuPropertyInfoEntity skuPInfo = skuProp.get(i);
                    String pid = skuPInfo.propertyId;
                    propPathSelectRecord.put(pid, "");

                }

                // Must run before cartesianEnableProp, which reads the existSkuPath this call
                // fills.
                modifySkuPannelItem();
                existPropPath = cartesianEnableProp(existSkuPath);

                // Filled after modifySkuPannelItem, so availableProps is computed while the record
                // is still all "".
                findCurrentSkuPathSelect();

                // Needs both existPropPath and the filled record, so it comes last.
                unavailableProps = getUncheckablePropValueIdList();
            }
        }
    }


    List<String> getUncheckablePropValueIdList() {
        List<String> unCheckableList = new ArrayList<>();
        List<String> propValListParam = new ArrayList<>();

        if (getSelectPropPathList() != null || getSelectPropPathList().size() > 0) {
            propValListParam = getAllPropValue();

            for (int i = 0; i < propValListParam.size(); i++) {
                String propValueId = propValListParam.get(i);

                if (!isPropValueIdCheckable(propValueId))
                    unCheckableList.add(propValueId);
            }
        }

        return unCheckableList;
    }


    /**
     * Lists every "pid,vid" pair in skuProp order, e.g. property 1 with values a and b gives "1,a"
     * and "1,b".
     */
    List<String> getAllPropValue() {
        List<SkuPropertyInfoEntity> skuInfoList = pdpEntity.skuPanel.skuProp;
        List<String> allPropValueIdList = new ArrayList<>();

        for (int i = 0; i < skuInfoList.size(); i++) {
            List<String> propValArray = new ArrayList<String>();

            SkuPropertyInfoEntity skuProperty = skuInfoList.get(i);
            String pid = skuProperty.propertyId;
            List<SkuPropertyVidInfoEntity> skuPVidEntityList = skuProperty.values;

            for (int j = 0; j < skuPVidEntityList.size(); j++) {
                SkuPropertyVidInfoEntity skupVidEntity = skuPVidEntityList.get(j);
                propValArray.add(pid + "," + skupVidEntity.valueId);
            }

            allPropValueIdList.addAll(propValArray);
        }

        return allPropValueIdList;

    }

    boolean propPathEqual(String propPath1, String propPath2) {
        boolean theSame = true;
        // A reference-equality shortcut; otherwise the paths match when they have the same number
        // of pairs and each pair of the first appears in the second, so "1,a;2,b" equals
        // "2,b;1,a".
        if (propPath1 == propPath2) return true;

        String[] array1 = propPath1.split(";");
        String[] array2 = propPath2.split(";");

        if (array1.length != array2.length) return false;


        List<String> arrayList1 = new ArrayList<>(array1.length);
        Collections.addAll(arrayList1, array1);

        List<String> arrayList2 = new ArrayList<>(array2.length);
        Collections.addAll(arrayList2, array2);

        for (int i = 0; i < array1.length; i++) {
            String one = arrayList1.get(i);
            if (!arrayList2.contains(one)) {
                theSame = false;
                break;
            }
        }

        return theSame;
    }


    /**
     * Joins one entry from each inner list with ";", keeping list order; the input needs at least
     * one list.
     */
    List<String> cartesian(List<List<String>> inputCartesianArray) {
        List<String> resultList = new ArrayList<String>();

        if (inputCartesianArray.size() == 1) {
            // A single list is returned as the same list object, not a copy.
            resultList = inputCartesianArray.get(0);
            return resultList;
        }

        if (inputCartesianArray.size() == 2) {
            List<String> one = inputCartesianArray.get(0);
            List<String> two = inputCartesianArray.get(1);
            String oneString;
            String twoString;

            String temp;

            for (int i = 0; i < one.size(); i++) {
                oneString = one.get(i);

                for (int j = 0; j < two.size(); j++) {
                    twoString = two.get(j);
                    temp = oneString + ";" + twoString;
                    resultList.add(temp);
                }
            }
            return resultList;
        } else {
            // For three or more lists, the first n-1 are combined recursively and the result is
            // paired with the last, e.g. [1,a],[2,b|2,c],[3,d] gives "1,a;2,b;3,d" and
            // "1,a;2,c;3,d".
            List<List<String>> childCartesianList = new ArrayList<>();
            for (int i = 0; i < inputCartesianArray.size() - 1; i++) {
                childCartesianList.add(inputCartesianArray.get(i));
            }

            List<String> lastList = inputCartesianArray.get(inputCartesianArray.size() - 1);

            List<String> childResultList = cartesian(childCartesianList);

            List<List<String>> newParams = new ArrayList<>();
            newParams.add(childResultList);
            newParams.add(lastList);

            resultList = cartesian(newParams);

            return resultList;
        }
    }

    /**
     * Entries come out in pid order so that isPropValueIdCheckable, which sorts the same way, can
     * match with contains.
     */
    List<String> cartesianEnableProp(List<String> enableSkuProp) {
        List<String> enableAllList = new ArrayList<>();
        for (int i = 0; i < enableSkuProp.size(); i++) {
            String ppath = enableSkuProp.get(i);
            String sortP = SkuUtil.sortPpathKeyAsc(ppath);
            String array[] = sortP.split(";");

            int xFlag = 1;
            int kFlag = 1;
            // For n pairs the masks run 1 to 2^n-1; "2,b;1,a" sorts to "1,a;2,b", and masks 1, 2
            // and 3 give "1,a", "2,b" and "1,a;2,b".
            int kFlagMax = Double.valueOf(Math.pow(2, array.length)).intValue() - 1;

            String separator = ";";
            // every non-empty subset of the path's properties, chosen by the bits of step
            for (int step = xFlag; step <= kFlagMax; step++) {
                StringBuilder sb = new StringBuilder();

                for (int pos = 0; pos < array.length; pos++) {
                    if ((step & (kFlag << pos)) > 0) {
                        sb.append(separator).append(array[pos]);
                    }
                }

                String inString = sb.toString();
                if (inString.length() > 0) {
                    inString = inString.substring(1);
                    // Sorting again keeps subset keys in pid order; the contains check drops
                    // subsets shared by several SKUs.
                    inString = SkuUtil.sortPpathKeyAsc(inString);
                    if (!enableAllList.contains(inString))
                        enableAllList.add(inString);
                }
            }
        }
        return enableAllList;
    }


    public void modifySkuPannelItem() {
        SkuPanelEntity skuPanelEntity = pdpEntity.skuPanel;
        List<SkuInfoEntity> skuInfoList = skuPanelEntity.skuInfo;
        List<SkuPropertyInfoEntity> skuInfoPPath = skuPanelEntity.skuProp;
        List<List<String>> tmpArray = new ArrayList<>();

        // Builds one list of "pid,vid" pairs per property so cartesian yields every possible full
        // path.
        for (int i = 0; i < skuInfoPPath.size(); i++) {
            List<String> propValueIdList = new ArrayList<>();

            SkuPropertyInfoEntity skuProperty = skuInfoPPath.get(i);

            String pid = skuProperty.propertyId;
            List<SkuPropertyVidInfoEntity> skuPVidEntityList = skuProperty.values;

            for (int j = 0; j < skuPVidEntityList.size(); j++) {
                SkuPropertyVidInfoEntity skupVidEntity = skuPVidEntityList.get(j);
                propValueIdList.add(pid + "," + skupVidEntity.valueId);
            }

            tmpArray.add(propValueIdList);
        }

        List<String> allPropPath = cartesian(tmpArray);

        for (int i = 0; i < allPropPath.size(); i++) {
            String cppath = allPropPath.get(i);
            boolean hasStock = false;
            SkuInfoEntity tmpSkuInfo;
            String propPath;
            int stockQuantity;
            boolean isSalable;


            for (int j = 0; j < skuInfoList.size(); j++) {

                tmpSkuInfo = skuInfoList.get(j);
                propPath = tmpSkuInfo.propPath;

                try {
                    // A stock value that is not a number counts as unlimited, so such a SKU still
                    // counts as in stock here.
                    stockQuantity = Integer.parseInt(tmpSkuInfo.stockQuantity);
                } catch (NumberFormatException e) {
                    stockQuantity = Integer.MAX_VALUE;
                }

                isSalable = "true".equals(tmpSkuInfo.salable) ? true : false;


                // Any one matching SKU with positive stock that is salable marks the combination
                // as existing.
                if (propPathEqual(cppath, propPath) && stockQuantity > 0 && isSalable)
                    hasStock = true;

            }


            if (hasStock)
                existSkuPath.add(cppath);
            else
                notExistSkuPath.add(cppath);
        }


        // At this call from initSkuSelectData the record holds only "", so the result is every
        // value of every property.
        availableProps = modifyAvailablePropResultNew();


    }

    /**
     * Counts the properties whose recorded value is not empty.
     */
    int getSelectPropCount() {
        int count = 0;
        for (String pid : propPathSelectRecord.keySet()) {
            String vid = propPathSelectRecord.get(pid);
            if (!TextUtils.isEmpty(vid))
                count++;
        }
        return count;
    }

    String getSelectPropPath() {

        StringBuilder propPath = new StringBuilder();
        String selectVid = "";

        // HashMap iteration order decides the pair order, so callers must not rely on it.
        for (String pid : propPathSelectRecord.keySet()) {
            selectVid = propPathSelectRecord.get(pid);
            if (!TextUtils.isEmpty(selectVid)) {
                propPath.append(pid).append(",").append(selectVid).append(";");
            }
        }

        String propPathStr = propPath.toString();

        if (propPathStr.equals("")) return propPathStr;

        // Strips the trailing ";", e.g. {1:"a", 2:"", 3:"c"} gives "1,a;3,c" or "3,c;1,a".
        return propPathStr.substring(0, propPathStr.length() - 1);
    }

    /**
     * Takes a single "pid,vid" pair and returns the value lists of every other property, ready for
     * cartesian.
     */
    List<List<String>> getUnselectPropList(String selectPropPath) {
        List<List<String>> result = new ArrayList<>();

        String array[] = selectPropPath.split(",");

        String currentPid = array[0];

        List<SkuPropertyInfoEntity> skuProp = pdpEntity.skuPanel.skuProp;
        SkuPropertyInfoEntity entityTemp;
        for (int i = 0; i < skuProp.size(); i++) {
            entityTemp = skuProp.get(i);

            if (currentPid.equals(entityTemp.propertyId)) continue;


            List<String> pVidList = new ArrayList<>();
            String pid = entityTemp.propertyId;
            List<SkuPropertyVidInfoEntity> pvids = entityTemp.values;
            for (int j = 0; j < pvids.size(); j++) {
                pVidList.add(pid + "," + pvids.get(j).valueId);
            }

            result.add(pVidList);

        }

        return result;

    }

    boolean propPathExist(String propPath) {
        boolean result = true;

        // Empty or null paths, paths with the wrong number of pairs, and paths equal in any order
        // to a not-in-stock path all give false.
        if ("".equals(propPath) || null == propPath) return false;


        String array[] = propPath.split(";");

        if (array == null || array.length != propPathRequiredSize) return false;

        if (notExistSkuPath.size() == 0) return true;


        for (int i = 0; i < notExistSkuPath.size(); i++) {
            String temp = notExistSkuPath.get(i);

            if (propPathEqual(propPath, temp))
                result = false;

        }


        return result;
    }

    public Map<String, List<String>> modifyAvailablePropResultNew() {

        Map<String, List<String>> result = new HashMap<>();
        // With nothing selected, or with only one property, every value of every property is
        // returned.
        if (getSelectPropCount() == 0 || propPathRequiredSize == 1) {
            List<SkuPropertyInfoEntity> skuProp = pdpEntity.skuPanel.skuProp;
            SkuPropertyInfoEntity entityTemp;
            for (int i = 0; i < skuProp.size(); i++) {
                entityTemp = skuProp.get(i);

                String pid = entityTemp.propertyId;
                List<String> valList = result.get(entityTemp.propertyId);

                if (valList == null) {
                    valList = new ArrayList<>();
                    result.put(entityTemp.propertyId, valList);
                }

                SkuPropertyVidInfoEntity pvids;
                for (int j = 0; j < entityTemp.values.size(); j++) {
                    pvids = entityTemp.values.get(j);
                    valList.add(pvids.valueId);
                }
            }

            return result;
        }

        List<String> selectList = getSelectPropPathList();
        Map<String, List<String>> result2 = new HashMap<>();

        List<String> unselectPropPathList, fullPropPathListTemp, enableFullPropPathList;
        for (int i = 0; i < selectList.size(); i++) {
            String selectProp = selectList.get(i);
            // Position 0 holds the merge carried from earlier iterations, starting as an empty
            // map; position 1 holds values reachable from this selected pair.
            List<Map<String, List<String>>> availablePropsMapList = new ArrayList<>();
            availablePropsMapList.add(result2);

            unselectPropPathList = cartesian(getUnselectPropList(selectProp));

            fullPropPathListTemp = new ArrayList<>(unselectPropPathList.size());
            for (int k = 0; k < unselectPropPathList.size(); k++) {
                String unselectPropPath = unselectPropPathList.get(k);
                // Appends the selected pair to each combination of the other properties, giving
                // full paths such as "2,b;3,c;1,a".
                fullPropPathListTemp.add(unselectPropPath + ";" + selectProp);
            }


            enableFullPropPathList = new ArrayList<>();
            String fpp;
            for (int x = 0; x < fullPropPathListTemp.size(); x++) {
                fpp = fullPropPathListTemp.get(x);
                if (propPathExist(fpp))
                    enableFullPropPathList.add(fpp);
            }

            availablePropsMapList.add(modifyAvailableProp(enableFullPropPathList));

            // The pid of the pair just handled is passed so its values are united while values of
            // other pids are intersected.
            result2 = mergeTwoAvailablePropResultNew(availablePropsMapList, selectProp.split(",")[0]);
        }

        return result2;
    }

    List<String> getSelectPropPathList() {
        // Returns an empty list rather than null when nothing is selected.
        if (getSelectPropPath().equals("")) {
            return new ArrayList<>();
        } else {
            String pArray[] = getSelectPropPath().split(";");
            List<String> result = new ArrayList<>();
            Collections.addAll(result, pArray);

            return result;
        }
    }

    /**
     * Collects the distinct value ids seen for each pid across the given paths; segments without a
     * comma are skipped.
     */
    Map<String, List<String>> modifyAvailableProp(List<String> propPathList) {
        Map<String, List<String>> result = new HashMap<>();

        for (int i = 0; i < propPathList.size(); i++) {
            String fullPropPath = propPathList.get(i);

            String pidArray[] = fullPropPath.split(";");
            String pvid, pid, vid;

            for (int idx = 0; idx < pidArray.length; idx++) {
                pvid = pidArray[idx];
                if (pvid.contains(",")) {
                    String x[] = pvid.split(",");
                    pid = x[0];
                    vid = x[1];

                    List<String> selectPropValueList = result.get(pid);

                    if (selectPropValueList == null) {
                        selectPropValueList = new ArrayList<>();
                        result.put(pid, selectPropValueList);

                    }


                    if (!selectPropValueList.contains(vid))
                        selectPropValueList.add(vid);

                }
            }
        }
        return result;
    }


    /**
     * Builds one entry per key of propPathSelectRecord. For the key equal to selectPropPath, the
     * values of both maps are united. For any other key, only values present in both maps are
     * kept, so a key missing from either map gets an empty list.
     */
    Map<String, List<String>> mergeTwoAvailablePropResultNew(List<Map<String, List<String>>> availablePropsMapList, String selectPropPath) {

        Map<String, List<String>> result = new HashMap<>();

        List<String> optionList;
        String selectProp;
        for (String proid : propPathSelectRecord.keySet()) {
            selectProp = propPathSelectRecord.get(proid);

            List<String> class1;
            List<String> class2;
            List<String> class3;

            String proper1;
            String proper2;

            if (selectPropPath.equals(proid)) {

                class1 = availablePropsMapList.get(0).get(proid);
                class2 = availablePropsMapList.get(1).get(proid);

                optionList = new ArrayList<>();

                if (class1 != null) {
                    for (int i = 0; i < class1.size(); i++) {
                        proper1 = class1.get(i);
                        if (!optionList.contains(proper1))
                            optionList.add(proper1);
                    }
                }

                if (class2 != null) {
                    for (int i = 0; i < class2.size(); i++) {
                        proper1 = class2.get(i);
                        if (!optionList.contains(proper1))
                            optionList.add(proper1);
                    }
                }

                result.put(proid, optionList);

            } else {
                class1 = availablePropsMapList.get(0).get(proid);
                class2 = availablePropsMapList.get(1).get(proid);
                class3 = new ArrayList<>();

                if (class2 != null && class1 != null) {
                    for (int i = 0; i < class2.size(); i++) {
                        proper1 = class2.get(i);

                        for (int j = 0; j < class1.size(); j++) {
                            proper2 = class1.get(j);
                            if (!proper1.equals(proper2)) continue;

                            if (!class3.contains(proper2))
                                class3.add(proper2);

                        }
                    }
                }

                result.put(proid, class3);
            }

        }

        return result;
    }

    /**
     * Copies each "pid,vid" pair of the current SKU's path into the record, adding a key even for
     * a pid missing from skuProp.
     */
    void findCurrentSkuPathSelect() {

        String propPath = currentSku.propPath;

        String propPathArray[] = propPath.split(";");

        String pid = "";
        String vid = "";

        for (int i = 0; i < propPathArray.length; i++) {
            String tempPPath = propPathArray[i];
            if (tempPPath.contains(",")) {
                String temp[] = tempPPath.split(",");
                pid = temp[0];
                vid = temp[1];

                propPathSelectRecord.put(pid, vid);
            }
        }

    }

    /**
     * Replaces the selected value of the candidate's property with the candidate, sorts by pid and
     * looks the result up, e.g. {1:a, 2:b} with "2,c" tests "1,a;2,c".
     */
    boolean isPropValueIdCheckable(String propValueId) {

        boolean result = false;

        if (!(propValueId == null || propValueId == "")) {
            List<String> allPropPathList = new ArrayList<>();

            String currentPid = SkuUtil.extractPropStrId(propValueId);
            if (getSelectPropPathList() != null) {
                List<String> selectPropPathList = getSelectPropPathList();
                String tempProp;
                for (int i = 0; i < selectPropPathList.size(); i++) {
                    tempProp = selectPropPathList.get(i);
                    String tempPid = SkuUtil.extractPropStrId(tempProp);
                    if (!currentPid.equals(tempPid))
                        allPropPathList.add(tempProp);
                }

                allPropPathList.add(propValueId);
                result = isPropPathCheckable(SkuUtil.sortSkuPropValuesAsc(allPropPathList));

            }

        }

        return result;
    }


    /**
     * Because existPropPath holds every subset of the in-stock paths, the lookup succeeds when
     * some in-stock SKU contains all the given pairs.
     */
    boolean isPropPathCheckable(String propPath) {

        if (existPropPath == null || existPropPath.size() == 0)
            return false;

        return this.existPropPath.contains(propPath);
    }

    /**
     * True only when this value is already the recorded selection for pid.
     */
    boolean isAllSelectedSku(String pid, SkuPropertyVidInfoEntity vidEntity) {
        String vidTemp = propPathSelectRecord.get(pid);

        if ("".equals(vidTemp) || null == vidTemp || !vidTemp.equals(vidEntity.valueId)) {
            return false;
        } else {
            return true;
        }
    }

    boolean modifyPropPathSelect(String pid, SkuPropertyVidInfoEntity vidEntity) {
        // Tapping the selected value clears that property; tapping another value replaces it.
        if (isAllSelectedSku(pid, vidEntity)) {
            propPathSelectRecord.put(pid, "");
        } else {
            propPathSelectRecord.put(pid, vidEntity.valueId);
        }

        unavailableProps = getUncheckablePropValueIdList();

        int count = getSelectPropCount();
        // True once every required property has a value.
        return count == propPathRequiredSize ? true : false;
    }

    public void onAllSkuSelectNew(String pid, SkuPropertyVidInfoEntity vidEntity) {
        boolean isAllSelect = modifyPropPathSelect(pid, vidEntity);

        if (isAllSelect) {
            modifyAllSkuSelectState();
        } else {
            modifyNotAllSkuSelectState(pid, vidEntity);
        }

    }


    void modifyAllSkuSelectState() {
        isAllSelect = true;

        List<String> selectPath = getSelectPropPathList();
        // An empty id means no SKU contains every selected pair, and listeners then receive the
        // previous currentSku.
        String selectSkuId = getSelectSkuId(selectPath);

        if (!TextUtils.isEmpty(selectSkuId)) {
            SkuInfoEntity skuInfo = skuPanel.generalCurrentSku(selectSkuId);
            // An out-of-stock match shows a toast and returns before setCurrentSku and before any
            // listener is notified.
            if ("0".equals(skuInfo.stockQuantity) || !"true".equals(skuInfo.salable)) {
                ResellerToast.showMsg(context.getString(R.string.sku_out_of_stock));
                return;
            }
            setCurrentSku(skuInfo);
        }

        if (refreshSkuListeners != null) {
            for (int i = 0; i < refreshSkuListeners.size(); i++) {
                RefreshSkuListener listener = refreshSkuListeners.get(i);
                if (listener != null) {
                    listener.onRefreshSkuSelect(currentSku, true);
                }
            }
        }
    }

    /**
     * Listeners receive the unchanged currentSku, since a partial selection resolves to no SKU.
     */
    void modifyNotAllSkuSelectState(String pid, SkuPropertyVidInfoEntity vidEntity) {
        isAllSelect = false;

        if (refreshSkuListeners != null) {
            for (int i = 0; i < refreshSkuListeners.size(); i++) {
                RefreshSkuListener listener = refreshSkuListeners.get(i);
                if (listener != null) {
                    listener.onRefreshSkuSelect(currentSku, true);
                }
            }
        }
    }

    /**
     * Returns the first SKU in list order whose path contains every selected pair as an exact
     * segment, or "" when the selection is empty or nothing matches.
     */
    String getSelectSkuId(List<String> selectPropPathList) {
        String currentSkuId = "";

        List<SkuInfoEntity> allSKuInfo = pdpEntity.skuPanel.skuInfo;
        for (int i = 0; i < allSKuInfo.size(); i++) {
            SkuInfoEntity skuInfo = allSKuInfo.get(i);
            String allPropPath = skuInfo.propPath;
            String propPathArray[] = allPropPath.split(";");
            List<String> allPropPathArrayList = new ArrayList<>(propPathArray.length);
            Collections.addAll(allPropPathArrayList, propPathArray);

            boolean isContainAllSelectArray = selectPropPathList.size() > 0;
            for (int j = 0; j < selectPropPathList.size(); j++) {
                String selectProp = selectPropPathList.get(j);
                if (!allPropPathArrayList.contains(selectProp)) {
                    isContainAllSelectArray = false;
                    break;
                }
            }

            if (isContainAllSelectArray) {
                currentSkuId = skuInfo.skuId;
                break;
            }

        }

        return currentSkuId;
    }


    public boolean availablePropItem(String pid, SkuPropertyVidInfoEntity vidEntity) {
        // Pairs are stored as "pid,vid", so the lookup key is built the same way.
        String propstr = pid + "," + vidEntity.valueId;
        return !unavailableProps.contains(propstr);
    }

    public boolean currentPDPOutOfStock() {
        // Only the literal stock string "0" counts as empty here, unlike the numeric check in
        // modifySkuPannelItem.
        return (currentSku == null || "0".equals(currentSku.stockQuantity) || !"true".equals(currentSku.salable));
    }

    public boolean isColorPid(String pid) {
        return COLOR_PID.equals(pid) ? true : false;
    }

    public String getSelectPidValue(String pid) {
        String vid = "";
        // Returns "" when the record is empty and null for a pid that is not a key;
        // isPidValueUnselect treats both as unselected.
        if (propPathSelectRecord != null && propPathSelectRecord.size() > 0) {
            vid = propPathSelectRecord.get(pid);
        }
        return vid;
    }

    public boolean isPidValueUnselect(String pid) {
        return TextUtils.isEmpty(getSelectPidValue(pid));
    }

    // all properties selected, or all but the color property
    public boolean canDoColorChangeSku() {
        int count = getSelectPropCount();
        // With three required properties, two chosen and the color still empty, the second branch
        // returns true.
        if (count == propPathRequiredSize) {
            return true;
        } else if (count == propPathRequiredSize - 1) {
            return isPidValueUnselect(COLOR_PID);
        }

        return false;
    }


    public boolean onlyOnePidUnselectExceptColor() {
        String vid = "";
        boolean isColorSelect = false;
        int count = 0;
        for (String pid : propPathSelectRecord.keySet()) {
            vid = propPathSelectRecord.get(pid);
            if (!TextUtils.isEmpty(vid)) {
                if (COLOR_PID.equals(pid)) {
                    isColorSelect = true;
                }
                count++;
            }
        }

        // True when the color and every other property but one are selected, e.g. color and size
        // chosen out of three.
        return isColorSelect && (count == propPathRequiredSize - 1);
    }
}
