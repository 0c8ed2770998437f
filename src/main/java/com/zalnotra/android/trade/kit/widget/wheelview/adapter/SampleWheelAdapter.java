/*
 * Wheel adapter over plain strings, shown as they are. The constructor loads the given list unless
 * it is null or empty.
 */
package com.zalnotra.android.trade.kit.widget.wheelview.adapter;

import java.util.List;

/**
 * Sample Adapter without dynamic items
 *
 */
public class SampleWheelAdapter extends BaseWheelAdapter<String> {

    public SampleWheelAdapter(List<String> itemKeyList) {
        super();
        setData(itemKeyList);
    }

    @Override
    public String itemToString(int position) {
        return itemToString(mLists.get(position));
    }

    @Override
    public String itemToString(String item) {
        return item;
    }
}
