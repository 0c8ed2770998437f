package com.oblaren.reseller.homepage.view;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for the home feed. The feed's data is swapped while a layout pass may still
 * hold old positions ("Inconsistency detected"); such a pass is dropped instead of crashing, and
 * the next one lays out the new data.
 */
public class FixStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final String TAG = "FixStaggeredGridLM";

    public FixStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
