/*
 * Adapter for the grid of third-level categories nested inside a second-level row. Items with a
 * null id are placeholders, and their icon background pulses between two colors until the data
 * arrives. Loaded items show an image and a name, and a tap logs a click and opens search. mPulses
 * ties each holder to its running pulse so that a rebind or a recycle can cancel it; otherwise the
 * endlessly repeating animator would keep running.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.category.CategoryThirdLevelItem;
import com.oblaren.reseller.homepage.utils.CategoryJumpUtils;
import com.oblaren.reseller.homepage.viewholder.CategoryThridLevelViewHolder;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryThirdLevelAdapter extends RecyclerView.Adapter<CategoryThridLevelViewHolder> {

    private List<CategoryThirdLevelItem> mDatas;

    private String level1Id;
    private String level2Id;

    /**
     * Holds at most one animator per holder, because every bind removes the holder's entry before
     * it may add a new one.
     */
    private final Map<CategoryThridLevelViewHolder, ObjectAnimator> mPulses = new HashMap<>();

    public CategoryThirdLevelAdapter(List<CategoryThirdLevelItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    public void ensureDataSafe(){
        if (mDatas == null) {
            mDatas = new ArrayList<CategoryThirdLevelItem>();
        }
    }


    /**
     * Replaces the list without any notify call.
     */
    public void setDatas(List<CategoryThirdLevelItem> mDatas) {
        this.mDatas = mDatas;
        ensureDataSafe();
    }

    public void setLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public void setLevel2Id(String level2Id) {
        this.level2Id = level2Id;
    }

    @NonNull
    @Override
    public CategoryThridLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_third_level_item, parent, false);
        return new CategoryThridLevelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryThridLevelViewHolder holder, int position) {
        CategoryThirdLevelItem item = mDatas.get(position);
        if (item != null) {
            // Built on every bind but started only for a placeholder.
            ObjectAnimator backgroundColor  = ObjectAnimator.ofInt(holder.thridIcon, "backgroundColor", 0x80000000, 0x40000000);
            // Removed in both branches, so a holder that now shows loaded data has no entry left.
            ObjectAnimator running = mPulses.remove(holder);
            if(item.id == null){
                // placeholder pulse while the item has not been loaded yet
                if (running != null) {
                    running.cancel();
                }
                mPulses.put(holder, backgroundColor);
                // ArgbEvaluator blends the two colors channel by channel. With REVERSE mode and
                // INFINITE repeats, the background fades from the first color to the second over
                // one second and back, without end.
                ValueAnimator valueAnimator =backgroundColor;
                valueAnimator.setDuration(1000);
                valueAnimator.setEvaluator(new ArgbEvaluator());
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimator.start();
            }else{
                // A finished or cancelled pulse needs no cancel, so only a running one is stopped.
                if (running != null && running.isRunning()) {
                    running.cancel();
                }
                ResellerImageDecider.deciderCDNUrl(holder.thridIcon , item.childCategoryImg,100,100);
                holder.thridTitle.setText(item.childCategoryName);
            }

        }

        // Placeholders also get this listener. The tap is ignored unless the name is non-empty, so
        // the toLowerCase call below never gets a null name.
        holder.itemView.setOnClickListener(view -> {
            if (item != null) {
                if (!TextUtils.isEmpty(item.childCategoryName)) {
                    String jumpUrl = item.childCategoryUrl;

                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("spm", HomeConstant.SPM_AB_CATEGORY_PRE + ".click_third_title." + position);
                    extMap.put("index", position + "");
                    extMap.put("level3CategoryId", item.categoryId);
                    extMap.put("categoryName", item.childCategoryName);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_CATEGORY,"click_third_title",extMap);
                    // The spm suffix is the name lowercased with spaces removed, the same as in
                    // the second-level adapter.
                    CategoryJumpUtils.jumpToSearch(holder.itemView.getContext(), jumpUrl, HomeConstant.SPM_AB_CATEGORY_PRE + ".third_categoty." +item.childCategoryName.toLowerCase().replace(" ",""));
                }

            }
        });
        holder. adjustSize();

    }

    /**
     * Also runs for every shown cell when the second level sets a new adapter on the grid, so the
     * pulses of the replaced placeholders stop.
     */
    @Override
    public void onViewRecycled(@NonNull CategoryThridLevelViewHolder holder) {
        ObjectAnimator running = mPulses.remove(holder);
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
