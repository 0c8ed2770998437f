package com.zalnotra.android.uikit.view.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Up to three side-by-side wheels inside the picker view, one per option list. A wheel whose list
 * is empty is hidden and reports -1 as its current item.
 */
public class WheelOptions<T> {

    private final NumberPicker[] wheels = new NumberPicker[3];

    public WheelOptions(View pickerView) {
        ViewGroup container = (ViewGroup) pickerView;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(pickerView.getContext());
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @SafeVarargs
    public final void setPicker(List<T>... options) {
        for (int i = 0; i < wheels.length; i++) {
            List<T> items = i < options.length ? options[i] : null;
            NumberPicker wheel = wheels[i];
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] labels = new String[items.size()];
            for (int j = 0; j < labels.length; j++) {
                labels[j] = String.valueOf(items.get(j));
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setVisibility(View.VISIBLE);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setCurrentItems(int option0, int option1, int option2) {
        setCurrentOption0(option0);
        setCurrentOption1(option1);
        setCurrentOption2(option2);
    }

    public void setCurrentOption0(int index) {
        wheels[0].setValue(index);
    }

    public void setCurrentOption1(int index) {
        wheels[1].setValue(index);
    }

    public void setCurrentOption2(int index) {
        wheels[2].setValue(index);
    }

    public int[] getCurrentItems() {
        int[] items = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            items[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : -1;
        }
        return items;
    }
}
