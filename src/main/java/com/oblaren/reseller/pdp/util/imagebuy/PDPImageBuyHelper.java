/*
 * Keeps one process-wide registry that maps string keys to ImageBuyPackage objects, so one place
 * can store a package and another can fetch or drop it by the same key. The map is created with
 * the instance and, through ensureDataSafe, again if it is ever null.
 */
package com.oblaren.reseller.pdp.util.imagebuy;

import java.util.HashMap;
import java.util.Map;

public class PDPImageBuyHelper {

    private Map<String, ImageBuyPackage> imageBuyPackageMap;

    private static PDPImageBuyHelper instance = null;

    /**
     * The instance and its map are created on the first call only. Later calls return the same
     * object.
     */
    public static PDPImageBuyHelper getInstance(){
        if(instance == null){
            instance = new PDPImageBuyHelper();
            instance.imageBuyPackageMap = new HashMap<>();
        }

        return instance;
    }

    /**
     * A key that is already present has its package replaced. getImageBuyListener returns null for
     * a key that was never added or was removed.
     */
    public void addImageBuyListener(String saveKey, ImageBuyPackage imageBuyPackage){
        ensureDataSafe();
        imageBuyPackageMap.put(saveKey,imageBuyPackage);
    }

    public ImageBuyPackage getImageBuyListener(String saveKey){
        ensureDataSafe();
        return imageBuyPackageMap.get(saveKey);
    }

    public void removeImageBuyListener(String saveKey){
        ensureDataSafe();
        imageBuyPackageMap.remove(saveKey);
    }

    public void ensureDataSafe() {
        if(imageBuyPackageMap == null){
            imageBuyPackageMap = new HashMap<>();
        }
    }

}
