/*
 * Builds the full edit form for one address in two cards. The first card holds contact and
 * location inputs. The second holds the delivery-time label and the tab-specific switchers. Each
 * card is framed by corner rows, with spacers between rows.
 */
package com.oblaren.reseller.address.core.base.model;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.UserAddress;

import java.util.ArrayList;

public final class AddressFieldsFactory extends AbstractAddressFieldsFactory {
    public AddressFieldsFactory(@Nullable final AddressTabs tab, Activity activity) {
        super(tab);
    }

    /**
     * Fields which are containers list, user would see these list actually.
     */
    public void createFirstFieldList(@NonNull final UserAddress address, boolean addressGestureEnabled, Context viewContext) {
        // A fresh list on each call, so repeated calls do not stack rows. A list returned earlier
        // by getListFields no longer reflects this factory.
        fieldList = new ArrayList<>();
        fieldList.add(AddressFieldFactory.createTopCornerField());
        fieldList.add(AddressFieldFactory.createFullNameField(address, viewContext));
        fieldList.add(AddressFieldFactory.createNoneField());
        fieldList.add(AddressFieldFactory.createPhoneNumberField(address, viewContext));
        fieldList.add(AddressFieldFactory.createBothCornerField());
        fieldList.add(AddressFieldFactory.createAreaField(address, viewContext));
        fieldList.add(AddressFieldFactory.createNoneField());
        fieldList.add(AddressFieldFactory.createComboAddressField(address, viewContext));
        fieldList.add(AddressFieldFactory.createNoneField());
        fieldList.add(AddressFieldFactory.createLandmarkField(address, viewContext));
        fieldList.add(AddressFieldFactory.createBottomField());

        // The second card opens here and stays open through the switcher rows until the closing
        // bottom corner.
        fieldList.add(AddressFieldFactory.createTopCornerField());
        fieldList.add(AddressFieldFactory.createLabelForEffectiveField(address));

        // Needs a non-null tab, because the base class switches on it.
        addAddressActionSwitcherField(address, viewContext);

        fieldList.add(AddressFieldFactory.createBottomField());
    }
}
