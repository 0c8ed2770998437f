/*
 * Holds the search filter state (a map from filter key to a Boolean flag, plus a set of selected
 * filter keys) and makes it Parcelable so it can travel inside a Bundle or Intent. writeToParcel
 * writes the map as a Bundle and then the set as one Serializable, and the Parcel constructor
 * reads them back in that same order, so the two must change together. resetFilter clears only the
 * map and leaves selectedFilterKey as it is.
 */
package com.oblaren.reseller.search.datasource;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LasLocalManager implements Parcelable {
    public final Map<String, Boolean> filterState = new HashMap<>();
    public final HashSet<String> selectedFilterKey;


    public LasLocalManager() {
        selectedFilterKey = new HashSet<>();
    }


    public void resetFilter() {
        filterState.clear();
    }


    public void addSelectedFilterKey(String filterKey) {
        selectedFilterKey.add(filterKey);
    }


    /**
     * Rebuilds the map entry by entry from the Bundle, then casts the set back. Reading the set
     * before the Bundle would misread the Parcel.
     */
    protected LasLocalManager(Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        for (String key : bundle.keySet()) {
            filterState.put(key, (Boolean) bundle.getSerializable(key));
        }
        selectedFilterKey = (HashSet<String>) in.readSerializable();
    }

    public static final Creator<LasLocalManager> CREATOR = new Creator<LasLocalManager>() {
        @Override
        public LasLocalManager createFromParcel(Parcel in) {
            return new LasLocalManager(in);
        }

        @Override
        public LasLocalManager[] newArray(int size) {
            return new LasLocalManager[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The map's size is used only as the Bundle's starting capacity, and each Boolean is
        // stored under its own key.
        final Bundle bundle = new Bundle(filterState.size());
        for (Map.Entry<String, Boolean> entry : filterState.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(bundle);
        dest.writeSerializable(selectedFilterKey);
    }
}
