/*
 * Shows the values of one SKU property in a RecyclerView, using an image tile when an item has an
 * image and a text tile otherwise. setItems supplies the values. setSelections supplies the
 * allowed pid:vid keys for each pid and the chosen model for each property index, and setIndex
 * picks which entry of that record this adapter reads. Binding dims or disables values that are
 * not allowed and marks the recorded one as selected. Taps are reported through the SelectListener
 * with the item's position.
 */
package com.zalnotra.android.pdp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.model.SkuPropertyModel;
import com.zalnotra.android.pdp.common.utils.CollectionUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SkuItemAdapter extends RecyclerView.Adapter<SkuItemAdapter.SkuItemViewHolder> {

    @Nullable
    private final SelectListener listener;

    @NonNull
    private final List<ISkuItem> items = new ArrayList<>();

    /**
     * Position of the selected tile, read from the view tag during bind. -1 means no position is
     * known.
     */
    private int selectPosition = -1;

    @ColorInt
    private final int textColorDefault;
    @ColorInt
    private final int textColorSelected;
    @ColorInt
    private final int textColorDisabled;

    @NonNull
    private final LayoutInflater layoutInflater;


    public SkuItemAdapter(@NonNull Context context, @Nullable SelectListener listener) {
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;

        textColorDefault = context.getResources().getColor(R.color.pdp_size_unselected_text_color);
        textColorSelected = context.getResources()
                .getColor(R.color.pdp_size_selected_text_color);
        textColorDisabled = context.getResources().getColor(R.color.pdp_size_disabled_text_color);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's collection
     * are not seen, then redraws every row.
     */
    public void setItems(@NonNull Collection<ISkuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder matches on it.
        return items.get(position).hasImage() ? R.layout.pdp_popup_sku_image_item : R.layout.pdp_popup_sku_text_item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SkuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.pdp_popup_sku_text_item) {
            View view = layoutInflater.inflate(R.layout.pdp_popup_sku_text_item,
                    parent, false);
            return new TextViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.pdp_popup_sku_image_item,
                    parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(SkuItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    class TextViewHolder extends SkuItemViewHolder {

        TextViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(ISkuItem item) {
            TextView tv = (TextView) itemView;

            tv.setText(item.getName());
            tv.setSelected(isSelected(item));
            if (isSelected(item)) {
                // Expects itemView's tag to hold the row position as an Integer.
                selectPosition = (int) itemView.getTag();
                tv.setTextColor(textColorSelected);
                tv.setClickable(true);
            } else if (isItemSelectable(item)) {
                tv.setClickable(true);
                tv.setTextColor(textColorDefault);
            } else {
                tv.setTextColor(textColorDisabled);
                tv.setClickable(false);
            }
        }
    }

    class ImageViewHolder extends SkuItemViewHolder {

        @NonNull
        private final TUrlImageView itemImage;

        ImageViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.image);
        }

        @Override
        void bind(ISkuItem item) {
            itemImage.setImageUrl(item.getImage());

            boolean isSelected = isSelected(item);
            if (isSelected) {
                selectPosition = (int) itemView.getTag();
                itemImage.setAlpha(1.0f);
                itemView.setClickable(true);
            } else if (isItemSelectable(item)) {
                //当前未选中，根据可选标记点击响应
                itemImage.setAlpha(1.0f);
                itemView.setClickable(true);
            } else {
                // Values that are not allowed are drawn at 20% opacity and ignore taps.
                itemImage.setAlpha(0.2f);
                itemView.setClickable(false);
            }
            itemImage.setSelected(isSelected);
        }
    }

    /**
     * Allowed pid:vid keys for each property id. While this is null, every value is selectable.
     */
    private Map<String, List<String>> selections;

    /**
     * Chosen model for each property index. Only the entry at the key given by setIndex is read.
     */
    private Map<Integer, SkuPropertyModel> selectionRecord;

    /**
     * Key into selectionRecord for the property this adapter shows. It defaults to 0 until
     * setIndex is called.
     */
    private int index;

    /**
     * Both maps are kept by reference, so later changes made by the caller show up at the next
     * bind.
     */
    public void setSelections(Map<String, List<String>> selections,
                              Map<Integer, SkuPropertyModel> selectionRecord) {
        this.selections = selections;
        this.selectionRecord = selectionRecord;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Example: selections {"20509": ["20509:1", "20509:2"]} makes an item with pv 20509:2
     * selectable and 20509:3 not. A pid with no entry or an empty list disables all of its values.
     */
    private boolean isItemSelectable(ISkuItem item) {
        boolean selectable = true;
        if (selections != null) {
            List<String> value = selections.get(item.getPid());
            if (CollectionUtils.isEmpty(value)) {
                selectable = false;
            } else {
                selectable = value.contains(item.getPV());
            }
        }
        return selectable;
    }

    /**
     * Returns true only when a model is recorded at index and its pid:vid equals the item's. With
     * no record, every item is unselected.
     */
    public boolean isSelected(ISkuItem item) {
        SkuPropertyModel sim = null;
        if (selectionRecord != null) {
            sim = selectionRecord.get(index);
            if (sim != null) {
                return sim.getPV().equals(item.getPV());
            }
        }
        return false;
    }


    public abstract class SkuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SkuItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }


        abstract void bind(ISkuItem item);

        @Override
        public void onClick(View v) {
            // Same Integer-tag requirement as in bind. Negative positions are ignored.
            int pos = (int) itemView.getTag();
            if (pos >= 0) {
                // Tapping the tile already at selectPosition reports a deselect (false) and resets
                // selectPosition to -1. Tapping any other tile reports a select and leaves
                // selectPosition for the next bind to update.
                boolean isSelected = selectPosition != pos;
                selectPosition = isSelected ? selectPosition : -1;
                if (listener != null) {
                    listener.onSelectItem(pos, isSelected, items.get(pos));
                }
            }
        }
    }
}
