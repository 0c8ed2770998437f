/*
 * One selectable filter option: a display title, the value it stands for, and a selected flag with
 * a getter and setter over the public field.
 */
package com.oblaren.reseller.search.data.result.filter;

import java.io.Serializable;

public class FilterItemKVBean implements Serializable {

    public String title;
    public String value;
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
