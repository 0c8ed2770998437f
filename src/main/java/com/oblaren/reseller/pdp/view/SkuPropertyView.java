/*
 * Shows one SKU property group, such as color or size: a group title, an optional count line and a
 * horizontal list of that property's values. Callers set the entity, SkuManager, selected value
 * id, item id and content adapter, and only then call inflateView, which builds a
 * SkuVidContainerAdapter from those fields. Later selection changes go through setSelectSkuInfo
 * followed by refreshView, which pushes the new value id into the existing adapter and rebinds
 * every row.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;
import com.oblaren.reseller.pdp.viewadapter.sku.SkuVidContainerAdapter;

public class SkuPropertyView extends LinearLayout {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private int infoType = TYPE_TEXT;
    private TextView title;
    private TextView countTitle;
    private RecyclerView infoContainer;
    private SkuVidContainerAdapter adapter;
    /**
     * Stays at -1 until setIndex is called.
     */
    private int index = -1;
    private String pid;
    private SkuPropertyInfoEntity skuPropertyInfoEntity;
    private String selectVid;
    private String itemId;
    PDPContentAdapter pdpContentAdapter;

    public void setPdpContentAdapter(PDPContentAdapter pdpContentAdapter) {
        this.pdpContentAdapter = pdpContentAdapter;
    }

    private SkuManager skuManager;

    public void setSkuManager(SkuManager skuManager) {
        this.skuManager = skuManager;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectSkuInfo(String selectVid) {
        this.selectVid = selectVid;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * must load data first, then draw
     */
    public void setSkuPropertyInfoEntity(SkuPropertyInfoEntity info) {
        // pid mirrors propertyId so that getPid and the color check in inflateView need no entity
        // lookup.
        skuPropertyInfoEntity = info;
        this.pid = info.propertyId;
    }

    public SkuPropertyInfoEntity getSkuPropertyInfoEntity() {
        return skuPropertyInfoEntity;
    }

    public String getPid() {
        return pid;
    }

    private void init() {
        // Full parent width, height wrapped to the inflated content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pdp_sku_info_container, this, true);
        title = findViewById(R.id.property_group_title);
        countTitle = findViewById(R.id.property_count);
        infoContainer = findViewById(R.id.property_group_info);
    }

    /**
     * Needs skuPropertyInfoEntity and skuManager set beforehand. Each call replaces the adapter
     * with a new one built from the current fields, so the selection passed in is the value of
     * selectVid at that moment.
     */
    public void inflateView() {
        adapter = new SkuVidContainerAdapter(skuPropertyInfoEntity.values, selectVid);
        adapter.setSkuManager(skuManager);
        adapter.setPid(skuPropertyInfoEntity.propertyId);
        adapter.setItemId(itemId);
        adapter.setPdpContentAdapter(pdpContentAdapter);
        // Values scroll sideways in a single row.
        infoContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        infoContainer.setAdapter(adapter);
        title.setText(skuPropertyInfoEntity.propertyText);
        // Only the group that SkuManager identifies as color gets a count line; every other group
        // hides it.
        if (skuManager.isColorPid(pid)) {
            countTitle.setVisibility(VISIBLE);
            // With 5 values this gives "5 " followed by the in_total string resource.
            String countText = skuPropertyInfoEntity.values.size() + " " + AppContext.getContext().getString(R.string.in_total);
            countTitle.setText(countText);
        } else {
            countTitle.setVisibility(GONE);
        }
    }

    /**
     * Does nothing before inflateView has created the adapter. After that it hands over the latest
     * selectVid and redraws every row.
     */
    public void refreshView() {
        if (adapter != null) {
            adapter.setSelectVid(selectVid);
            adapter.notifyDataSetChanged();
        }
    }

    public SkuPropertyView(Context context) {
        this(context, null);
    }

    public SkuPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

}
