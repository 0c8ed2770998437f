/*
 * Caches the views of a second-level category row for an adapter to bind: a title, a nested list
 * for its children, a loading indicator, a vertical line, and a more control with separate down
 * and up icons.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

public class CategorySecondLevelViewHolder extends RecyclerView.ViewHolder {

    public View secondCategoryMore;
    /**
     * Down and up arrows are separate views and nothing here sets their visibility, so the binder
     * must choose which one shows.
     */
    public ImageView secondCategoryMoreIconDown;
    public ImageView secondCategoryMoreIconUp;
    public TextView secondCategoryTitle;
    /**
     * Nested list for this row's children; no adapter or layout manager is set on it here.
     */
    public RecyclerView secondCategoryChild;
    public View loadingView;
    public View lineVertical;

    public CategorySecondLevelViewHolder(@NonNull View itemView) {
        super(itemView);
        secondCategoryMore = itemView.findViewById(R.id.second_category_more);
        secondCategoryMoreIconDown = itemView.findViewById(R.id.second_category_more_icon_down);
        secondCategoryMoreIconUp = itemView.findViewById(R.id.second_category_more_icon_up);
        secondCategoryTitle = itemView.findViewById(R.id.second_category_title);
        secondCategoryChild = itemView.findViewById(R.id.second_category_child_content);
        loadingView = itemView.findViewById(R.id.loading_progress);
        lineVertical = itemView.findViewById(R.id.line_vertical);
    }
}
