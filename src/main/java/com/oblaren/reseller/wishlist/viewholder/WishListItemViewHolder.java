/*
 * Holds the views of one wish-list row, so the views can be bound without repeated lookups. The
 * constructor finds each view once in the inflated item layout.
 */
package com.oblaren.reseller.wishlist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class WishListItemViewHolder extends RecyclerView.ViewHolder {

  public final TUrlImageView itemImg;

  public final TextView itemTitle;

  /**
   * Unlike the image, title and action views, the price and rating fields are not final, so code
   * can reassign them after construction.
   */
  public TextView itemPrice;

  public final View shareAction; // 分享
  public final View buyNow; // 立即购买

  // 星级
  public ImageView shareItemRateStar;

  // 评论数统计
  public TextView shareItemRateCount;

  // 评分
  public TextView shareItemPoint;

  // 成交数
  public TextView shareItemSellCount;

  /**
   * Every view is looked up by id in the row layout; an id that is missing from that layout leaves
   * its field null.
   */
  public WishListItemViewHolder(@NonNull View itemView) {
    super(itemView);
    itemImg = itemView.findViewById(R.id.item_image);
    itemTitle = itemView.findViewById(R.id.item_title);
    itemPrice = itemView.findViewById(R.id.item_price);
    shareAction = itemView.findViewById(R.id.share_button);
    buyNow = itemView.findViewById(R.id.buy_button);
    shareItemRateStar = itemView.findViewById(R.id.share_item_info_star);
    shareItemRateCount = itemView.findViewById(R.id.share_item_info_rate_count);
    shareItemPoint = itemView.findViewById(R.id.share_item_info_point);
    shareItemSellCount = itemView.findViewById(R.id.share_item_info_sell_count);
  }
}
