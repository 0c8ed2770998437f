/*
 * Grid cell that shows one SKU image. newInstance inflates the cell layout without attaching it to
 * the parent, the constructor caches the image view, and bindData loads the SKU's image URL into
 * it.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.msg.category.adapter.vo.SkuImageVo;

public class ChildItemSkuImageHolder extends RecyclerView.ViewHolder {

    private TUrlImageView mIvSkuImage;

    public static ChildItemSkuImageHolder newInstance(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_msg_child_sku_image, parent, false);
        return new ChildItemSkuImageHolder(rootView);
    }

    public ChildItemSkuImageHolder(View itemView) {
        super(itemView);
        mIvSkuImage = itemView.findViewById(R.id.iv_sku_image);
    }

    /**
     * Reads sku.skuImg directly, so sku must not be null.
     */
    public void bindData(SkuImageVo.Sku sku) {
        mIvSkuImage.setImageUrl(sku.skuImg);
    }
}
