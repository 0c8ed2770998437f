/*
 * Shows a product's image URLs as selectable tiles for sharing and reports selection changes, with
 * the loaded bitmaps, to an IShareImageAction. Each bind loads the URL into the tile. A successful
 * load caches the bitmap by position, and a failed one records the failure and sends a tracking
 * event. Each bind also installs a click handler that toggles the position in selectIndex.
 * Selection starts as position 0 and never drops below one entry. Clicks on a shown image end with
 * notifyDataSetChanged so every overlay matches selectIndex. The bitmap cache, load flags and
 * selection follow adapter position, not URL.
 */
package com.oblaren.reseller.share.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.share.listener.IShareImageAction;
import com.oblaren.reseller.share.viewholder.SharePDPImageViewHolder;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePDPImageAdapter extends RecyclerView.Adapter<SharePDPImageViewHolder> {
    private List<String> mData;            //pdp图片数据源
    /**
     * Bitmaps from successful loads, keyed by adapter position; click handlers reuse them before
     * falling back to the view's drawable.
     */
    private Map<Integer, Bitmap> mBitmap;  //加载成功的图片
    /**
     * Only failed loads are written here, as false. A missing entry means no failure was seen, so
     * a click on that empty tile does nothing.
     */
    private Map<Integer, Boolean> mLoadStatus; //图片加载状态
    /**
     * Makes the automatic report of the preselected first image happen once: it is cleared after
     * the first successful load at position 0 and never set back.
     */
    private boolean needAddFirst = true;
    private IShareImageAction shareImageAction;    //图片操作接口
    /**
     * Selected adapter positions in the order they were picked; starts as [0] so the first image
     * is selected without a click.
     */
    private List<Integer> selectIndex;   //选择图片下标

    public SharePDPImageAdapter(List<String> dataList) {
        mData = dataList;
        // mData was just assigned, so a null list becomes an empty one here and getItemCount
        // returns 0.
        ensureDateSafe();
    }

    /**
     * 对数据进行容错处理
     */
    public void ensureDateSafe() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (mBitmap == null) {
            mBitmap = new HashMap<>();
        }
        if (mLoadStatus == null) {
            mLoadStatus = new HashMap<>();
        }
        // Position 0 is seeded only when the list is first created, so later calls never reselect
        // the first image after the user changed the selection.
        if (selectIndex == null) {
            selectIndex = new ArrayList<>();
            selectIndex.add(0);
        }
    }

    /**
     * 注册图片操作接口
     *
     * @param action
     */
    public void setShareImageAction(IShareImageAction action) {
        shareImageAction = action;
    }


    /**
     * 创建一个ViewHolder
     */
    @NonNull
    @Override
    public SharePDPImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SharePDPImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_pdp_image_content, parent, false));
    }

    /**
     * 将创建的ViewHolder与数据进行绑定
     */
    @Override
    public void onBindViewHolder(@NonNull SharePDPImageViewHolder holder, final int finalPosition) {
        final String image = mData.get(finalPosition);
        ensureDateSafe();
        // Overlays are set on both branches because a recycled holder keeps the visibility from
        // the position it showed before.
        if (selectIndex.contains(finalPosition)) {
            holder.selectBg.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectTopBg.setVisibility(View.VISIBLE);
        } else {
            holder.selectBg.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.selectTopBg.setVisibility(View.GONE);
        }
        holder.shareImage.setImageUrl(image);
        // The listeners capture this bind's position and URL, so a recycled view reports for the
        // position it now shows.
        holder.shareImage.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                Drawable drawable = holder.shareImage.getDrawable();
                if (drawable instanceof ReleasableBitmapDrawable) {
                    ((ReleasableBitmapDrawable) drawable).downgrade2Passable();
                }
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (mBitmap == null) {
                    mBitmap = new HashMap<>();
                }
                // Cached even when the position is not selected, so a later click can report the
                // bitmap without reading the view.
                mBitmap.put(finalPosition, bitmap);
                // Position 0 counts as selected from the start, so its bitmap is pushed to the
                // action here the first time it loads.
                if (needAddFirst && finalPosition == 0) {
                    if (shareImageAction != null) {
                        shareImageAction.shareImageLoaded(finalPosition, image, bitmap);
                    }
                    needAddFirst = false;
                }
                return false;
            }
        });
        holder.shareImage.failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                ensureDateSafe();
                // Marks the position as failed, so a click on its empty tile shows the unavailable
                // toast and tracks a click event.
                mLoadStatus.put(finalPosition, false);
                HashMap<String, String> map = new HashMap<>();
                map.put("url", image);
                UTTracker.trackCustomEvent("Share_Monitor", 19999, "load_fail_share_image", "sharePDP", "false", map);
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No drawable means nothing is shown yet. A recorded failure gives a toast, a
                // pending or unrecorded load is ignored, and the selection is left unchanged
                // either way.
                if (holder.shareImage.getDrawable() == null) {
                    if (!(mLoadStatus.get(finalPosition) == null || mLoadStatus.get(finalPosition))) {
                        Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.share_image_not_available), Toast.LENGTH_SHORT).show();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("url", image);
                        UTTracker.trackCustomEvent("Share_Monitor", 19999, "click_fail_share_image", "sharePDP", "false", map);
                    }
                } else {
                    // With more than one selected, a click toggles the position: a selected one is
                    // removed and reported as unshared, an unselected one is added and reported as
                    // shared.
                    if (selectIndex.size() > 1) {
                        if (selectIndex.contains(finalPosition)) {
                            // Removal uses the index from indexOf because passing the int position
                            // would remove by index, not by value; e.g. selection [0, 3] and
                            // position 3 gives index 1 and leaves [0].
                            int index = selectIndex.indexOf(finalPosition);
                            selectIndex.remove(index);
                            if (shareImageAction != null) {
                                Bitmap mapBitmap = mBitmap.get(finalPosition);
                                if (mapBitmap != null) {
                                    // Without a cached bitmap the position is still removed, but
                                    // no unshare callback is sent.
                                    shareImageAction.unshareImageLoaded(finalPosition, image, mapBitmap);
                                }
                            }

                        } else {
                            selectIndex.add(finalPosition);
                            if (shareImageAction != null) {
                                Bitmap mapBitmap = mBitmap.get(finalPosition);
                                if (mapBitmap != null) {
                                    shareImageAction.shareImageLoaded(finalPosition, image, mapBitmap);
                                } else {
                                    // Cache miss: the bitmap is taken from the view's current
                                    // drawable, cached under this position, then reported.
                                    Drawable drawable = holder.shareImage.getDrawable();
                                    if (drawable instanceof ReleasableBitmapDrawable) {
                                        ((ReleasableBitmapDrawable) drawable).downgrade2Passable();
                                    }
                                    mapBitmap = ((BitmapDrawable) drawable).getBitmap();
                                    if (mapBitmap != null) {
                                        mBitmap.put(finalPosition, mapBitmap);
                                        shareImageAction.shareImageLoaded(finalPosition, image, mapBitmap);
                                    }
                                }
                            }
                        }
                    } else {
                        // With a single selection, the last selected image cannot be deselected.
                        // E.g. with selection [2], a click on 2 only shows the toast, while a
                        // click on 5 gives [2, 5].
                        if (selectIndex.contains(finalPosition)) {
                            ResellerToast.showMsg(AppContext.getContext().getString(R.string.atleast_one_pic));
                        } else {
                            selectIndex.add(finalPosition);
                            if (shareImageAction != null) {
                                Bitmap mapBitmap = mBitmap.get(finalPosition);
                                if (mapBitmap != null) {
                                    shareImageAction.shareImageLoaded(finalPosition, image, mapBitmap);
                                } else {
                                    Drawable drawable = holder.shareImage.getDrawable();
                                    if (drawable instanceof ReleasableBitmapDrawable) {
                                        ((ReleasableBitmapDrawable) drawable).downgrade2Passable();
                                    }
                                    mapBitmap = ((BitmapDrawable) drawable).getBitmap();
                                    if (mapBitmap != null) {
                                        mBitmap.put(finalPosition, mapBitmap);
                                        shareImageAction.shareImageLoaded(finalPosition, image, mapBitmap);
                                    }
                                }
                            }
                        }
                    }
                    // Redraws every tile so all overlays reflect selectIndex; this also runs after
                    // the at-least-one toast, where nothing changed.
                    notifyDataSetChanged();
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        //RecyclerView的Count设置为图片的数量
        return mData.size();
    }
}
