/*
 * Backs an address create-or-edit screen: it holds the list of editable address fields, applies
 * the user's edits and focus changes to them, and validates them. On save it turns them into a
 * UserAddress. The constructor reads the passed Bundle, builds the field list through
 * AddressFieldsFactory and keeps it in oldFields. Later calls from the view, and asynchronous
 * AddressDataSource callbacks for phone checks, postcode lookups, saves and deletes, change that
 * shared list in place. Each result is reported to the one OnDataChangedListener set by subscribe,
 * and failures are kept in error for hasErrorMessage and getErrorMessage to read afterwards.
 */
package com.oblaren.reseller.address.detail.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.model.AddressFieldsFactory;
import com.oblaren.reseller.address.core.base.model.IDeleteAddressDataListener;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.address.data.LocationTreeResponseData;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.datasource.AddressDataSource;
import com.oblaren.reseller.address.datasource.AddressDataSourceImpl;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldId;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.model.OnDataChangedListener;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.address.validator.FieldValidationUtil;
import com.oblaren.reseller.address.validator.FieldValidatorFactory;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Works out field state, errors and the UserAddress payload from the shared field list, and
 * reports changes to the subscribed listener.
 */
public class AddressActionInteractorImpl implements AddressActionInteractor {

    /**
     * The field list every method reads through getListFields; it is filled by
     * configActionFieldList during construction or replaced through setOldFields.
     */
    private List<AddressActionField> oldFields;


    /**
     * Last phone number sent for online validation; needsValidatePhoneNumber compares new input
     * against it so the same number is not checked twice, and it is reset to null when the phone
     * field is cleared.
     */
    private String lastCheckedPhoneNumber;

    /**
     * Last service error from a postcode lookup, phone validation, save or delete; it is never
     * cleared here, so hasErrorMessage keeps reporting the most recent failure.
     */
    private AddressService.ServiceError error;


        /**
         * Cached result of the last successful postcode lookup; the location-tree menu, the
         * selected menu index and restoreCachedPostcodeLocationToUI all read it, and it stays null
         * until a lookup succeeds.
         */
        private LocationTreeResponseData lastLocationTreeResponseData;

    /**
     * True only while onSaveAddressDataSuccess is notifying the listener, so isSaveDataSuccess
     * reads true only from inside that callback.
     */
    private boolean isSaveAddressDataSuccess;

    /**
     * Matches text that has at least one non-whitespace character, such as " a "; a string made
     * only of spaces or tabs does not match.
     */
    private static final String REGEX_HAS_VISIBLE_CHARACTERS = ".*[\\S].*";

    /**
     * flag check the current edit page is drop pin version
     */
    private boolean isDropPinVersion = false;

    /**
     * Told about delete results only when isDropPinVersion is true; it may stay null.
     */
    private IDeleteAddressDataListener deleteAddressDataListener;

    /**
     * flag check the current edit page is update or create
     */
    private boolean isUpdateAddress;


    /**
     * Address being edited; null for a new address until configActionFieldList or getAddressParams
     * creates an empty UserAddress, after which getAddressParams writes the field values into this
     * same instance.
     */
    private UserAddress address;

    /**
     * Single subscriber for change and error notifications; every use below checks for null, so
     * callbacks that arrive after unSubscribe update the fields without notifying anyone.
     */
    private OnDataChangedListener listener;
    @NonNull
    private final AddressDataSource dataSource = new AddressDataSourceImpl();

    // Address tab, decides whether the banner is shown
    private AddressTabs tab;

    private Activity activity;

    /**
     * Built from tab and the activity in the constructor and kept for creating the field list and
     * for changing the visibility of tree levels.
     */
    @NonNull
    private final AddressFieldsFactory fieldsFactory;

    /**
     * With a null Bundle, address and tab stay null and isUpdateAddress stays false, so a blank
     * create form is built.
     */
    public AddressActionInteractorImpl(@Nullable Bundle argument, Activity activity) {
        this.activity = activity;
        if (argument != null) {
            // An address passed in the arguments means an existing address is being updated.
            isUpdateAddress = argument.getParcelable("user_address_data") != null;
            address = argument.getParcelable("user_address_data");
            // AddressTabs.fromParcelable may give null here; isShowBanner handles a null tab.
            tab = AddressTabs.fromParcelable(argument, "address_tab");
            isDropPinVersion = false;
        }

        // Must be assigned before configActionFieldList runs, because that method asks this
        // factory for the field list.
        fieldsFactory = new AddressFieldsFactory(tab, activity);

        configActionFieldList();
    }

    /**
     * Compares with equals, so only the GENERAL tab shows the banner, and a null tab gives false.
     */
    public boolean isShowBanner() {
        return tab != null && tab.equals(AddressTabs.GENERAL);
    }

    /**
     * the error message is the empty input field message
     *
     * @param errorMessage
     * @return true if the errorMessage equals the empty input field message
     */
    private boolean hasEmptyErrorMessage(String errorMessage) {
        // A null error text is compared as empty text, and the comparison ignores case.
        return LazResHelper.getString(R.string.address_empty_input_field, activity)
                .equalsIgnoreCase(GuavaUtils.nullToEmpty(errorMessage));
    }

    private static boolean isEmpty(@Nullable String displayText) {
        return TextUtils.isEmpty(displayText);
    }


