/*
 * Shares one icon typeface from the app's assets among views. refer loads it when absent and
 * records the view; unRefer forgets the view and drops the typeface once none remain. A failed
 * load returns null and is retried on the next refer.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.graphics.Typeface;
import android.view.View;

import java.util.WeakHashMap;

public class IconFont {

    private static Typeface sIconFont;

    /**
     * Weak keys don't keep referring views alive.
     */
    private static WeakHashMap<View,Void> sReference = new WeakHashMap<>();

    public static Typeface refer(View view){

        if(sIconFont == null){
            try {
                sIconFont = Typeface.createFromAsset(view.getContext().getApplicationContext().getAssets(),
                        "font/laz_common_icons.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sReference.put(view,null);
        return sIconFont;
    }

    public static void unRefer(View view){
        sReference.remove(view);
        if(sReference.size() == 0){
            sIconFont = null;
        }
    }
}
