/*
 * Shows one SKU property as a title above a flexbox row of item views, plus either a size-chart
 * link or an AR try-on entrance. setPropertyModel wraps each value of the model in a SkuItem,
 * gives the list to SkuItemAdapter, and creates and binds one child view per item. After that,
 * both a tap reported by the adapter and a selection update from outside only rebind the existing
 * views in place. A tap is also forwarded to the OnSkuItemChangedCallback with this view's
 * property index. setPropertyModel must run before any selection event, since it fills items and
 * skuPropertyModel.
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.adapter.ISkuItem;
import com.zalnotra.android.pdp.common.adapter.SelectListener;
import com.zalnotra.android.pdp.common.adapter.SkuItem;
import com.zalnotra.android.pdp.common.adapter.SkuItemAdapter;
import com.zalnotra.android.pdp.common.logic.OnSelectionChangedCallback;
import com.zalnotra.android.pdp.common.logic.OnSkuItemChangedCallback;
import com.zalnotra.android.pdp.common.model.ARMakeupModel;
import com.zalnotra.android.pdp.common.model.SkuPropertyModel;
import com.zalnotra.android.pdp.common.ut.SpmPdpUtil;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.nav.Dragon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkuPropertyView extends RelativeLayout implements SelectListener, OnSelectionChangedCallback {
    private SkuItemAdapter adapter;
    private List<ISkuItem> items;

    private FlexboxLayout flexbox;
    private SkuPropertyModel skuPropertyModel;
    private OnSkuItemChangedCallback callback;
    /**
     * Position of this property among its siblings; it is passed to the adapter and echoed back in
     * every item-changed callback.
     */
    private int index;
    private TextView title;
    private View sizeChatContainer;
    private View arMakeContainer;
    private TUrlImageView mArIcon;
    private FontTextView mArTitle;

    public SkuPropertyView(Context context) {
        this(context, null);
    }

    public SkuPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, caches its children and creates the adapter with this
     * view as its select listener, so item taps come back to onSelectItem.
     */
    private void init() {
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.pdp_popup_sku_color, this, true);
        this.title = findViewById(R.id.title);
        this.sizeChatContainer = findViewById(R.id.size_chat_container);
        this.flexbox = findViewById(R.id.flex_box);
        this.adapter = new SkuItemAdapter(getContext(), this);
        this.arMakeContainer = findViewById(R.id.ar_make_container);
        this.mArIcon = findViewById(R.id.ar_icon_image);
        this.mArTitle = findViewById(R.id.ar_title);
        arMakeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the AR jump URL set by handleAREntrance; without it the click is
                // still tracked but no navigation starts.
                Object tag = v.getTag();
                if (tag != null) {
                    String jumpUrl = SpmPdpUtil.getSPMLink(String.valueOf(tag), SpmPdpUtil.buildHomeSPM("skupanel", "tap_to_try"));
                    Dragon.navigation(getContext(), jumpUrl).start();
                }
                SpmPdpUtil.trackClickEvent("skupanel", "tap_to_try", "tap_to_try", null);
            }
        });
    }

    /**
     * A non-null model swaps the size-chart link for the AR entrance, so whichever of this and
     * setPropertyModel runs last decides which of the two is visible; null only hides the AR
     * entrance.
     */
    public void handleAREntrance(ARMakeupModel arMakeupModel) {
        if(arMakeupModel != null) {
            sizeChatContainer.setVisibility(GONE);
            arMakeContainer.setVisibility(VISIBLE);
            arMakeContainer.setTag(arMakeupModel.jumpUrl);
            mArIcon.setImageUrl(arMakeupModel.iconUrl);
            mArTitle.setText(arMakeupModel.title);
            // Color.parseColor throws on a malformed or missing color string; any such failure
            // falls back to #333333.
            try {
                mArTitle.setTextColor(Color.parseColor(arMakeupModel.textColor));
            } catch (Exception e) {
                mArTitle.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            arMakeContainer.setVisibility(GONE);
        }
    }

    public void setPropertyModel(final int index, final SkuPropertyModel skuPropertyModel) {
        this.index = index;
        this.skuPropertyModel = skuPropertyModel;
        // The link shows only for a non-empty URL; its listener opens that URL with a size-chart
        // SPM tag and tracks the tap.
        if(!TextUtils.isEmpty(skuPropertyModel.sizeChartURL)) {
            sizeChatContainer.setVisibility(VISIBLE);
            sizeChatContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String spm = SpmPdpUtil.buildHomeSPM("sku", "size_chart");
                    String jumpUrl = SpmPdpUtil.getSPMLink(skuPropertyModel.sizeChartURL, spm);
                    Dragon.navigation(v.getContext(), jumpUrl).start();
                    SpmPdpUtil.trackClickEvent("sku", "size_chart", "sku_size_chart", null);
                }
            });
        } else {
            sizeChatContainer.setVisibility(GONE);
        }
        title.setText(skuPropertyModel.name);
        // One SkuItem per value in the same order, so an adapter position is also an index into
        // skuPropertyModel.values, which onSelectItem relies on.
        items = new ArrayList<>();
        for(SkuPropertyModel item:skuPropertyModel.values) {
            items.add(new SkuItem(item.pid, item.vid, item.name, item.defaultSelected, item));
        }
        adapter.setIndex(index);
        adapter.setItems(items);
        addSkuItems();
    }

    public void setCallback(OnSkuItemChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * Selection state computed elsewhere is stored in the adapter, then every item view is rebound
     * so each reflects it.
     */
    @Override
    public void onSelectionChange(final Map<String, List<String>> selectionIndex, final Map<Integer, SkuPropertyModel> selectionModels) {
        adapter.setSelections(selectionIndex, selectionModels);
        reBindAllItems();
    }


    @Override
    public void onSelectItem(int position, boolean canSelect, ISkuItem item) {
        if(callback != null) {
            SkuPropertyModel subPropertyModel = skuPropertyModel.values.get(position);
            callback.onSkuItemChanged(index, position, subPropertyModel, canSelect, item, true);
        }
        reBindAllItems();
    }

    /**
     * Builds the item views once. The divider style depends on whether the first item has an
     * image, so the list must not be empty. Each view keeps its holder under pdp_sku_item_tag_id
     * and its position as the plain tag.
     */
    private void addSkuItems() {
        final int count = items.size();
        flexbox.setDividerDrawable(items.get(0).hasImage()? getResources().getDrawable(R.drawable.pdp_flex_divider): getResources().getDrawable(R.drawable.pdp_flex_divider_text));
        for(int i = 0; i< count; i++) {
            int type = adapter.getItemViewType(i);
            SkuItemAdapter.SkuItemViewHolder vh = adapter.onCreateViewHolder(flexbox, type);
            flexbox.addView(vh.itemView);
            vh.itemView.setTag(R.id.pdp_sku_item_tag_id, vh);
            vh.itemView.setTag(i);
            adapter.onBindViewHolder(vh, i);
        }
    }

    /**
     * Rebinds in place, assuming flexbox child i is the view addSkuItems created for item i.
     */
    private void reBindAllItems() {
        final int count = items.size();
        for(int i = 0; i< count; i++) {
            final View layout = flexbox.getChildAt(i);
            final SkuItemAdapter.SkuItemViewHolder viewHolder = (SkuItemAdapter.SkuItemViewHolder) layout.getTag(R.id.pdp_sku_item_tag_id);
            adapter.onBindViewHolder(viewHolder, i);
        }
    }
}