    @NonNull
    private String getFieldEmptyErrorMessage() {
            // Reads the same resource string that hasEmptyErrorMessage compares against, so fields
            // flagged here are recognised as carrying the empty-input error.
            return LazResHelper.getString(R.string.address_empty_input_field, activity);
    }

    /**
     * do validation for required field
     *
     * @param actionField field need to validate
     * @return true if the required field only contains blank characters
     */
    protected boolean isFailRequiredFieldValidation(@NonNull AddressActionField actionField) {
        // Only text that is non-empty but made entirely of whitespace fails here; a truly empty
        // display text returns false and is not flagged by this check.
        String displayText = actionField.getDisplayText();
        // For example, a required visible field containing "   " is wiped to "" in both display
        // text and value and gets the empty-input error, while "  a" passes.
        if (!isEmpty(displayText) && actionField.isDataRequired() && !displayText.matches(REGEX_HAS_VISIBLE_CHARACTERS)) {
            // data can't contains blank string
            if (!actionField.isInvisible()) {
                actionField.setDisplayText("");
                actionField.setValue("");
                actionField.setErrorText(getFieldEmptyErrorMessage());
                return true;
            }
        }
        return false;
    }

    private boolean isFailFullNameFormatValidation(@NonNull final AddressActionField actionField) {


        // Only FULL_NAME fields are checked; any other id returns false before the validator is
        // called.
        return actionField.getId() == AddressActionFieldId.FULL_NAME && !FieldValidatorFactory.getFieldNameValidator()
                .validate(actionField, activity);
    }

    private boolean isFailAddressFormatValidation(@NonNull final AddressActionField actionField) {

        // Short-circuits on the id, so only DETAIL_ADDRESS fields reach the address validator.
        return actionField.getId() == AddressActionFieldId.DETAIL_ADDRESS && !FieldValidatorFactory
                .getFieldAddressValidator().validate(actionField, activity);
    }

    private boolean isFailAreaFormatValidation(@NonNull final AddressActionField actionField) {

        // An AREA field fails when its value, the location id, is empty, even if display text is
        // present.
        if (actionField.getId() == AddressActionFieldId.AREA && isEmpty(actionField.getValue())) {
            actionField.setErrorText(
                    LazResHelper.getString(R.string.address_field_varification_area_address, activity));
            return true;
        }
        return false;
    }

    /**
     * Does not validate anything itself: it reports a failure when the phone field already carries
     * error text, which online validation or the local checks set earlier.
     */
    private static boolean isPhoneFormatValidation(@NonNull final AddressActionField actionField) {


        return (actionField.getId() == AddressActionFieldId.PHONE_NUMBER &&
                !isEmpty(actionField.getErrorText()));
    }

    protected boolean isFailEmailFormatValidation(@NonNull AddressActionField actionField) {

        // An empty email passes both checks; a value of length 5 or 61 fails this range check,
        // while lengths 6 to 60 go on to the format check.
        if (actionField.getId() == AddressActionFieldId.EMAIL_ADDRESS && !isEmpty(actionField.getValue())
                && (actionField.getValue().length() < 6 || actionField.getValue().length() > 60)) {
            actionField.setErrorText(
                    LazResHelper.getString(R.string.address_field_varification_email_min_and_max, activity));
            return true;
        }

        // Runs only when the length is within range, because the branch above returns first.
        if (actionField.getId() == AddressActionFieldId.EMAIL_ADDRESS && !isEmpty(actionField.getValue())
                && !FieldValidationUtil.isEmailAddress(actionField.getValue())) {
            actionField.setErrorText(LazResHelper.getString(R.string.address_field_varification_email_format_invalid,
                    activity));
            return true;
        }

        return false;
    }

    /**
     * The location-tree spinner is picked out by id ADDRESS and type TEXT_INPUT; several methods
     * below clear or fill this field when the postcode changes.
     */
    private static boolean isAddressSpinnerActionField(@NonNull AddressActionField actionField) {
        return actionField.getType() == AddressActionFieldType.TEXT_INPUT && actionField.getId() == AddressActionFieldId.ADDRESS;
    }

    @Override
    public void subscribe(@NonNull OnDataChangedListener onDataChangedListener) {
        listener = onDataChangedListener;
    }

    @Override
    public void unSubscribe() {
            listener = null;
    }

    @Override
    @NonNull
    public List<AddressActionField> getListFields() {
            // Returns the shared list itself, so callers that change a field object change the
            // state this class validates and saves.
            return oldFields;
    }
    @Override
    public boolean validateInputData() {
        // Field-by-field local validation; the phone check in that chain relies on error text left
        // by an earlier online check.
        return validateInputDataExceptIphone();
    }

