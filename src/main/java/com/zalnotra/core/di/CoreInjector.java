/*
 * Static lookups that return CoreAppCompHolder's shared CoreComponent, which is null until it is
 * set. The Context argument is never read.
 */
package com.zalnotra.core.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class CoreInjector {

    public static CoreComponent from(Fragment fragment) {
        return from(fragment.getActivity());
    }

    public static  CoreComponent from(Context context) {
        return CoreAppCompHolder.instance().getCoreComponent();
    }


}
