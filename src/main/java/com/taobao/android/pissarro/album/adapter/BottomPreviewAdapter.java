package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the checked images. It works on the list handed to replace, so add and remove
 * change the caller's list too; the checked position is highlighted.
 */
public class BottomPreviewAdapter extends RecyclerView.Adapter<BottomPreviewAdapter.ViewHolder> {

    private final Context mContext;
    private List<MediaImage> mItems = new ArrayList<>();
    private int mCheckedPos = -1;
    private final ImageOptions mOptions = new ImageOptions.Builder().asThembnail().build();
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BottomPreviewAdapter(Context context) {
        mContext = context;
    }

    public void replace(List<MediaImage> items) {
        mItems = items != null ? items : new ArrayList<MediaImage>();
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mCheckedPos = position;
        notifyDataSetChanged();
    }

    public void add(MediaImage image) {
        mItems.add(image);
        notifyDataSetChanged();
    }

    public void remove(MediaImage image) {
        mItems.remove(image);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.pissarro_bottom_thumbnail_size);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Pissarro.getImageLoader().display(mItems.get(position).getPath(), mOptions, imageView);
        imageView.setBackgroundResource(position == mCheckedPos ? R.drawable.pissarro_checkbox_bg : 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