    /**
     * Checks the three location-tree levels before the pin step; only blank-but-not-empty text
     * fails, as in isFailRequiredFieldValidation, and the first failing level stops the loop.
     */
    public boolean validateInputDateBeforeDropPin( ){
        List<AddressActionField> actionFields = getListFields();
        for (AddressActionField actionField : actionFields) {
            // Fields without an id cannot be matched against a level and are skipped.
            if(actionField.getId() == null){
                continue;
            }
            // Compares numeric ids through getId() rather than enum identity.
            if(AddressActionFieldId.LOCATION_TREE_LEVEL_FIRST.getId() == actionField.getId().getId() && isFailRequiredFieldValidation(actionField)){
                return false;
            }
            if(AddressActionFieldId.LOCATION_TREE_LEVEL_SECOND.getId() == actionField.getId().getId() && isFailRequiredFieldValidation(actionField)){
                return false;
            }

            if(AddressActionFieldId.LOCATION_TREE_LEVEL_THIRST.getId() == actionField.getId().getId() && isFailRequiredFieldValidation(actionField)){
                return false;
            }
        }
        return true;
    }

    /**
     * Walks every field without stopping early, so all failing fields get their error text in one
     * pass and the result is false if any one fails.
     */
    public boolean validateInputDataExceptIphone() {
        List<AddressActionField> actionFields = getListFields();

        boolean isPass = true;
        for (AddressActionField actionField : actionFields) {
            // The checks form an else-if chain: only the first failing check for a field sets its
            // error, and a field that passes all of them has its old error cleared.
            if(isFailRequiredFieldValidation(actionField)){
                isPass = false;
            }
            else if (isFailEmailFormatValidation(actionField)) {
                isPass = false;
            }
            else if (isFailFullNameFormatValidation(actionField)) {
                isPass = false;
            }
            else if (isFailAddressFormatValidation(actionField)) {
                isPass = false;
            }
            else if(isFailAreaFormatValidation(actionField)){
                isPass = false;
            }
            else if(isPhoneFormatValidation(actionField)){
                isPass = false;
            } else {
                // Clear any previous error once the field passes validation.
                actionField.setErrorText(null);
            }
        }
        return isPass;
    }

    /**
     * Validates the first TEXT_INPUT or TEXT_INPUT_WIDE phone field online and reports to the
     * given listener rather than the subscribed one.
     */
    public void validatePhoneNumber(OnDataChangedListener listener) {
        for (AddressActionField actionField : getListFields()) {
            if ((actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)
                    && actionField.getId() == AddressActionFieldId.PHONE_NUMBER) {
                // Recorded before the request is sent, so needsValidatePhoneNumber treats this
                // number as already checked while the request is running.
                lastCheckedPhoneNumber = actionField.getValue();
                validatePhoneNumberOnline(listener, actionField);
                break;
            }
        }
    }

