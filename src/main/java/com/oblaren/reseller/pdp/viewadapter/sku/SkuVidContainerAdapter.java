/*
 * Shows the values of one SKU property (identified by pid) in a RecyclerView, drawing each value
 * as an image tile when it has an image URL and as a text chip otherwise. Each bind asks
 * SkuManager whether the value is available and styles it as selected, unselected or disabled by
 * comparing its valueId with selectVid. A click logs a tracking event and then either shows an
 * out-of-stock toast or updates selectVid and passes the choice to SkuManager.onAllSkuSelectNew or
 * to PDPContentAdapter's color selection flow, before redrawing every row. setSkuManager must be
 * called before the first bind, because binding calls skuManager without a null check.
 */
package com.oblaren.reseller.pdp.viewadapter.sku;

import android.text.TextUtils;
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
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;
import com.oblaren.reseller.pdp.viewholder.sku.PDPSkuVidContainerViewHolder;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.zalnotra.core.utils.LazRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuVidContainerAdapter extends RecyclerView.Adapter<PDPSkuVidContainerViewHolder> {

    /**
     * The list is kept by reference; ensureDataSafe turns a null list into an empty one, so
     * getItemCount returns 0 instead of failing.
     */
    public List<SkuPropertyVidInfoEntity> mDatas;
    public SkuManager skuManager;
    public String pid;
    public String itemId;
    /**
     * Value id of the chosen value, or "" after a deselect click; it is compared with equals, so
     * it must not be null.
     */
    public String selectVid;

    /**
     * Optional; when it is null, the color paths fall back to calling skuManager.onAllSkuSelectNew
     * directly.
     */
    PDPContentAdapter pdpContentAdapter;

    public void setPdpContentAdapter(PDPContentAdapter pdpContentAdapter) {
        this.pdpContentAdapter = pdpContentAdapter;
    }

    public SkuVidContainerAdapter(List<SkuPropertyVidInfoEntity> propertyRateEntities, String selectedVid) {
        this.mDatas = propertyRateEntities;
        this.selectVid = selectedVid;
        ensureDataSafe();
    }

    /**
     * Only stores the id; the caller has to trigger a redraw for the new selection to show.
     */
    public void setSelectVid(String selectVid) {
        this.selectVid = selectVid;
    }

    private void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    public void setSkuManager(SkuManager skuManager) {
        this.skuManager = skuManager;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @NonNull
    @Override
    public PDPSkuVidContainerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_sku_vid_contain, parent, false);
        return new PDPSkuVidContainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PDPSkuVidContainerViewHolder holder, int position) {
        final SkuPropertyVidInfoEntity data = mDatas.get(position);

        // Availability is computed once per bind and captured by the click listener, so a click
        // acts on the state from the last bind; notifyDataSetChanged after a click rebinds every
        // row with fresh values.
        final boolean availablePropItem = skuManager.availablePropItem(pid, data);

        if (!TextUtils.isEmpty(data.image)) {
            holder.skuImage.setVisibility(View.VISIBLE);
            holder.skuText.setVisibility(View.GONE);

            // The image URL gets an http scheme if it has none and is requested at 80 by 80.
            ResellerImageDecider.deciderCDNUrl(holder.imageContent, UrlCheckUtil.ensureHttpFormat(data.image), 80, 80);

            if (availablePropItem) {
                holder.skuImageDisable.setVisibility(View.GONE);
                if (selectVid.equals(data.valueId)) {
                    holder.skuImageSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.skuImageSelect.setVisibility(View.GONE);
                }
            } else {
                holder.skuImageDisable.setVisibility(View.VISIBLE);
                holder.skuImageSelect.setVisibility(View.GONE);
                // A disabled image tile has its selection mark hidden and takes the unselected
                // background.
                holder.skuImage.setBackgroundResource(R.drawable.drawable_sku_text_unselect);
            }

        } else {
            holder.skuImage.setVisibility(View.GONE);
            holder.skuText.setVisibility(View.VISIBLE);

            holder.skuText.setText(data.valueText);

            if (availablePropItem) {
                if (selectVid.equals(data.valueId)) {
                    holder.skuText.setTextColor(LazRes.getColor(R.color.main_scheme));
                    holder.skuText.setBackgroundResource(R.drawable.drawable_sku_text_select);
                } else {
                    holder.skuText.setTextColor(LazRes.getColor(R.color.sku_enable_text_color));
                    holder.skuText.setBackgroundResource(R.drawable.drawable_sku_text_unselect);
                }
            } else {
                holder.skuText.setTextColor(LazRes.getColor(R.color.sku_disable_text_color));
                holder.skuText.setBackgroundResource(R.drawable.drawable_sku_text_unselect);
            }
        }

        // A new listener is set on every bind, replacing the one left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> param = new HashMap<>();
                param.put("itemId", itemId);
                param.put("pid", pid);
                param.put("vid", data.valueId);
                // Concatenating with "" turns the boolean into "true" or "false" for the tracking
                // map.
                param.put("available", "" + availablePropItem);
                param.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_sku_property.0");
                UTTracker.trackClickEvent("Page_PDP", "click_sku_property", param);
                if (availablePropItem) {
                    // A second click on the selected value deselects it.
                    if (selectVid.equals(data.valueId)) {
                        // Clicking the selected value again deselects it
                        selectVid = "";
                        if (skuManager != null) {
                            skuManager.onAllSkuSelectNew(pid, data);
                        }
                    } else {
                        selectVid = data.valueId;

                        // For the color pid, the change goes through the content adapter only when
                        // skuManager allows a color change.
                        if (skuManager.isColorPid(pid)) {
                            // Color changes go through the content adapter when allowed
                            if (skuManager.canDoColorChangeSku()) {
                                if (pdpContentAdapter != null && skuManager.isColorPid(pid)) {
                                    pdpContentAdapter.setSelectColorVid(selectVid);
                                    pdpContentAdapter.doWhenSelectColor();
                                } else if (pdpContentAdapter == null) {
                                    if (skuManager != null) {
                                        skuManager.onAllSkuSelectNew(pid, data);
                                    }
                                }
                            } else {
                                // When a color change is not allowed, the choice is committed
                                // straight to the SKU manager.
                                selectVid = data.valueId;
                                if (skuManager != null) {
                                    skuManager.onAllSkuSelectNew(pid, data);
                                }
                            }
                        } else {
                            selectVid = data.valueId;
                            if (skuManager != null) {
                                if (skuManager.onlyOnePidUnselectExceptColor()) {
                                    // Remember this selection and route it through the color selection flow
                                    skuManager.needDoSpecialVidSelect = true;
                                    skuManager.specialPid = pid;
                                    skuManager.specialVidInfo = data;
                                    if (pdpContentAdapter != null) {
                                        // Re-applies the value currently stored for pid "30129",
                                        // so doWhenSelectColor runs again with the parked
                                        // selection.
                                        pdpContentAdapter.setSelectColorVid(skuManager.getSelectPidValue("30129"));
                                        pdpContentAdapter.doWhenSelectColor();
                                    } else {
                                        // With no content adapter, the parked selection is applied
                                        // at once.
                                        skuManager.onAllSkuSelectNew(skuManager.specialPid, skuManager.specialVidInfo);
                                    }
                                } else {
                                    skuManager.onAllSkuSelectNew(pid, data);
                                }
                            }
                        }
                    }
                    // Every row is redrawn, because the old and new selected rows both change and
                    // other values' availability may change too.
                    notifyDataSetChanged();
                } else {
                    // Unavailable values keep the current selection and only show a message.
                    ResellerToast.showMsg(view.getContext().getString(R.string.sku_out_of_stock));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Row count comes straight from the list, which ensureDataSafe keeps non-null.
        return mDatas.size();
    }
}
