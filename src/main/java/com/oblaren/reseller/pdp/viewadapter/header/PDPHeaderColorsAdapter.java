/*
 * Draws the row of color thumbnails in the product header. Each cell shows the color image, a
 * selection marker when its value id equals selectVid, and a disabled overlay when the
 * ColorSelectListener reports the value as unavailable. A tap is tracked in every case. An
 * available color is then passed to the listener and becomes the new selectVid, while an
 * unavailable one shows an out-of-stock toast. Without a listener, cells count as available and
 * taps do nothing.
 */
package com.oblaren.reseller.pdp.viewadapter.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.listener.ColorSelectListener;
import com.oblaren.reseller.pdp.viewholder.header.PDPHeaderColorsViewHolder;
import com.oblaren.reseller.utils.UrlCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDPHeaderColorsAdapter extends RecyclerView.Adapter<PDPHeaderColorsViewHolder> {

    public List<SkuPropertyVidInfoEntity> mDatas;
    private ColorSelectListener colorSelectListener;
    /**
     * Must be non-null before binding, since each bind calls equals on it.
     */
    private String selectVid;
    private String itemId;

    public void setColorSelectListener(ColorSelectListener colorSelectListener) {
        this.colorSelectListener = colorSelectListener;
    }

    public void setColorPid(String colorPid) {
        this.colorPid = colorPid;
    }

    /**
     * Property id passed to the listener for both availability checks and selection.
     */
    private String colorPid;


    public void setSelectVid(String selectVid) {
        this.selectVid = selectVid;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public PDPHeaderColorsAdapter(List<SkuPropertyVidInfoEntity> data) {
        this.mDatas = data;
        ensureDataSafe();
    }


    private void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public PDPHeaderColorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_colors_header, parent, false);
        return new PDPHeaderColorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PDPHeaderColorsViewHolder holder, final int position) {

        SkuPropertyVidInfoEntity skuPropertyVidInfo;
        final int finalPosition = position;
        skuPropertyVidInfo = mDatas.get(position);
        boolean available = true;
        // Availability defaults to true when no listener is set.
        if (colorSelectListener != null) {
            available = colorSelectListener.availablePropItem(colorPid, skuPropertyVidInfo);
        }
        // Thumbnails are requested at 80 by 80 after the URL is put in http form.
        ResellerImageDecider.deciderCDNUrl(holder.colorImage,
                UrlCheckUtil.ensureHttpFormat(mDatas.get(position).image), 80, 80);
        if (selectVid.equals(skuPropertyVidInfo.valueId)) {
            holder.colorImageSelect.setVisibility(View.VISIBLE);
        } else {
            holder.colorImageSelect.setVisibility(View.GONE);
        }
        // The overlay is shown only for unavailable values.
        if (available) {
            holder.skuImageDisable.setVisibility(View.GONE);
        } else {
            holder.skuImageDisable.setVisibility(View.VISIBLE);
        }
        // Availability is captured at bind time, so a tap uses the result from the last bind, not
        // a fresh check.
        final boolean finalAvailable = available;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps record no event and change nothing.
                if (colorSelectListener != null) {
                    if (finalAvailable) {
                        // Event fields are strings. For the third cell the index is "2", and
                        // available is "true" on this branch.
                        Map<String, String> map= new HashMap<>();
                        map.put("index", finalPosition + "");
                        map.put("colorVid", skuPropertyVidInfo.valueId);
                        map.put("itemId", itemId);
                        map.put("available", "true");
                        map.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".select_color_vid.0");
                        UTTracker.trackClickEvent("Page_PDP", "select_color_vid", map);
                        colorSelectListener.onColorVidSelect(colorPid, skuPropertyVidInfo);
                        // Updates selectVid only. The markers change when the rows are bound
                        // again, since no notify happens here.
                        setSelectVid(skuPropertyVidInfo.valueId);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("index", finalPosition + "");
                        map.put("colorVid", skuPropertyVidInfo.valueId);
                        map.put("itemId", itemId);
                        // Same event as the available branch, differing only in available being
                        // "false".
                        map.put("available", "false");
                        map.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".select_color_vid.0");
                        UTTracker.trackClickEvent("Page_PDP", "select_color_vid", map);
                        // Unavailable colors never reach onColorVidSelect, and the selection stays
                        // unchanged.
                        ResellerToast.showMsg(view.getContext().getString(R.string.sku_out_of_stock));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
