/*
 * Adapter for the first-level category column, where one row at a time is drawn as selected. Each
 * bind fills the icon and a one- or two-line title, then picks the selected or plain colors by
 * comparing the row's position with currentSelect. A tap only moves currentSelect and reports the
 * new and previous positions to the listener. The adapter calls no notify method itself, so the
 * listener side must trigger the rebind that repaints both rows.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.category.CategoryFirstLevelItem;
import com.oblaren.reseller.homepage.viewholder.CategoryFirstLevelViewHolder;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.pdp.listener.ICategorySelectListener;
import com.zalnotra.core.utils.LazRes;

import java.util.ArrayList;
import java.util.List;

public class CategoryFirstLevelAdapter extends RecyclerView.Adapter<CategoryFirstLevelViewHolder> {

    /**
     * Never null after construction or setDatas, because a null list is swapped for an empty one.
     */
    private List<CategoryFirstLevelItem> mDatas;
    // 选中位置
    private int currentSelect = 0;
    private ICategorySelectListener categorySelectListener;

    public CategoryFirstLevelAdapter(List<CategoryFirstLevelItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    public void setCategorySelectListener(ICategorySelectListener listener){
        this.categorySelectListener = listener;
    }

    /**
     * Only replaces the list; no notify call is made, so the caller must refresh the view.
     */
    public void setDatas(List<CategoryFirstLevelItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    /**
     * Keeps getItemCount at zero instead of throwing when a null list is passed.
     */
    void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<CategoryFirstLevelItem>();
        }
    }

    @NonNull
    @Override
    public CategoryFirstLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_firs_level_item, parent, false);
        return new CategoryFirstLevelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryFirstLevelViewHolder holder, int temPosition) {
            CategoryFirstLevelItem item = mDatas.get(temPosition);
            // With no image URL the icon is cleared, so a recycled holder does not keep an earlier
            // image.
            if (!TextUtils.isEmpty(item.categoryImg)) {
                ResellerImageDecider.deciderCDNUrl(holder.firstCategoryIcon ,
                    item.categoryImg,100,100);
            } else {
                holder.firstCategoryIcon.setImageUrl(null);
            }
            holder.firstCategoryTitleFirstLine.setText(item.categoryNameFirstLine);

            // The second line is hidden when it is empty, so a one-line name takes no extra space.
            // It is shown again when a recycled row gets a two-line name.
            if (TextUtils.isEmpty(item.categoryNameSecondLine)) {
                holder.firstCategoryTitleSecondLine.setVisibility(View.GONE);
            } else {
                holder.firstCategoryTitleSecondLine.setVisibility(View.VISIBLE);
                holder.firstCategoryTitleSecondLine.setText(item.categoryNameSecondLine);
            }

            // Both branches set the same four properties, so a recycled row never keeps the
            // previous row's highlight; the plain branch removes the icon tint with a null filter.
            if(temPosition == currentSelect){
                holder.firstCategoryContainer.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.laz_trade_white));
                holder.firstCategoryTitleFirstLine.setTextColor(LazRes.getColor(R.color.main_scheme));
                holder.firstCategoryTitleSecondLine.setTextColor(LazRes.getColor(R.color.main_scheme));
                holder.firstCategoryIcon.setColorFilter(LazRes.getColor(R.color.main_scheme_filter_15_16), PorterDuff.Mode.SRC_IN);
            }else{
                holder.firstCategoryContainer.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.address_background_v2));
                holder.firstCategoryTitleFirstLine.setTextColor(LazRes.getColor(R.color.sku_disable_text_color));
                holder.firstCategoryTitleSecondLine.setTextColor(LazRes.getColor(R.color.sku_disable_text_color));
                holder.firstCategoryIcon.setColorFilter(null);
            }

        // The position is the one captured at this bind. For example, with row 2 selected and row
        // 5 tapped, currentSelect becomes 5 and the listener gets (5, 2).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int preSelect = currentSelect;
                currentSelect = temPosition;
                if(categorySelectListener != null){
                    categorySelectListener.onFirstCategorySelect(temPosition, preSelect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
