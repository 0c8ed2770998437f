/*
 * Shared base for builders of the ordered AddressActionField rows that make up an address form.
 * Subclasses fill fieldList, and callers read it through getListFields.
 * addAddressActionSwitcherField appends the switcher rows chosen by the tab, and
 * setTreeLevelVisibility hides location-tree rows beyond the depth of the given data.
 */
package com.oblaren.reseller.address.core.base.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.entities.AddressActionField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

abstract class AbstractAddressFieldsFactory {
    /**
     * Rows in display order. The list starts empty from the constructor, and subclasses replace it
     * rather than clear it.
     */
    @NonNull
    List<AddressActionField> fieldList;

    /**
     * Location-tree rows whose visibility setTreeLevelVisibility adjusts. While this is null, that
     * method does nothing.
     */
    @Nullable
    List<AddressActionField> treeFieldList;

    @Nullable
    protected final AddressTabs tab;

    AbstractAddressFieldsFactory(@Nullable final AddressTabs tab) {
        this.tab = tab;
        this.fieldList = new ArrayList<>();
    }

    /**
     * Appends a spacer before each switcher, so the rows alternate between spacer and switcher.
     * tab must be non-null here, because a switch on a null enum throws NullPointerException. A
     * tab value with no case adds nothing.
     */
    public void addAddressActionSwitcherField(@NonNull final UserAddress address, Context viewContext) {
        switch (tab) {
            case BILLING:
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createDefaultBillingField(address, viewContext));
                break;
            case SHIPPING:
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createDefaultShippingField(address, viewContext));
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createShopAddressField(address, viewContext));
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createCustomerAddressField(address, viewContext));
                break;
            case GENERAL:
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createDefaultShippingField(address, viewContext));
                fieldList.add(AddressFieldFactory.createNoneField());
                fieldList.add(AddressFieldFactory.createDefaultBillingField(address, viewContext));
                break;
        }
    }

    public void setTreeLevelVisibility(final Collection<AddressItem> treeData) {
        if (treeFieldList == null) {
            return;
        }

        // Every tree row is reset to visible first, so rows hidden by an earlier call reappear
        // when the data grows.
        for (int i = 0; i < treeFieldList.size(); i++) {
            treeFieldList.get(i).setInvisible(false);
        }
        if (treeData == null || treeData.isEmpty() || treeData.size() >= treeFieldList.size()) {
            return;
        }

        // Hides rows from the end down to index treeData.size(). For example, 3 tree rows and 1
        // item hide indices 2 and 1, leaving only the first row visible.
        for (int i = treeFieldList.size(); i > treeData.size(); i--) {
            treeFieldList.get(i - 1).setInvisible(true);
        }
    }

    /**
     * Returns the list itself, not a copy. If a subclass later assigns a new fieldList, references
     * returned earlier still point at the old rows.
     */
    @NonNull
    public List<AddressActionField> getListFields() {
        return fieldList;
    }
}
