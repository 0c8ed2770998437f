/*
 * Converts a list of Ultron components into address form fields. setCompnentsAndGetoldFields walks
 * the components in order, and generateAddressActionFieldForAdapt picks an AddressFieldFactory
 * method by each component's tag, then attaches the component to the new field. Edit-text and
 * switch components are split further by id in the two translate helpers. All helpers append to
 * the shared oldFields list, and the component with a summary or detail tag is kept for
 * getAddressSummay.
 */
package com.oblaren.reseller.address.datasource;

import android.content.Context;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.address.core.base.model.AddressFieldFactory;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.zalnotra.android.utils.LLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-way converter from ultron component to entity
 */
public class AddressActionFieldFactoryForAdapt {
    /**
     * Log tag for the warnings written when an edit-text or switch id has no matching field.
     */
    private static final String TAG = AddressActionFieldFactoryForAdapt.class.getName();

    /**
     * Address handed to most factory methods; never null, since the constructor substitutes a new
     * UserAddress for null.
     */
    private UserAddress userAddress;

    /**
     * Result list, replaced with a new empty list at the start of each conversion and filled by
     * the helpers in component order.
     */
    private List<AddressActionField> oldFields;
    /**
     * Last component seen with tag addressDetail or addressSummary; null until one is seen. It is
     * not cleared at the start of a conversion, so it keeps an earlier value when a later list has
     * no such component.
     */
    private Component addressSummay;

    public AddressActionFieldFactoryForAdapt(UserAddress userAddress) {
        if (userAddress == null) {
            this.userAddress = new UserAddress();
        } else {
            this.userAddress = userAddress;
        }
    }

    /**
     * Builds and returns the field list; a null list gives an empty list. Each component yields at
     * most one field, and unknown tags or ids yield none, so five components with one unknown tag
     * give four fields. Each element must be non-null with a non-null tag, because switching on a
     * null String throws NullPointerException.
     */
    public List<AddressActionField> setCompnentsAndGetoldFields(List<Component> datas, Context viewContext) {
        oldFields = new ArrayList<>();
        if (datas != null) {
            for (Component component : datas) {
                generateAddressActionFieldForAdapt(component, viewContext);
            }
        }
        return oldFields;
    }

    public Component getAddressSummay() {
        return addressSummay;
    }


    /**
     * Appends the field for the component's tag, if any, with the component attached so the field
     * can be linked back to it.
     */
    private void generateAddressActionFieldForAdapt(Component component, Context viewContext) {
        switch (component.getTag()) {

            case "address_map_mask_component": {
                AddressActionField item = AddressFieldFactory.createMapMaskField();
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "addressPin": {
                AddressActionField item = AddressFieldFactory.createAddressAddPinButton(userAddress);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            // Both tags map to the same pin-based summary field, and the component is also
            // remembered as the summary.
            case "addressDetail":
            case "addressSummary": {
                AddressActionField item = AddressFieldFactory.createAddressSummaryByPin();
                item.setComponent(component);
                addressSummay = component;
                oldFields.add(item);
                break;
            }

            case "addressPhone": {
                AddressActionField item = AddressFieldFactory.createPhoneNumberField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }


            // Edit-text components share one tag, so the field is chosen by component id instead.
            case "addressEditText": {
                translateEditText(component, viewContext);
                break;
            }

            case "addressLabelSelect": {
                AddressActionField item = AddressFieldFactory.createLabelForEffectiveField(userAddress);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            // Switches are also told apart by id; only the default billing and default shipping
            // ids produce a field.
            case "addressActionSwitch": {
                translateSwitchComponent(component, viewContext);
                break;
            }
            case "addressDelete": {
                AddressActionField item = AddressFieldFactory.createDeleteField(viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }


            // A none field whose type is then overridden to mark it as the title tip.
            case "addressDetailTip": {
                AddressActionField item = AddressFieldFactory.createNoneField();
                item.setType(AddressActionFieldType.ADDRESS_TITLE_TIP);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }


            // Spacing rows still get a none field, so the component keeps its position in the
            // list.
            case "addressBlockSpace": {//block space
                AddressActionField item = AddressFieldFactory.createNoneField();
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            // Any other tag is skipped without logging and adds nothing.
            default: {
                break;
            }
        }
    }

    /**
     * Adds a billing or shipping default field built from userAddress. Any other id only logs a
     * warning, and a null id throws NullPointerException in the switch.
     */
    private void translateSwitchComponent(Component component, Context context) {
        switch (component.getId()) {
            case "DEFAULT_BILLING": {
                AddressActionField item = AddressFieldFactory.createDefaultBillingField(userAddress, context);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }
            case "DEFAULT_SHIPPING": {
                AddressActionField item = AddressFieldFactory.createDefaultShippingField(userAddress, context);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }
            default: {
                LLog.w(TAG, "Can't translateSwitchComponent:" + component.getId());
                break;
            }
        }
    }


    /**
     * Maps the edit-text id to its field: recipient name, three location levels, unit or street.
     * Any other id only logs a warning.
     */
    private void translateEditText(Component component, Context viewContext) {
        switch (component.getId()) {
            case "RECIPIENT": {
                AddressActionField item = AddressFieldFactory.createFullNameField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "PROVINCE": {
                AddressActionField<AddressItem> item = AddressFieldFactory.create1stLevelField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "CITY": {
                AddressActionField<AddressItem> item = AddressFieldFactory.createLocationSecondLevelField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "DISTRICT": {
                AddressActionField<AddressItem> item = AddressFieldFactory.createLocationThirdLevelField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "UNIT": {
                AddressActionField item = AddressFieldFactory.createUnitFloorField(userAddress);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }

            case "STREET": {
                AddressActionField item = AddressFieldFactory.createDetailAddressField(userAddress, viewContext);
                item.setComponent(component);
                oldFields.add(item);
                break;
            }
            default: {
                LLog.w(TAG, "Can't translateEditText:" + component.getId());
                break;
            }

        }
    }


}
