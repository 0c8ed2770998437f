package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.adaptive.image.ImageOptions;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.CheckableView;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.pissarro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid cells: a square thumbnail, plus a selection badge in multiple mode. Checking stops at
 * the config's max select count.
 */
public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MediaImage> mItems = new ArrayList<>();
    private final List<MediaImage> mChecked = new ArrayList<>();
    private final ImageOptions mOptions = new ImageOptions.Builder().asThembnail().build();
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public MediaImageAdapter(Context context) {
        mContext = context;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MediaImage getItem(int position) {
        return mItems.get(position);
    }

    public List<MediaImage> getAll() {
        return mItems;
    }

    public List<MediaImage> getChecked() {
        return mChecked;
    }

    public void setChecked(List<MediaImage> checked) {
        mChecked.clear();
        if (checked != null) {
            mChecked.addAll(checked);
        }
        notifyDataSetChanged();
    }

    public void replace(List<MediaImage> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the items and updates only the cells whose image changed (e.g. an edited path).
     */
    public void replaceWithDiff(final List<MediaImage> items) {
        final List<MediaImage> old = new ArrayList<>(mItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return old.get(oldPosition).equals(items.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                String oldPath = old.get(oldPosition).getPath();
                String newPath = items.get(newPosition).getPath();
                return oldPath == null ? newPath == null : oldPath.equals(newPath);
            }
        });
        mItems.clear();
        mItems.addAll(items);
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, parent.getWidth() / 4);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MediaImage item = mItems.get(position);
        Pissarro.getImageLoader().display(item.getPath(), mOptions, holder.image);
        int index = mChecked.indexOf(item);
        if (index >= 0) {
            holder.check.setNumber(index + 1);
        } else {
            holder.check.setChecked(false);
        }
        holder.check.setVisibility(Pissarro.instance().getConfig().isMultiple() ? View.VISIBLE : View.GONE);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    private void toggle(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        MediaImage item = mItems.get(position);
        if (mChecked.contains(item)) {
            mChecked.remove(item);
        } else {
            int max = Pissarro.instance().getConfig().getMaxSelectCount();
            if (mChecked.size() >= max) {
                ToastUtils.showToast(mContext, String.format(mContext.getString(R.string.pissarro_maximum_pic), max));
                return;
            }
            mChecked.add(item);
        }
        notifyDataSetChanged();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mChecked);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckableView check;

        ViewHolder(Context context, int size) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new CheckableView(context);
            check.setBackgroundResource(R.drawable.pissarro_checkbox_bg);
            int badge = context.getResources().getDimensionPixelSize(R.dimen.pissarro_check_size);
            root.addView(check, new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(List<MediaImage> checkedList);
    }
}
