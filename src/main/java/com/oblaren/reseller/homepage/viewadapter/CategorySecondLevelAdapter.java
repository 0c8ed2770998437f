/*
 * Adapter for second-level category rows, each of which can expand into a nested grid of its
 * third-level children. Third-level data comes from a separate list of page entities matched by
 * level-2 id. Until a row's page is present, its grid holds blank placeholder items. Each item's
 * checked flag holds its expanded state, so bind restores that state and a toggle flips it. A
 * title tap logs a click event and opens search; an arrow tap animates the arrow and reports the
 * toggle to the listener.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.category.CategorySecondLevelItem;
import com.oblaren.reseller.homepage.data.category.CategoryThirdLevelItem;
import com.oblaren.reseller.homepage.data.category.CategoryThirdPageEntity;
import com.oblaren.reseller.homepage.utils.CategoryJumpUtils;
import com.oblaren.reseller.homepage.viewholder.CategorySecondLevelViewHolder;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.listener.ICategorySelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySecondLevelAdapter extends RecyclerView.Adapter<CategorySecondLevelViewHolder> {

    private List<CategorySecondLevelItem> mDatas;
    /**
     * Passed on to each nested third-level adapter; this class does not otherwise read it.
     */
    private String level1Id;
    private ICategorySelectListener categorySelectListener;
    /**
     * Only the reference is stored, so entries the caller adds to this list later are seen at the
     * next bind.
     */
    private List<CategoryThirdPageEntity> categoryThirdPageEntityList;

    public CategorySecondLevelAdapter(List<CategorySecondLevelItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    public void setDatas(List<CategorySecondLevelItem> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    public void setLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public void setCategorySelectListener(ICategorySelectListener listener) {
        this.categorySelectListener = listener;
    }

    public void setCategoryThirdPageEntityList(List<CategoryThirdPageEntity> entity) {
        this.categoryThirdPageEntityList = entity;
    }

    /**
     * Finds the row whose categoryId equals the entity's level2Id and rebinds only that row. With
     * several matches the last one wins, and with none nothing happens. The entity is not stored
     * here, so its children appear only if it is already in categoryThirdPageEntityList. Each
     * non-null row needs a non-null categoryId.
     */
    public void refreshCategoryThirdPageEntity(CategoryThirdPageEntity entity) {
        if (entity != null) {
            int updatePosition = -1;
            String level2Id = entity.level2Id;
            for (int i = 0; i < mDatas.size(); i++) {
                CategorySecondLevelItem item = mDatas.get(i);
                if (item != null && item.categoryId.equals(level2Id)) {
                    updatePosition = i;
                }
            }
            if (updatePosition != -1) {
                notifyItemChanged(updatePosition);
            }
        }

    }

    void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<CategorySecondLevelItem>();
        }
    }

    @NonNull
    @Override
    public CategorySecondLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_second_level_item, parent, false);
        return new CategorySecondLevelViewHolder(itemView);
    }

    /**
     * Returns the data of the first page whose level2Id equals the item's categoryId. It returns
     * null when the item is null, the page list is null or empty, no page matches, or a null page
     * comes before the match. Bind treats null as not loaded.
     */
    List<CategoryThirdLevelItem> findCurrentThirdLevel(CategorySecondLevelItem item) {
        if (item == null) {
            return null;
        }
        if (categoryThirdPageEntityList == null || categoryThirdPageEntityList.size() == 0) {
            return null;
        }
        List<CategoryThirdLevelItem> result = null;
        for (CategoryThirdPageEntity page : categoryThirdPageEntityList) {
            if (page == null) {
                return null;
            }

            if (item.categoryId.equals(page.level2Id)) {
                result = page.data;
                break;
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull CategorySecondLevelViewHolder holder, int temPosition) {
        CategorySecondLevelItem item = mDatas.get(temPosition);
        holder.secondCategoryTitle.setText(item.categoryName);
        if (item.childCategoryCount > 0) {
            holder.secondCategoryMore.setVisibility(View.VISIBLE);
            holder.lineVertical.setVisibility(View.VISIBLE);

            List<CategoryThirdLevelItem> thirdLevelItems = findCurrentThirdLevel(item);
            // Not loaded yet: one blank item is made per expected child, so the grid already has
            // its final cell count. For example, a childCategoryCount of 6 gives 6 pulsing
            // placeholders.
            if (thirdLevelItems == null) {
                thirdLevelItems = new ArrayList<>();
                for (int i = 0; i < item.childCategoryCount; i++) {
                    thirdLevelItems.add(new CategoryThirdLevelItem());
                }
            }
            // A new adapter is set on every bind, so reloaded children replace the placeholders.
            // Setting a new adapter recycles the old cells, which stops their pulses.
            CategoryThirdLevelAdapter adapter = new CategoryThirdLevelAdapter(thirdLevelItems);
            adapter.setLevel1Id(level1Id);
            adapter.setLevel2Id(item.categoryId);
            holder.secondCategoryChild.setAdapter(adapter);
            holder.secondCategoryChild.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            if (item.checked) {
                holder.secondCategoryChild.setVisibility(View.VISIBLE);
            } else {
                holder.secondCategoryChild.setVisibility(View.GONE);
            }

        } else {
            holder.secondCategoryMore.setVisibility(View.GONE);
            holder.lineVertical.setVisibility(View.GONE);
        }

        // Ignored when the name is empty. After the click is logged, jumpToSearch also ignores an
        // empty or null URL.
        holder.secondCategoryTitle.setOnClickListener(view -> {
            if (item != null) {
                if (!TextUtils.isEmpty(item.categoryName)) {
                    String jumpUrl = item.categoryUrl;
                    Map<String, String> extMap = new HashMap<>();
                    extMap.put("spm", HomeConstant.SPM_AB_CATEGORY_PRE + ".click_second_title." + temPosition);
                    extMap.put("index", temPosition + "");
                    extMap.put("level2CategoryId", item.categoryId);
                    extMap.put("categoryName", item.categoryName);
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_CATEGORY,"click_second_title",extMap);
                    // The spm suffix is the name lowercased with spaces removed, so "Home Decor"
                    // becomes "homedecor".
                    CategoryJumpUtils.jumpToSearch(holder.itemView.getContext(), jumpUrl,HomeConstant.SPM_AB_CATEGORY_PRE + ".second_categoty." + (item.categoryName != null ? item.categoryName.toLowerCase().replace(" ", "") : "null"));
                }
            }
        });

        // Clearing first drops a fill-after rotation left by an earlier toggle on this recycled
        // holder, so the rotation set below is what shows.
        holder.secondCategoryMoreIconDown.clearAnimation();
        if (item.checked) {
            holder.secondCategoryMoreIconDown.setRotation(180);
        } else {
            holder.secondCategoryMoreIconDown.setRotation(0);
        }
        holder.secondCategoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is stored on the data item, so the row keeps its state when it scrolls
                // away and is rebound.
                item.checked = !item.checked;
                if (item.checked) {

                    // On expand, the grid shows at once and the listener is told immediately. The
                    // arrow turns to 180 degrees over 150 ms and stays there because of
                    // fill-after.
                    holder.secondCategoryChild.setVisibility(View.VISIBLE);
                    // 展开
                    Animation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setFillAfter(true);
                    animation.setDuration(150);
                    animation.setInterpolator(new AccelerateInterpolator());
                    holder.secondCategoryMoreIconDown.startAnimation(animation);
                    if (categorySelectListener != null) {
                        categorySelectListener.onSecondCategorySelect(temPosition, item.checked);
                    }

                } else {
                    // 闭合
                    Animation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    // On collapse, the grid hides at once and the view's rotation is reset to 0.
                    // The arrow's final angle then comes from the animation alone, which runs from
                    // 180 back to 0.
                    holder.secondCategoryChild.setVisibility(View.GONE);
                    holder.secondCategoryMoreIconDown.setRotation(0);
                    animation.setFillAfter(true);
                    animation.setDuration(150);
                    animation.setInterpolator(new AccelerateInterpolator());
                    holder.secondCategoryMoreIconDown.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        // Unlike an expand, a collapse reaches the listener only after the arrow
                        // has finished turning.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.secondCategoryMoreIconDown.setRotation(0);
                            if (categorySelectListener != null) {
                                categorySelectListener.onSecondCategorySelect(temPosition, item.checked);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
