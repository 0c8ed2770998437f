/*
 * Horizontal thumbnail list for the gallery that holds its own copy of the URL list, one selected
 * position and optional availability flags, and reports taps back through ImageListener. A
 * selection change rebinds only the old and new rows with a payload. Each row reloads its image
 * only when its URL differs from the one tagged on the view.
 */
package com.oblaren.reseller.middleware.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImagesPreviewAdapter extends RecyclerView.Adapter<ImagesPreviewAdapter.ViewHolder> {

    /**
     * Payload passed with selection changes so RecyclerView can rebind rows partially.
     */
    private static final String PAYLOAD_SELECT_ITEM = "setSelectedItem";

    private final List<String> images;
    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    private int selectPosition;
    private List<Boolean> available = new ArrayList<>();
    private final LayoutInflater layoutInflater;
    private final ImageListener listener;

    ImagesPreviewAdapter(final Context context, final ImageListener listener) {
        this.images = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    void setItems(Collection<String> items) {
        // A null or empty collection is ignored and the previous list is kept, rather than
        // clearing the strip.
        if (!CollectionUtils.isEmpty(items)) {
            images.clear();
            images.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the given list without notifying, so the flags only show on rows bound afterwards.
     */
    public void setAvailable(List<Boolean> available) {
        this.available = available;
    }

    void setSelectedItem(int position) {
        // Rebinds the old row to clear its highlight, then the new one to show it; moving from 0
        // to 3 notifies rows 0 and 3 only. Repeating the current position does nothing.
        if (selectPosition != position) {
            notifyItemChanged(selectPosition, PAYLOAD_SELECT_ITEM);
            this.selectPosition = position;
            notifyItemChanged(selectPosition, PAYLOAD_SELECT_ITEM);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = layoutInflater.inflate(R.layout.layout_pdp_colors_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag records which image URL is loaded, so payload rebinds of the same holder
        // skip reloading the image.
        if (!String.valueOf(images.get(position)).equals(holder.itemImage.getTag())) {
            if (!TextUtils.isEmpty(images.get(position))) {
                holder.itemImage.setImageUrl(images.get(position));
            }
            holder.itemImage.setTag(String.valueOf(images.get(position)));
        }
        if (selectPosition == position) {
            holder.colorImageSelect.setVisibility(View.VISIBLE);
        } else {
            holder.colorImageSelect.setVisibility(View.GONE);
        }
        // Flags apply only when their count equals the image count; otherwise the rows' overlay
        // visibility is left untouched.
        if(available != null && available.size() > 0 && available.size() == images.size()) {
            if(available.get(position)) {
                holder.disableView.setVisibility(View.GONE);
            } else {
                holder.disableView.setVisibility(View.VISIBLE);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TUrlImageView itemImage;
        private final View colorImageSelect;

        private final View disableView;

        ViewHolder(final View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.pdp_header_colors_image);
            colorImageSelect = itemView.findViewById(R.id.pdp_header_colors_image_select);
            disableView = itemView.findViewById(R.id.pdp_color_image_disable);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Reports the holder's adapter position to the listener, which in the gallery moves
            // the pager.
            int position = getAdapterPosition();
            if (ImagesPreviewAdapter.this.listener != null) {
                ImagesPreviewAdapter.this.listener.onSelectPreview(position);
            }
        }

    }

    public interface ImageListener {
        void onSelectPreview(int position);
    }

}
