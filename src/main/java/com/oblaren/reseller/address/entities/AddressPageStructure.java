package com.oblaren.reseller.address.entities;

import com.alibaba.android.ultron.component.Component;

import java.util.List;

/**
 * The components of an address page, in the order the Ultron response gave them.
 */
public class AddressPageStructure {

    private List<Component> componentList;

    public List<Component> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<Component> componentList) {
        this.componentList = componentList;
    }
}