    private void validatePhoneNumberOnline(final OnDataChangedListener listener, final AddressActionField actionField) {
        // Unlike the String overload further down, this callback sets only this field's error text
        // and does not store the error in error.
        dataSource.validatePhoneNumber("92", lastCheckedPhoneNumber, new AddressService.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                actionField.setErrorText(null);
                listener.onDataChanged(null);
            }

            @Override
            public void error(AddressService.ServiceError error) {
                actionField.setErrorText(error.getMessage());
                // The error is passed on to the caller's listener with onError.
                listener.onError(error);
            }
        });

    }

    /**
     * Same search as the listener overload but skips an empty phone value, then goes through
     * validatePhoneNumber(String) so results are reported to the subscribed listener.
     */
    private void validatePhoneNumber() {
        for (AddressActionField actionField : getListFields()) {
            if ((actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)
                    && actionField.getId() == AddressActionFieldId.PHONE_NUMBER && !isEmpty(actionField.getValue())) {
                validatePhoneNumber(actionField.getValue());
                break;
            }
        }
    }

    /**
     * Runs the runnable once the first phone field's online check finishes, whether it passed or
     * failed, and also sends an empty value to the check.
     */
    public void validatePhoneNumber(Runnable runnable) {
        for (AddressActionField actionField : getListFields()) {
            if ((actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)
                    && actionField.getId() == AddressActionFieldId.PHONE_NUMBER) {
                validatePhoneNumber(actionField.getValue(), runnable);
                break;
            }
        }
    }

    @Override
    @NonNull
    public UserAddress getAddressParams() {
        // Reuses the address passed in for updates, so unset UserAddress properties keep their
        // loaded values.
        if (address == null) {
            address = new UserAddress();
        }
        for (AddressActionField actionField : getListFields()) {
            // Every field needs a non-null id here, since switching on a null enum throws
            // NullPointerException.
            switch (actionField.getId()) {
                case FULL_NAME:
                    address.setName(actionField.getValue());
                    break;
                case POST_CODE:
                    address.setPostCode(actionField.getValue());
                    break;
                // ADDRESS and AREA both write the location-tree id and name, so whichever comes
                // later in the list wins.
                case ADDRESS:
                    address.setLocationTreeAddressId(actionField.getValue());
                    address.setLocationTreeAddressName(actionField.getDisplayText());
                    break;
                case DETAIL_ADDRESS:
                    address.setDetailAddress(actionField.getValue());
                    break;
                case PHONE_NUMBER:
                    address.setPhone(actionField.getValue());
                    break;
                case KELURAHAN:
                    address.setKelurahan(actionField.getValue());
                    break;
                // The four switch values are compared as integers: "1" gives true, any other
                // number gives false, and a non-numeric or null value makes the parse throw.
                case DEFAULT_BILLING:
                    address.setDefaultBilling(Integer.valueOf(actionField.getValue()) == 1);
                    break;
                case DEFAULT_SHIPPING:
                    address.setDefaultShipping(Integer.valueOf(actionField.getValue()) == 1);
                    break;
                case SHOP_ADDRESS:
                    address.setShopAddress(Integer.parseInt(actionField.getValue()) == 1);
                    break;
                case CUSTOMER_ADDRESS:
                    address.setCustomerAddress(Integer.parseInt(actionField.getValue()) == 1);
                    break;
                case EMAIL_ADDRESS:
                    address.setEmailAddress(actionField.getValue());
                    break;
                // SPECIFIC_INSTRUCTIONS and LANDMARK share one property, so if both are present
                // the later field's value is kept.
                case SPECIFIC_INSTRUCTIONS:
                case LANDMARK:
                    address.setExtendAddress(actionField.getValue());
                    break;
                case OTHER_NOTES:
                    address.setOtherNotes(actionField.getValue());
                    break;
                case TAX_CODE:
                    address.setTaxCode(actionField.getValue());
                    break;
                case BRANCH_ID:
                    address.setBranchId(actionField.getValue());
                    break;
                case AREA:
                    address.setLocationTreeAddressId(actionField.getValue());
                    address.setLocationTreeAddressName(actionField.getDisplayText());
                    address.setAreas(actionField.getValue());
                    break;
                // NONE_FIELD entries carry data only when they are LABEL_EFFECTIVE, which holds
                // the delivery time tag.
                case NONE_FIELD:
                    if (actionField.getType() == AddressActionFieldType.LABEL_EFFECTIVE) {
                        address.setDeliveryTimeTag(actionField.getValue());
                    }
                    break;
            }
        }
        // When a visible AREA field holds a full location path, the level array replaces the
        // single id and name set above, so the request carries one form or the other.
        List<AddressItem> addressArray = getLocationTreeList();
        if (!addressArray.isEmpty()) {
            address.setLocationTreeAddressArray(addressArray);
            address.setLocationTreeAddressId(null);
            address.setLocationTreeAddressName(null);
        }
        return address;
    }

    @Override
    public List<String> getAddressLocationTreeMenuList() {
        // Empty until a postcode lookup has succeeded.
        return lastLocationTreeResponseData != null ? lastLocationTreeResponseData.getLocationTreeAddressNameList() : Collections.<String>emptyList();
    }

    @Override
    public int getSelectedLocationTreeMenu() {
        // Finds the first AREA field and looks up its display text in the cached menu; for
        // example, menu ["North", "South"] with display "South" gives 1, and no match, no AREA
        // field or no cache gives -1.
        AddressActionField addressActionField = null;
        for (AddressActionField actionField : getListFields()) {
            if (actionField != null && actionField.getId() == AddressActionFieldId.AREA) {
                addressActionField = actionField;
                break;
            }
        }
        String value = null;
        if (addressActionField != null) {
            value = addressActionField.getDisplayText();
        }
        List<String> addressList = getAddressLocationTreeMenuList();
        for (int index = 0; index < addressList.size(); index ++) {
            if (TextUtils.equals(addressList.get(index), value)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void restoreCachedPostcodeLocationToUI() {
        // Replays the cached response through the success handler, which sets the spinner value
        // again, clears errors and notifies the listener.
        if (lastLocationTreeResponseData != null) {
            onGetAddressFromPostCodeDataSuccess(lastLocationTreeResponseData);
        }
    }

    @Override
    public void updatePostCodeLocationTreeName(String areaName, int selectedIndex) {
        // getPostCodeActionField returns the location-tree spinner field, so the chosen area name
        // is shown there.
        AddressActionField actionField = getPostCodeActionField();
        if (actionField != null) {
            actionField.setDisplayText(areaName);
            if (listener != null) {
                listener.onDataChanged(null);
            }
        }
    }

    /**
     * True only when a focused postcode field has text; it needs updateFocus to have set the focus
     * flags.
     */
    private boolean lastFocusingFieldIsPostCode() {
        for (AddressActionField actionField : getListFields()) {
            if (actionField.isFocussing() && isPostCodeActionField(actionField) && !TextUtils.isEmpty(actionField.getDisplayText())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needsValidatePhoneNumber(int fieldPosition, String phoneNum) {
        // Returns true only for a non-empty phone number that differs from the last one checked;
        // for example, typing "0312" after "0311" was checked gives true, and typing "0311" again
        // gives false.
        if (!isPhoneNumberField(fieldPosition)) {
            return false;
        }
        // If the field is cleared, the validation is not run. Set this to null so that the next entry would run the validation.
        if (TextUtils.isEmpty(phoneNum)) {
            lastCheckedPhoneNumber = null;
            return false;
        }
        return !TextUtils.equals(phoneNum, lastCheckedPhoneNumber);
    }

    /**
     * Only TEXT_INPUT phone fields count here. The success and error handlers below touch both
     * TEXT_INPUT and TEXT_INPUT_WIDE phone fields.
     */
    private boolean isPhoneNumberField(int fieldPosition) {
        AddressActionField actionField = getActionField(fieldPosition);
        return actionField != null && actionField.getType() == AddressActionFieldType.TEXT_INPUT
                && actionField.getId() == AddressActionFieldId.PHONE_NUMBER;
    }

    @Override
    public void updateFieldData(int fieldPosition, @Nullable String displayText) {
        // Positions outside the list are ignored.
        AddressActionField actionField = getActionField(fieldPosition);

        if (actionField == null) {
            return;
        }

        boolean hasLocationTreeDataChanged = false;
        // A postcode edit clears the location spinner only when the text really changes, ignoring
        // case, and the postcode field is not showing the empty-input error; in that error case
        // the error is kept too.
        if (isPostCodeActionField(actionField) && !GuavaUtils.nullToEmpty(actionField.getDisplayText()).equalsIgnoreCase(GuavaUtils.nullToEmpty(displayText))
                && !hasEmptyErrorMessage(actionField.getErrorText())) {
            actionField.setErrorText(null);
            // Clears only the first address spinner that has text, then stops.
            for (AddressActionField action : getListFields()) {
                // Clear the first selected location so it gets updated for the new postcode.
                if (!isEmpty(action.getDisplayText()) && isAddressSpinnerActionField(action)) {
                    action.setValue(null);
                    action.setDisplayText(null);
                    action.setErrorText(null);
                    hasLocationTreeDataChanged = true;
                    break;
                }
            }
        }

        // The value is always set to the new text; a SWITCHER flips its enabled state instead of
        // showing the text.
        actionField.setValue(displayText);
        if (actionField.getType() == AddressActionFieldType.SWITCHER) {
            actionField.setEnabled(!actionField.isEnabled());
        } else {
            actionField.setDisplayText(displayText);
        }

        // Local address data change to call onDataChanged() to notify the view to update the location tree cell data.
        if (hasLocationTreeDataChanged && listener != null) {
            listener.onDataChanged(null);
        }
    }


    /**
     * Turns the chosen tree path into one value, for example ids "11" and "22" give "11-22", which
     * getLocationTreeList later splits at '-'.
     */
    private void updateLocationTreeFieldData(List<AddressItem> addressList) {
        List<String> locationId = new ArrayList<>();
        List<String> locationName = new ArrayList<>();
        for (AddressItem item : addressList) {
            locationId.add(item.getId());
            locationName.add(item.getName());
        }
        for (AddressActionField actionField : getListFields()) {
            // Every SPINNER that has a tag gets the same joined path and loses its error.
            if (actionField.getType() == AddressActionFieldType.SPINNER && actionField.getTag() != null) {
                actionField.setValue(GuavaUtils.joinList(locationId, "-"));
                actionField.setDisplayText(StringUtils.join(locationName));
                actionField.setErrorText(null);
            }
        }

        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    /**
     * Copies the item's name and id into the Ultron component's field map under "inputValue" and
     * "locationId"; fields without a component are left unchanged.
     */
    private void updateLocationTreeFieldDataForAdapt(AddressActionField actionField, AddressItem item) {
        Component component = actionField.getComponent();
        if (component != null) {
            component.getFields().put("inputValue", item.getName());
            component.getFields().put("locationId", item.getId());
        }
    }

    @Override
    public boolean isSaveDataSuccess() {
        return isSaveAddressDataSuccess;
    }

    @Override
    public boolean isUpdateAddress() {
        return isUpdateAddress;
    }

    @Nullable
    protected final AddressActionField getActionField(int fieldPosition) {
        List<AddressActionField> actionFields = getListFields();
        if (fieldPosition < 0 || fieldPosition >= actionFields.size()) {
            return null;
        }
        return actionFields.get(fieldPosition);
    }

    /**
     * Rebuilds AddressItem levels from visible AREA fields that have both a value and display
     * text; for example value "11-22" with display "North,East" gives two items at levels
     * fromId(0) and fromId(1).
     */
    private ArrayList<AddressItem> getLocationTreeList() {

        ArrayList<AddressItem> addressItemList = new ArrayList<>(3);
        for (AddressActionField actionField : getListFields()) {
            if (actionField.getId() == AddressActionFieldId.AREA && !actionField.isInvisible() &&
                    !TextUtils.isEmpty(actionField.getValue()) && !TextUtils.isEmpty(actionField.getDisplayText())) {
                List<String> names = Arrays.asList(actionField.getDisplayText().split(","));
                List<String> ids = Arrays.asList(actionField.getValue().split("-"));

                for (int i = 0; i < ids.size(); i++) {
                    String id = ids.get(i);
                    String name = "";
                    // When there are fewer names than ids, the extra items get an empty name.
                    if (i < names.size()) {
                        name = names.get(i);
                    }
                    addressItemList.add(new AddressItem(id, name, LocationTreeLevel.fromId(i)));
                }
            }
        }

        return addressItemList;
    }

    /**
     * Builds the field list from the address, or from an empty address when creating, so the
     * constructor must have set address, isUpdateAddress and fieldsFactory first.
     */
    private void configActionFieldList() {
        if (address == null) {
            address = new UserAddress();
        }

        if(!isDropPinVersion) {
            fieldsFactory.createFirstFieldList(address, isUpdateAddress, activity);
            oldFields = fieldsFactory.getListFields();
        }else{
            oldFields = new ArrayList<AddressActionField>();
        }
    }

    /**
     * Replaces the whole list that every other method works on; field positions used by the view
     * then refer to the new list.
     */
    public void setOldFields(List<AddressActionField> oldFields) {
            this.oldFields = oldFields;
    }

    @Override
    public void createAddressData(@Nullable UserAddress address) {
        // Both create and update report through listenerWrapper, so the view learns the outcome
        // from isSaveDataSuccess or hasErrorMessage.
        dataSource.createAddress(address, listenerWrapper);
    }

    @Override
    public void updateAddressData(@NonNull UserAddress address) {
        dataSource.updateAddress(address, listenerWrapper);
    }

    @Override
    public Bundle getLocationTreeAddressItemData(int fieldPosition) {
        // Only fields tagged with an AddressItem that has a level get a Bundle; others give null,
        // and a tag of another type would fail the cast.
        AddressActionField actionField = getActionField(fieldPosition);
        if (actionField == null || actionField.getTag() == null ||
                ((AddressItem)actionField.getTag()).getLevel() == null) {
            return null;
        }


        Bundle bundle = new Bundle();
        int value = LocationTreeLevel.FIRST.getValue();
        if (!TextUtils.isEmpty(actionField.getValue())) {

            // The level passed on is the number of dash-separated parts in the value; an empty
            // value starts at the first level.
            value = actionField.getValue().split("-").length;

            // The id path and the rebuilt level list are added only when the field already has a
            // value.
            bundle.putString("address_id_data", String.valueOf(actionField.getValue()));
            bundle.putParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA", getLocationTreeList());

        }

        bundle.putInt("address_location_tree", value);
        bundle.putBoolean("ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA", true);
        bundle.putBoolean("address_location_tree_no_submit_address_data", true);
        bundle.putBoolean("ADDRESS_LOCATION_TREE_OPEN_REQUIRED", true);
        return bundle;
    }

    @Override
    public void updateLocationTreeData(@Nullable Bundle argument) {
        if (argument != null) {
            // Expects the level list under the same key that getLocationTreeAddressItemData uses.
            ArrayList<AddressItem> addressList = argument.getParcelableArrayList("ADDRESS_LOCATION_TREE_OBJECT_DATA");
            if (addressList != null) {
                updateLocationTreeFieldData(addressList);
            }
            // Called even when the list is missing, so the factory must accept a null list.
            fieldsFactory.setTreeLevelVisibility(addressList);
        }
    }

    @Override
    public boolean hasErrorMessage() {
        return error != null && !TextUtils.isEmpty(error.getMessage());
    }

    @Override
    @NonNull
    public String getErrorMessage() {
        // Callers should check hasErrorMessage first, since error is null until a request has
        // failed.
        return error.getMessage();
    }

    @Override
    public void validatePhoneNumber(@NonNull final String phoneNumber) {
        // A null runnable means nothing extra runs after the result is handled.
        validatePhoneNumber(phoneNumber, null);
    }

    public void validatePhoneNumber(@NonNull final String phoneNumber, final Runnable runnable) {
        // Stored before the request so repeated input of the same number is not sent again while
        // it is in flight.
        lastCheckedPhoneNumber = phoneNumber;
        dataSource.validatePhoneNumber("92", phoneNumber, new AddressService.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Field errors are updated and the listener notified before the runnable runs.
                onValidatePhoneNumberSuccess();
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void error(AddressService.ServiceError error) {
                onValidatePhoneNumberError(error);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public String getPostCode() {
        // Returns the value of the first TEXT_INPUT postcode field, or "" when the list has none.
        for (AddressActionField actionField : getListFields()) {
            if (isPostCodeActionField(actionField)) {
                return actionField.getValue();
            }
        }
        return "";
    }

    @Override
    public void loadAddressByPostCode(@NonNull final String postCode) {
        // Routes the lookup result to the handlers that fill or clear the location spinner.
        AddressService.Listener<LocationTreeResponseData> listener = new AddressService.Listener<LocationTreeResponseData>() {
            @Override
            public void onSuccess(LocationTreeResponseData data) {
                onGetAddressFromPostCodeDataSuccess(data);
            }
            @Override
            public void error(AddressService.ServiceError error) {
                onGetAddressFromPostCodeDataError(error);
            }
        };

        dataSource.getAddressByPostCode(postCode, "92", listener);
    }

    /**
     * Changes the selected location field and the detail address field to fit the response: the
     * combo icon appears only when more than one name is offered, and a display text not in the
     * list is replaced by the response name.
     */
    private void updateSpecialSGAddress(AddressActionField actionField, LocationTreeResponseData data) {
        if (actionField == null || data == null) {
            return;
        }
        List<String> addressNameList = data.getLocationTreeAddressNameList();
        if (addressNameList != null) {
            actionField.setHasComboIcon(addressNameList.size() > 1);
            if (!addressNameList.contains(actionField.getDisplayText())) {
                actionField.setDisplayText(data.getLocationTreeAddressName());
            }
        } else {
            actionField.setHasComboIcon(false);
            actionField.setDisplayText(data.getLocationTreeAddressName());
        }

        // When the response has a service number, the location field is hidden and the detail
        // field is shown with the service-number hint.
        actionField.setInvisible(data.getServiceNumber());
        for (AddressActionField field : getListFields()) {
            if (field != null && field.getId() == AddressActionFieldId.DETAIL_ADDRESS) {
                // A response with neither a floor nor a service number hides the detail field and
                // clears its text and value, so getAddressParams sends no detail address.
                if (!data.getHasFloor() && !data.getServiceNumber()) {
                    field.setInvisible(true);
                    field.setDisplayText(null);
                    field.setValue(null);
                } else {
                    field.setInvisible(false);
                }
                if (data.getServiceNumber()) {
                    field.setHintText(LazResHelper.getString(R.string.address_service_number, activity));
                } else {
                    field.setHintText(LazResHelper.getString(R.string.address_detail_hint, activity));
                }
            }

        }
    }

    private void onGetAddressFromPostCodeDataSuccess(LocationTreeResponseData data) {
        // Caches the response before the fields are updated, so later menu, index and restore
        // calls see it.
        lastLocationTreeResponseData = data;

        for (AddressActionField action : getListFields()) {
            if(isAddressSpinnerActionField(action)){
                // Sets only the spinner's value; its display text is left as it was.
                action.setValue(data.getLocationTreeAddressId());
                action.setErrorText(null);
            } else if (isPostCodeActionField(action)) {
                action.setErrorText(null);
            }
        }

        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    /**
     * Despite the name, returns the first location-tree spinner (TEXT_INPUT with id ADDRESS), or
     * null.
     */
    private AddressActionField getPostCodeActionField() {
        for (AddressActionField action : getListFields()) {
            if(isAddressSpinnerActionField(action)){
                return action;
            }
        }
        return null;
    }

    private void onGetAddressFromPostCodeDataError(AddressService.ServiceError error) {
        // Clears the spinner so no stale location stays paired with a postcode that failed lookup.
        for (AddressActionField action : getListFields()) {
            if(isAddressSpinnerActionField(action)){
                action.setDisplayText(null);
                action.setValue(null);
            } else if (isPostCodeActionField(action)) {
                action.setErrorText(error.getMessage());
            }
        }

        // Stored so the view can read the message, because the listener is called with null rather
        // than the error.
        this.error = error;

        if (listener != null) {
            listener.onError(null);
        }
    }

    /**
     * Clears errors on every phone field of either input type, while isPhoneNumberField accepts
     * only TEXT_INPUT.
     */
    private void onValidatePhoneNumberSuccess() {
        for (AddressActionField actionField : getListFields()) {
            if ((actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)
                    && actionField.getId() == AddressActionFieldId.PHONE_NUMBER) {
                actionField.setErrorText(null);
            }
        }
        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    /**
     * Stores the error but notifies with onDataChanged, not onError, so the view sees the failure
     * only as field error text or through hasErrorMessage.
     */
    private void onValidatePhoneNumberError(AddressService.ServiceError error) {
        for (AddressActionField actionField : getListFields()) {
            if ((actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)
                    && actionField.getId() == AddressActionFieldId.PHONE_NUMBER) {
                actionField.setErrorText(error.getMessage());
            }
        }
        this.error = error;

        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    /**
     * The flag is set only for the length of the notification: a listener that reads
     * isSaveDataSuccess inside onDataChanged sees true, and any later read sees false.
     */
    private void onSaveAddressDataSuccess() {
        isSaveAddressDataSuccess = true;
        if (listener != null) {
            listener.onDataChanged(null);
        }
        isSaveAddressDataSuccess = false;
    }

    /**
     * The error is kept in the field and the listener is called with null, as in the postcode
     * error path.
     */
    private void onSaveAddressDataError(AddressService.ServiceError error) {
        this.error = error;
        if (listener != null) {
            listener.onError(null);
        }
    }

    /**
     * Shared by create and update so both report through the same success and error handlers.
     */
    private final AddressService.Listener<UserAddress> listenerWrapper = new AddressService.Listener<UserAddress>() {
        @Override
        public void onSuccess(UserAddress data) {
            onSaveAddressDataSuccess();
        }

        @Override
        public void error(AddressService.ServiceError error) {
            onSaveAddressDataError(error);
        }
    };

    @Override
    public boolean validatePostCode() {
        // True if any postcode field has a value; every postcode field without a value gets the
        // empty-input error.
        boolean isValidPostCode = false;
        for (AddressActionField action : getListFields()) {
            if (isPostCodeActionField(action)) {
                if (!TextUtils.isEmpty(action.getValue())) {
                    action.setErrorText(null);
                    isValidPostCode = true;
                } else {
                    action.setErrorText(LazResHelper.getString(R.string.address_empty_input_field, activity));
                }
            }
        }

        // If there is no valid postcode, clear location tree value.
        if (!isValidPostCode) {
            // With no postcode field at all, this also runs and the spinner is cleared.
            for (AddressActionField action : getListFields()) {
                if(isAddressSpinnerActionField(action)){
                    action.setValue(null);
                    action.setDisplayText(null);
                }
            }
        }
        return isValidPostCode;
    }

    @Override
    public void validateBasicLocalRules(int fieldPosition) {
        // Checks one field right after an edit; a field that is out of range or not required is
        // left untouched.
        AddressActionField actionField = getActionField(fieldPosition);
        if (actionField == null || !actionField.isDataRequired()) {
            return;
        }

        // Error text is cleared only when every check for the field passes; a failing check keeps
        // the error it set.
        if(actionField.getId()==AddressActionFieldId.FULL_NAME) {
            if (!isFailRequiredFieldValidation(actionField) && !isFailFullNameFormatValidation(actionField)) {
                actionField.setErrorText(null);
            }
        }
        else if(actionField.getId()==AddressActionFieldId.DETAIL_ADDRESS) {
            if (!isFailRequiredFieldValidation(actionField) && !isFailAddressFormatValidation(actionField)) {
                actionField.setErrorText(null);
            }
        }
        else if(actionField.getId()==AddressActionFieldId.PHONE_NUMBER) {
            if (!isFailRequiredFieldValidation(actionField)){
                // Since the phone field is different, we still clear the error text when it has no issue till now.
                actionField.setErrorText(null);
            }
        }
        else if(actionField.getId()==AddressActionFieldId.AREA) {
            if(!isFailAreaFormatValidation(actionField)){
                actionField.setErrorText(null);
            }
        }
    }


    // The text input at the position gets the given focus state, all other text inputs the opposite one.
    @Override
    public void updateFocus(int fieldPosition, boolean isFocusing) {
        // With an out-of-range position and isFocusing true, every text input is set to not
        // focused.
        if (getListFields().isEmpty()) {
            return;
        }
        // Only TEXT_INPUT and TEXT_INPUT_WIDE fields change; other field types keep their focus
        // flag.
        for (int index = 0; index < getListFields().size(); index++) {
            AddressActionField actionField = getActionField(index);
            if (actionField != null && (actionField.getType() == AddressActionFieldType.TEXT_INPUT
                    || actionField.getType() == AddressActionFieldType.TEXT_INPUT_WIDE)) {
                if (index == fieldPosition) {
                    actionField.setFocussing(isFocusing);
                } else {
                    actionField.setFocussing(!isFocusing);
                }
            }
        }
    }

    @Override
    public boolean isPostCodeHasChanged() {
        // Always returns false.
        return false;
    }

    @Override
    public boolean needsShowAddressLocationTreeList(int fieldPosition) {
        // Always returns false, whatever the position.
        return false;
    }

    @Override
    public boolean needsGetAddressFromPostCode(int fieldPosition) {
        // Always returns false, whatever the position.
        return false;
    }

    @Override
    public boolean isPostCodeActionField(@NonNull AddressActionField actionField) {
        // Postcode fields are matched by type as well as id, so a TEXT_INPUT_WIDE postcode field
        // is not treated as one anywhere in this class.
        return actionField.getType() == AddressActionFieldType.TEXT_INPUT && actionField.getId() == AddressActionFieldId.POST_CODE;
    }

    @Override
    public void clearFocus() {
        // Unfocuses every field, not only text inputs, then notifies once.
        for (AddressActionField actionField : getListFields()) {
            actionField.setFocussing(false);
        }
        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    @Override
    public void removeAddressData() {
        // getAddressParams first writes the current field values into address, and the delete uses
        // its id.
        dataSource.deleteAddress(getAddressParams().getId(), new AddressService.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // A successful delete goes through the save-success path, so the listener sees
                // isSaveDataSuccess as true.
                onSaveAddressDataSuccess();

                // The extra delete listener is told only in the drop-pin version and only when one
                // is set.
                if (isDropPinVersion() && deleteAddressDataListener != null) {
                    deleteAddressDataListener.deleteAddressDataSuccesss();
                }
            }

            @Override
            public void error(AddressService.ServiceError error) {
                onSaveAddressDataError(error);

                if (isDropPinVersion() && deleteAddressDataListener != null) {
                    deleteAddressDataListener.deleteAddressDataError(error.getMessage());
                }
            }
        });
    }

    /**
     * Maps each field type to a fixed view type number for the list adapter; an out-of-range
     * position gives a null field and getType throws, and unlisted types give -1.
     */
    public int getItemViewType(int fieldPosition) {
        AddressActionFieldType fieldType = getActionField(fieldPosition).getType();
        switch (fieldType) {
            case TEXT_INPUT:
                return 0;
            case SPINNER:
                return 1;
            case SWITCHER:
                return 2;
            case TRANS_SPACE:
                return 3;
            case TRANS_CORNER:
                return 8;
            case TEXT_INPUT_WIDE:
                return 4;
            case WELCOME_TITLE:
                return 5;
            case DELETE_CELL:
                return 6;
            case LABEL_EFFECTIVE:
                return 7;
            case ADD_PIN_BUTTON:
                return 10;
            case ADDRESS_TITLE_TIP:
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Returns 5 when the list has any TEXT_INPUT detail address field, otherwise 1.
     */
    public int getMaxLines() {
        for (AddressActionField actionField : getListFields()) {
            if (actionField.getType() == AddressActionFieldType.TEXT_INPUT && (actionField.getId() == AddressActionFieldId.DETAIL_ADDRESS || actionField.getId() == AddressActionFieldId.DETAIL_ADDRESS)) {
                return 5;
            }
        }
        return 1;
    }

    public boolean isDropPinVersion(){
        return isDropPinVersion;
    }

    /**
     * Gives the same UserAddress instance that getAddressParams fills, so it shows the field
     * values only after that method has run.
     */
    public UserAddress getAddress(){
        return address;
    }

    public void setDeleteAddressDataListener(IDeleteAddressDataListener deleteAddressDataListener) {
        this.deleteAddressDataListener = deleteAddressDataListener;
    }
}
