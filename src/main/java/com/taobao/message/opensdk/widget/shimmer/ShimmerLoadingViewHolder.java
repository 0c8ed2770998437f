/*
 * Wraps a given placeholder view in a ShimmerLayout inflated from viewholder_shimmer and starts
 * the shimmer animation each time the holder is bound.
 */
package com.taobao.message.opensdk.widget.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/** The Shimmer Loading View Holder */
public class ShimmerLoadingViewHolder extends RecyclerView.ViewHolder {

  public ShimmerLoadingViewHolder(ViewGroup parent, View loadingView) {
    // The root of viewholder_shimmer must be a ShimmerLayout, because the next line casts itemView
    // to that type.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_shimmer, parent, false));
    ShimmerLayout shimmerLayout = (ShimmerLayout) itemView;
    shimmerLayout.addView(loadingView);
  }

  /**
   * bind
   */
  public void bind() {
    ShimmerLayout shimmerLayout = (ShimmerLayout) itemView;
    // The animation is started on every bind, so a recycled holder starts shimmering again.
    shimmerLayout.startShimmerAnimation();
  }
}
