/*
 * Static builders that turn a UserAddress into AddressActionField rows for an address form. The
 * rows include text inputs, spinners for the location tree and area, switchers for default and
 * role flags, and decorative spacer, corner, label, button and map-mask rows. Each method starts
 * from AddressActionFieldBuilder.create(), sets type, id, value, display text, enable and required
 * flags and input type, then builds. Titles and hints come from string resources through
 * LazResHelper with the passed Context. The fields factories call these methods and place the rows
 * in display order.
 */
package com.oblaren.reseller.address.core.base.model;

import android.content.Context;
import android.text.InputType;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldBuilder;
import com.oblaren.reseller.address.entities.AddressActionFieldId;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.model.AddressLocationProvider;
import com.oblaren.reseller.utils.LazResHelper;

/**
 * Holds only static methods; the private constructor means it is never instantiated.
 */
public final class AddressFieldFactory {
    private AddressFieldFactory() {
    }

    /**
     * Value and display text are both the address name, so the input opens with the current name.
     * The error text starts empty, and the field is required.
     */
    @NonNull
    public static AddressActionField createFullNameField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(address.getName())
                .setDisplayText(address.getName())
                .setErrorText("")
                .setTitleText(LazResHelper.getString(R.string.address_full_name,context))
                .setHintText(LazResHelper.getString(R.string.address_hint_full_name, context))
                .setEnable(true)
                .setId(AddressActionFieldId.FULL_NAME)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
    }

    /**
     * Same shape as the full-name field. TYPE_CLASS_PHONE asks Android for a phone keypad. The
     * parameter is typed Context, so any Context works despite its name.
     */
    @NonNull
    public static AddressActionField createPhoneNumberField(@NonNull final UserAddress address, Context activity) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(address.getPhone())
                .setDisplayText(address.getPhone())
                .setErrorText("")
                .setTitleText(LazResHelper.getString(R.string.address_phone_number,activity))
                .setHintText(LazResHelper.getString(R.string.address_hint_phone_number, activity))
                .setEnable(true)
                .setId(AddressActionFieldId.PHONE_NUMBER)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .build();
    }

    /**
     * The style string is stored as the row's value. Whatever renders corner rows compares it, so
     * the exact text, including its case, matters.
     */
    @NonNull
    public static AddressActionField createBottomField() {
        return createCornerField("Bottom");
    }

    @NonNull
    public static AddressActionField createTopCornerField() {
        return createCornerField("top");
    }

    @NonNull
    public static AddressActionField createBothCornerField() {
        return createCornerField("both");
    }

    /**
     * Builds a non-interactive TRANS_CORNER row: disabled, not required, with no keyboard
     * (TYPE_NULL) and no title or display text. It uses the NONE_FIELD id, which it shares with
     * spacers and other decorative rows, so lookups by id cannot single it out.
     */
    @NonNull
    public static AddressActionField createCornerField(String cornerStyle) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TRANS_CORNER)
                .setValue(cornerStyle)
                .setDisplayText(null)
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * Spacer row placed between inputs and switchers. Its value is null, and like the corner rows
     * it is disabled, optional and uses the NONE_FIELD id.
     */
    @NonNull
    public static AddressActionField createNoneField() {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TRANS_SPACE)
                .setValue(null)
                .setDisplayText(null)
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * Spinner for the first location-tree level. The value is the level's id and the display text
     * is its name, both resolved by AddressLocationProvider from the address. It has a hint but no
     * title. The tag from the provider is attached to the row, and the field is typed with
     * AddressItem.
     */
    @NonNull
    public static AddressActionField<AddressItem> create1stLevelField(@NonNull final UserAddress address, Context viewContext) {
        return AddressActionFieldBuilder.<AddressItem>create()
                .setType(AddressActionFieldType.SPINNER)
                .setValue(AddressLocationProvider.getLocationTreeId(address, LocationTreeLevel.FIRST))
                .setDisplayText(AddressLocationProvider.getLocationTreeName(address, LocationTreeLevel.FIRST))
                .setErrorText("")
                .setHintText(LazResHelper.getString(R.string.address_location_tree_level_1,viewContext))
                .setEnable(true)
                .setId(AddressActionFieldId.LOCATION_TREE_LEVEL_FIRST)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .setTag(AddressLocationProvider.getLocationTreeLevelFirstTag())
                .build();
    }

    /**
     * Same as the first-level spinner, but it reads LocationTreeLevel.SECOND for id, name and tag
     * and uses the second-level hint.
     */
    @NonNull
    public static AddressActionField<AddressItem> createLocationSecondLevelField(@NonNull final UserAddress address, Context viewContext) {
        return AddressActionFieldBuilder.<AddressItem>create()
                .setType(AddressActionFieldType.SPINNER)
                .setValue(AddressLocationProvider.getLocationTreeId(address, LocationTreeLevel.SECOND))
                .setDisplayText(AddressLocationProvider.getLocationTreeName(address, LocationTreeLevel.SECOND))
                .setErrorText("")
                .setHintText(LazResHelper.getString(R.string.address_location_tree_level_2, viewContext))
                .setEnable(true)
                .setId(AddressActionFieldId.LOCATION_TREE_LEVEL_SECOND)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .setTag(AddressLocationProvider.getLocationTreeLevelSecondTag())
                .build();
    }

    /**
     * Same pattern for the THIRST level: id, name, tag and hint all come from that level.
     */
    @NonNull
    public static AddressActionField<AddressItem> createLocationThirdLevelField(@NonNull final UserAddress address, Context viewContext) {
        return AddressActionFieldBuilder.<AddressItem>create()
                .setType(AddressActionFieldType.SPINNER)
                .setValue(AddressLocationProvider.getLocationTreeId(address, LocationTreeLevel.THIRST))
                .setDisplayText(AddressLocationProvider.getLocationTreeName(address, LocationTreeLevel.THIRST))
                .setErrorText("")
                .setHintText(LazResHelper.getString(R.string.address_location_tree_level_3, viewContext))
                .setEnable(true)
                .setId(AddressActionFieldId.LOCATION_TREE_LEVEL_THIRST)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .setTag(AddressLocationProvider.getLocationTreeLevelThirstTag())
                .build();
    }

    /**
     * Required free-text input holding the detail address. It has a hint but no title. It shares
     * the DETAIL_ADDRESS id with createComboAddressField, so a lookup by that id finds whichever
     * of the two the form contains.
     */
    @NonNull
    public static AddressActionField createDetailAddressField(@NonNull final UserAddress address, Context viewContext) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(address.getDetailAddress())
                .setDisplayText(address.getDetailAddress())
                .setErrorText("")
                .setHintText(LazResHelper.getString(R.string.address_detail_hint, viewContext))
                .setEnable(true)
                .setId(AddressActionFieldId.DETAIL_ADDRESS)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
    }

    /**
     * Area spinner. The value is the address's location-tree id and the display text is its name.
     * The tag is the address's tree level from AddressLocationProvider. It is package-private, so
     * only builders in this package use it.
     */
    @NonNull
    static AddressActionField createAreaField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.SPINNER)
                .setValue(address.getLocationTreeAddressId())
                .setDisplayText(address.getLocationTreeAddressName())
                .setErrorText("")
                .setTitleText(LazResHelper.getString(R.string.address_area,context))
                .setHintText(LazResHelper.getString(R.string.address_hint_area, context))
                .setEnable(true)
                .setId(AddressActionFieldId.AREA)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .setTag(AddressLocationProvider.getLocationTreeLevel(address))
                .build();
    }

    /**
     * The only text input here marked not required, so leaving it blank passes. Its value and
     * display text come from the address's extend address.
     */
    @NonNull
    static AddressActionField createLandmarkField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(address.getExtendAddress())
                .setDisplayText(address.getExtendAddress())
                .setErrorText("")
                .setTitleText(LazResHelper.getString(R.string.address_landmark,context))
                .setHintText(LazResHelper.getString(R.string.address_hint_landmark, context))
                .setEnable(true)
                .setId(AddressActionFieldId.LANDMARK)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
    }

    /**
     * Same id and value as createDetailAddressField, but it adds a title and a tips text holding
     * the address warning message. This is the variant AddressFieldsFactory places in the form.
     */
    @NonNull
    static AddressActionField createComboAddressField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(address.getDetailAddress())
                .setDisplayText(address.getDetailAddress())
                .setErrorText("")
                .setTipsText(LazResHelper.getString(R.string.address_warning_msg,context))
                .setTitleText(LazResHelper.getString(R.string.address_address,context))
                .setHintText(LazResHelper.getString(R.string.address_hint_address, context))
                .setEnable(true)
                .setId(AddressActionFieldId.DETAIL_ADDRESS)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
    }

    /**
     * Switcher whose value is the string "1" or "0" rather than a boolean. It is enabled only
     * while the address is not yet the default. For example, isDefaultShipping() true gives value
     * "1" and enable false, so the switch cannot be turned off from this row.
     */
    @NonNull
    public static AddressActionField createDefaultShippingField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.SWITCHER)
                .setValue(address.isDefaultShipping() ? "1" : "0")
                .setDisplayText(LazResHelper.getString(R.string.address_default_shipping_address,context))
                .setErrorText("")
                .setHintText("")
                .setEnable(!address.isDefaultShipping())
                .setId(AddressActionFieldId.DEFAULT_SHIPPING)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * Shop-address switcher, "1" or "0" like the default switchers. It stays enabled whatever its
     * value and is optional.
     */
    @NonNull
    public static AddressActionField createShopAddressField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.SWITCHER)
                .setValue(address.isShopAddress() ? "1" : "0")
                .setDisplayText(LazResHelper.getString(R.string.my_shop_address,context))
                .setErrorText("")
                .setHintText("")
                .setEnable(true)
                .setId(AddressActionFieldId.SHOP_ADDRESS)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * Customer-address switcher with the same rules as the shop-address one: always enabled,
     * optional, value "1" or "0".
     */
    @NonNull
    public static AddressActionField createCustomerAddressField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.SWITCHER)
                .setValue(address.isCustomerAddress() ? "1" : "0")
                .setDisplayText(LazResHelper.getString(R.string.customer_address,context))
                .setErrorText("")
                .setHintText("")
                .setEnable(true)
                .setId(AddressActionFieldId.CUSTOMER_ADDRESS)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * Mirrors createDefaultShippingField for billing: the value is "1" or "0", and the switcher is
     * enabled only while the address is not the default billing address.
     */
    @NonNull
    public static AddressActionField createDefaultBillingField(@NonNull final UserAddress address, Context context) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.SWITCHER)
                .setValue(address.isDefaultBilling() ? "1" : "0")
                .setDisplayText(LazResHelper.getString(R.string.address_default_billing_address,context))
                .setErrorText("")
                .setHintText("")
                .setEnable(!address.isDefaultBilling())
                .setId(AddressActionFieldId.DEFAULT_BILLING)
                .setDataRequired(true)
                .setInputType(InputType.TYPE_NULL)
                .build();
    }

    /**
     * DELETE_CELL row whose display text is the delete-address label. setEnable(true) comes after
     * setEnable(false), so the builder receives true last; moving or dropping that call changes
     * what it receives.
     */
    public static AddressActionField createDeleteField(Context context) {
        return AddressActionFieldBuilder.create()
                .setValue(null)
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .setType(AddressActionFieldType.DELETE_CELL)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setDisplayText(LazResHelper.getString(R.string.address_delete_address, context))
                .setEnable(true)
                .build();
    }

    /**
     * Label row whose value and display text are both the address's delivery-time tag. address
     * must be non-null, because getDeliveryTimeTag is called on it directly.
     */
    public static AddressActionField createLabelForEffectiveField(UserAddress address) {
        return AddressActionFieldBuilder.create()
                .setValue(address.getDeliveryTimeTag())
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .setType(AddressActionFieldType.LABEL_EFFECTIVE)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setDisplayText(address.getDeliveryTimeTag())
                .setEnable(true)
                .build();
    }

    /**
     * ADD_PIN_BUTTON row with an empty value and no display text. As in the other action rows, the
     * builder receives setEnable(true) last.
     */
    public static AddressActionField createAddressAddPinButton(UserAddress address) {
        return AddressActionFieldBuilder.create()
                .setValue("")
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .setType(AddressActionFieldType.ADD_PIN_BUTTON)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setEnable(true)
                .build();
    }

    /**
     * ADDRESS_DESCRIPTION row with an empty value. Unlike its neighbours, it sets no hint or
     * display text, so whatever the builder defaults to is used.
     */
    public static AddressActionField createAddressSummaryByPin() {
        return AddressActionFieldBuilder.create()
                .setValue("")
                .setErrorText(null)
                .setEnable(false)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .setType(AddressActionFieldType.ADDRESS_DESCRIPTION)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setEnable(true)
                .build();
    }

    /**
     * Optional text input that starts with a null value and hint. It uses the NONE_FIELD id, so
     * lookups by a specific field id will not find it.
     */
    @NonNull
    public static AddressActionField createUnitFloorField(@NonNull final UserAddress address) {
        return AddressActionFieldBuilder.create()
                .setType(AddressActionFieldType.TEXT_INPUT)
                .setValue(null)
                .setDisplayText(null)
                .setErrorText("")
                .setHintText(null)
                .setEnable(true)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .build();
    }

    /**
     * Map-mask row. Both setEnable calls pass false, so the row stays disabled.
     */
    public static AddressActionField createMapMaskField() {
        return AddressActionFieldBuilder.create()
                .setValue("")
                .setErrorText(null)
                .setHintText(null)
                .setEnable(false)
                .setDataRequired(false)
                .setInputType(InputType.TYPE_NULL)
                .setType(AddressActionFieldType.ADDRESS_MAP_MASKE)
                .setId(AddressActionFieldId.NONE_FIELD)
                .setEnable(false)
                .build();
    }
}
