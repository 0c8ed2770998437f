/*
 * Finds which promotion bundle applies to a given position and returns its cheap value. The class
 * holds only this static helper and cannot be instantiated.
 */
package com.zalnotra.android.pdp.common.helper;

import com.zalnotra.android.pdp.common.model.PromotionBundleModel;
import com.zalnotra.android.pdp.common.utils.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PriceHelper {
   private PriceHelper(){
   }

    /**
     * Returns the cheap value of the bundle with the largest index not above pos, or 0.0 when the
     * list is empty or pos is below every index. For example, indices 2 and 5 give 0.0 for pos 1,
     * the first cheap for pos 3 and the second for pos 7.
     */
    public static double findPromotion(long pos,List<PromotionBundleModel> promotionBundles){
        double empty=0.0d;
        if(CollectionUtils.isEmpty(promotionBundles)) {
            return empty;
        }
        // The list passed in is sorted in place, so the caller sees it reordered.
        Collections.sort(promotionBundles, new Comparator<PromotionBundleModel>() {
            @Override
            public int compare(PromotionBundleModel o1, PromotionBundleModel o2) {
                return o1.index - o2.index;
            }
        });
        final int size = promotionBundles.size();
        for (int i=0; i < size; i++ ){
            PromotionBundleModel current = promotionBundles.get(i);
            long currentIndex = current.index;
            if(pos < currentIndex){
                return empty;
            }
            if(pos == currentIndex){
                return current.cheap;
            }

            if(i != size - 1 ){
                PromotionBundleModel next = promotionBundles.get(i + 1);
                long nextIndex = next.index;
                if(nextIndex == pos){
                    return next.cheap;
                }
                if(pos < nextIndex){
                    return current.cheap;
                }
            } else {
                return current.cheap;
            }
        }
        return 0;
    }
}
