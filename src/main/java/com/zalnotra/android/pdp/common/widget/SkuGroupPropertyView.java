/*
 * Shows one SKU property whose values are split into named groups: a tab strip over a flexbox of
 * item views, plus an optional size-chart link. setGroupProperty builds one item list per group,
 * rebuilds the tabs, gives the selected tab's list to a SkuItemAdapter, and inflates and binds the
 * item views into the flexbox by hand. Switching tabs swaps the adapter's list, rebinds the
 * existing flexbox children in place, and posts an event for each selected item. Taps reach the
 * OnSkuItemChangedCallback through onSelectItem, and outside selection changes arrive through
 * onSelectionChange, which rebinds every child.
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.adapter.ISkuItem;
import com.zalnotra.android.pdp.common.adapter.SelectListener;
import com.zalnotra.android.pdp.common.adapter.SkuItem;
import com.zalnotra.android.pdp.common.adapter.SkuItemAdapter;
import com.zalnotra.android.pdp.common.eventcenter.EventCenter;
import com.zalnotra.android.pdp.common.eventcenter.OnSkuGroupPropertyChangedEvent;
import com.zalnotra.android.pdp.common.logic.OnSelectionChangedCallback;
import com.zalnotra.android.pdp.common.logic.OnSkuItemChangedCallback;
import com.zalnotra.android.pdp.common.model.SkuPropertyModel;
import com.zalnotra.android.pdp.common.ut.SpmPdpUtil;
import com.zalnotra.nav.Dragon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Sku Property for data with many groups
 */
public class SkuGroupPropertyView extends RelativeLayout implements SelectListener, OnSelectionChangedCallback {
    private TextView tvTitle;
    private TabLayout tabLayout;
    private FlexboxLayout flexbox;
    private View sizeChatContainer;
    private SkuItemAdapter adapter;
    /**
     * May stay null; in that case onSelectItem ignores taps.
     */
    private OnSkuItemChangedCallback callback;
    // items of each group tab
    private SparseArray<List<ISkuItem>> groupItems;
    /**
     * Kept so the tab listener and onSelectItem can read its values, and so the chosen tab can be
     * written back to it.
     */
    private SkuPropertyModel groupProperty;
    // which property this view represents
    private int index;
    //which tab
    private int selectedTabIndex;

    public SkuGroupPropertyView(Context context) {
        this(context, null);
    }

