/*
 * Binds a list of category entries into a RecyclerView of icon cells for the home page header.
 * updateDataAndRefresh swaps in the view model and the entity's categories list, then redraws
 * every cell. Until it is first called, the adapter holds an empty list and shows nothing. Each
 * bind loads the icon and name, attaches an exposure event to the cell's tracking view, and sets a
 * click listener that logs the click and opens the category's search URL.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.data.CategoryItemEntity;
import com.oblaren.reseller.homepage.utils.CategoryJumpUtils;
import com.oblaren.reseller.homepage.viewholder.CategoryItemViewHolder;
import com.oblaren.reseller.homepage.viewmodel.BannerAndCategoryViewModel;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.utils.UrlCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Points at the entity's own categories list; each update reassigns it rather than copying it.
     */
    private List<CategoryItemEntity> mData;
    BannerAndCategoryViewModel mViewModel;

    public HomeCategoryAdapter(BannerAndCategoryViewModel viewModel) {
        updateViewModel(viewModel,null);
    }


    /**
     * The constructor calls this with a null entity, which leaves an empty list so getItemCount
     * returns 0 before any data arrives.
     */
    private void updateViewModel(BannerAndCategoryViewModel viewModel, BannerAndCategoryEntity entity){
        mViewModel = viewModel;
        if(entity != null){
            mData = entity.categories;
        }else {
            mData = new ArrayList<>();
        }
    }


    public void updateDataAndRefresh(BannerAndCategoryViewModel viewModel,BannerAndCategoryEntity entity) {
        updateViewModel(viewModel, entity);
        // Every visible cell is rebound, so exposure events and click listeners are rebuilt with
        // the new positions.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_icon_layout, parent, false);
        return new CategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates CategoryItemViewHolder, so this guard only protects the
        // casts below.
        if(!(holder instanceof CategoryItemViewHolder))
            return;

        CategoryItemEntity entity = mData.get(position);

        // An empty image URL clears the image. An empty name skips the set call, and the view
        // keeps whatever it already shows.
        if(!TextUtils.isEmpty(entity.row1.categoryImg)){
            // The icon is requested at 200 by 200 after ensureHttpFormat normalizes the URL.
            ResellerImageDecider.deciderCDNUrl(((CategoryItemViewHolder)holder).categoryImage, UrlCheckUtil.ensureHttpFormat(entity.row1.categoryImg),200,200);
        }else {
            ((CategoryItemViewHolder)holder).categoryImage.setImageUrl(null);
        }
        if(!TextUtils.isEmpty(entity.row1.categoryName)){
            ((CategoryItemViewHolder)holder).categoryName.setText(entity.row1.categoryName);
        }
        ExposureEvent event = new ExposureEvent();
        event.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
        event.arg1 = "header_category_item";
        event.uniqueIdentify = entity.row1.categoryId + position;
        event.args = new HashMap<>();
        event.args.put("index",""+position);
        event.args.put("row1_categoryId",""+entity.row1.categoryId);
        // A null categoryName is sent as an empty keyword.
        event.args.put("search_keyword",entity.row1.categoryName == null ? "" : entity.row1.categoryName.toLowerCase());
        // For position 3 the spm is the page prefix plus .header_category_item.3, while the click
        // below sends .click_header_category_item.3.
        event.args.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".header_category_item" + "." + position);
        ((CategoryItemViewHolder)holder).trackView.setExposureEvent(event);

        // The lambda captures the bind-time position and entity, which stay fixed until the cell
        // is bound again.
        holder.itemView.setOnClickListener(v -> {
            Map<String,String> map = new HashMap<String,String>();
            map.put("index",""+position);
            map.put("search_keyword",entity.row1.categoryName == null ? "" : entity.row1.categoryName.toLowerCase());
            map.put("row1_categoryId",""+entity.row1.categoryId);
            map.put("spm",HomeConstant.SPM_AB_HOMEPAGE_PRE+".click_header_category_item."+position);
            UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE,"click_header_category_item",map);

            // Unlike the tracking map, this spm reads getAdapterPosition() at click time, so the
            // two positions can differ after a list change that did not rebind the cell.
            CategoryJumpUtils.jumpToSearch(holder.itemView.getContext(),entity.row1.categoryUrl,HomeConstant.SPM_AB_HOMEPAGE_PRE+".categoty."+holder.getAdapterPosition());
        });

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Returns the view model passed by the latest constructor or update call.
     */
    public BannerAndCategoryViewModel getmViewModel(){
        return mViewModel;
    }
}
