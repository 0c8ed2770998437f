/*
 * Supplies a fixed number of placeholder rows. Each row wraps a view inflated from the layout set
 * with setLayoutReference, and its shimmer starts when the row is bound. That layout must be set
 * before rows are created, because the default of -1 is passed to the inflater unchanged.
 */
package com.taobao.message.opensdk.widget.shimmer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** The adapter which controller the count of view holder */
public class ShimmerLoadingAdapter extends RecyclerView.Adapter<ShimmerLoadingViewHolder> {

  private int mItemCount = 10;
  @LayoutRes
  private int mLayoutReference = -1;

  /**
   * This value is returned as the exact item count; after the adapter is attached, a change needs
   * a notify call before the list shows it.
   */
  public void setMinItemCount(int count) {
    mItemCount = count;
  }

  public void setLayoutReference(@LayoutRes int layoutReference) {
    mLayoutReference = layoutReference;
  }

  @Override
  public ShimmerLoadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row view is inflated without attaching it to the parent, and the holder adds it inside
    // its own shimmer container.
    return new ShimmerLoadingViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(mLayoutReference, parent, false));
  }

  @Override
  public void onBindViewHolder(ShimmerLoadingViewHolder holder, int position) {
    holder.bind();
  }

  @Override
  public int getItemCount() {
    return mItemCount;
  }
}