    public SkuGroupPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuGroupPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Fills the parent's width and wraps its height, whatever layout params the caller would
        // otherwise give.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.pdp_popup_sku_group_propery_component, this, true);
        tvTitle = findViewById(R.id.property_group_title);
        tabLayout = findViewById(R.id.tabs);
        flexbox = findViewById(R.id.flex_box);
        sizeChatContainer = findViewById(R.id.size_chat_container);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter gets this view as its SelectListener so item taps come back to onSelectItem.
        // The adapter is never set on a RecyclerView here; its holders are created and bound in
        // addSkuItems and reBindAllItems.
        adapter = new SkuItemAdapter(getContext(), this);
    }

    /**
     * Each call rebuilds the item lists, tabs and flexbox children from scratch.
     * groupProperty.selectedTabIndex must be a valid index into groups, because that list is read
     * directly with it.
     */
    public void setGroupProperty(final int index, @NonNull final SkuPropertyModel groupProperty) {
        this.groupProperty = groupProperty;
        this.index = index;
        tvTitle.setText(groupProperty.name);
        tvTitle.setVisibility(VISIBLE);


        // The size-chart entry is shown only when sizeChartURL is non-empty. A click opens that
        // URL with a tracking spm added and records a click event.
        if (!TextUtils.isEmpty(groupProperty.sizeChartURL)) {
            sizeChatContainer.setVisibility(VISIBLE);
            sizeChatContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sizeChartSpm = SpmPdpUtil.buildHomeSPM("sku", "size_chart");
                    Dragon.navigation(v.getContext(),
                            SpmPdpUtil.getSPMLink(groupProperty.sizeChartURL, sizeChartSpm)).start();
                    SpmPdpUtil.trackClickEvent("sku", "size_chart", "sku_size_chart", null);
                }
            });
        } else {
            sizeChatContainer.setVisibility(GONE);
        }

        // 先把所有的表格统统装进去
        groupItems = new SparseArray<>();
        // For each group i, every value gets an item labelled with that value's name for the
        // group, so every tab list matches groupProperty.values in length and order. For example,
        // with groups [EU, US] and 3 values, both lists hold 3 items.
        for (int i = 0; i < groupProperty.groups.size(); i++) {
            String groupName = groupProperty.groups.get(i);
            List<ISkuItem> items = new ArrayList<>();
            // 找到这个属性下所有属于这个组的对象
            for (SkuPropertyModel spm: groupProperty.values) {
                SkuItem item = new SkuItem(spm.pid, spm.vid, spm.groupNames.get(groupName), spm.defaultSelected, spm);
                // Every item starts with the saved tab's group name; reBindAllItems overwrites it
                // with the current tab's group before each bind.
                item.setGroupName(groupProperty.groups.get(groupProperty.selectedTabIndex));
                items.add(item);
            }
            groupItems.put(i, items);
        }

        // add tabs and select the saved tab
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        List<String> groups = groupProperty.groups;
        selectedTabIndex = groupProperty.selectedTabIndex;
        for (int i = 0; i < groups.size(); i++) {
            String groupName = groups.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            // The tag holds the tab's index, but the listener reads getPosition().
            tab.setTag(i);
            tab.setText(groupName);
            tabLayout.addTab(tab);
            if (i == selectedTabIndex) {
                tab.select();
            }
        }

        adapter.setIndex(index);
        adapter.setItems(groupItems.get(selectedTabIndex));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Written back to the model, so a later setGroupProperty with the same model
                // reopens this tab.
                selectedTabIndex = tab.getPosition();
                groupProperty.selectedTabIndex = selectedTabIndex;
                // Only the adapter's list changes here; the flexbox children are reused by
                // position and rebound with the new group's items.
                setItems(groupItems.get(tab.getPosition()));
                reBindAllItems();

                // For each item the adapter reports as selected, posts the property index with
                // that item's value in the new group, so listeners can show it under the newly
                // chosen group.
                for (ISkuItem item: groupItems.get(selectedTabIndex)) {
                    if (adapter.isSelected(item)) {
                        String sizeName = item.getSkuValue();
                        EventCenter.getInstance().post(new OnSkuGroupPropertyChangedEvent(index, sizeName));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        addSkuItems();
    }

    private void setItems(@NonNull Collection<ISkuItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void onSelectItem(int currentPosition, boolean isSelect, ISkuItem prevSelection) {
        if (this.callback != null  ) {
            // Every tab list mirrors values in order, so the adapter position indexes values
            // directly. For example, position 2 in any tab maps to values.get(2).
            SkuPropertyModel skuPropertyModel = groupProperty.values.get(currentPosition);
            this.callback.onSkuItemChanged(index, currentPosition, skuPropertyModel, isSelect, prevSelection, true);
        }
    }

    public void setCallback(OnSkuItemChangedCallback callback) {
        this.callback = callback;
    }

    // change all
    @Override
    public void onSelectionChange(Map<String, List<String>> selectedValues, Map<Integer, SkuPropertyModel> selectedOptionMap) {
        // Replaces the adapter's selection state, then rebinds every child so the new selection
        // shows.
        adapter.setSelections(selectedValues, selectedOptionMap);
        reBindAllItems();
    }

    /**
     * The divider style follows the first item's hasImage, so the current tab's list must be
     * non-empty. Each child stores its holder under pdp_sku_item_tag_id and its position under the
     * plain tag; reBindAllItems reads the holder back by that key.
     */
    private void addSkuItems() {
        List<ISkuItem> items = groupItems.get(selectedTabIndex);
        int count = items.size();
        ISkuItem item = items.get(0);
        flexbox.setDividerDrawable(item.hasImage() ? getResources().getDrawable(R.drawable.pdp_flex_divider)
                : getResources().getDrawable(R.drawable.pdp_flex_divider_text));
        flexbox.removeAllViews();
        for (int i = 0; i < count; i++) {
            int itemType = adapter.getItemViewType(i);
            SkuItemAdapter.SkuItemViewHolder holder = adapter.onCreateViewHolder(flexbox, itemType);
            flexbox.addView(holder.itemView);
            // keep the holder on the view so it can be rebound later
            holder.itemView.setTag(R.id.pdp_sku_item_tag_id, holder);
            holder.itemView.setTag(i);
            adapter.onBindViewHolder(holder, i);
        }
    }

    private void reBindAllItems() {
        // 改变view的内容
        List<ISkuItem> items = groupItems.get(selectedTabIndex);
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // The group name is set before binding so the bound view shows the value's name for
            // the current tab.
            items.get(i).setGroupName(groupProperty.groups.get(selectedTabIndex));
            View view = flexbox.getChildAt(i);
            // Child i is taken to hold the holder for item i, as laid out by addSkuItems.
            SkuItemAdapter.SkuItemViewHolder holder = (SkuItemAdapter.SkuItemViewHolder) view.getTag(R.id.pdp_sku_item_tag_id);
            adapter.onBindViewHolder(holder, i);
        }

    }
}
