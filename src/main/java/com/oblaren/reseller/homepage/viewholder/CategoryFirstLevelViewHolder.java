/*
 * Holds the views of one first-level category row. Each is looked up by id once, in the
 * constructor, so an adapter can rebind the icon, both title lines and the container without
 * searching again.
 */
package com.oblaren.reseller.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class CategoryFirstLevelViewHolder extends RecyclerView.ViewHolder {

    public TUrlImageView firstCategoryIcon;
    /**
     * The holder only exposes two title views; splitting the text between them is left to whatever
     * binds it.
     */
    public TextView firstCategoryTitleFirstLine;
    public TextView firstCategoryTitleSecondLine;
    public View firstCategoryContainer;

    public CategoryFirstLevelViewHolder(@NonNull View itemView) {
        super(itemView);
        firstCategoryIcon = itemView.findViewById(R.id.first_category_icon);
        firstCategoryTitleFirstLine = itemView.findViewById(R.id.first_category_title_first_line);
        firstCategoryTitleSecondLine = itemView.findViewById(R.id.first_category_title_second_line);
        firstCategoryContainer =  itemView.findViewById(R.id.first_category_container);
    }

}
