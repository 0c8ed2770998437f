/*
 * Shared keys and values for the reseller app, held in one interface whose fields are implicitly
 * public static final. They cover intent and bundle keys, address operation names and component
 * keys, preference keys and activity request codes. The static methods read the current
 * environment language and country, the signed-in account and device identifiers from singletons
 * on every call, and cache nothing. Being static interface methods, they are called through
 * DrzConstants itself and are not inherited by implementing classes.
 */
package com.oblaren.reseller.base.constants;

import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.core.utils.DeviceData;
import com.ut.device.UTDevice;

public interface DrzConstants {

    String URL_PDP_GALLERY = "http://native.m.marketplace.example/gallery";
    String SKIP_LOGIN = "skip_login";

    String BRANCH_ID = "branchId";
    String CHECKOUT_ORDER_ID = "checkoutOrderId";


    String ADDRESS_LOCATION_TREE_ITEM_ID = "id";
    String ADDRESS_LOCATION_TREE_ITEM_NAME = "name";

    /**
     * Dotted operation names for rendering, refreshing and submitting address views. Callers use
     * the string values, not the constant names, so a constant can be renamed safely but its text,
     * including spellings such as "Mannually", must stay as it is.
     */
    String RENDER_ADDRESS_VIEW = "mtop.global.user.address.renderAddressView";

    /**
     * Flag carried as text "1", the counterpart of NEGATIVE ("0") below, so flags can be compared
     * as strings.
     */
    String POSITIVE = "1";
    String RENDER_DETAIL_ADDRESS_VIEW = "mtop.global.user.address.renderAddressDetailView";
    String RENDER_ASYNC_ADDRESS_VIEW = "mtop.global.user.address.asyncAddressView";
    String SUBMIT_COMPLETE_ADDRESS = "mtop.global.user.address.submitAddressDetailView";
    String RENDER_MANNUALLY_ADDRESS = "mtop.global.user.address.renderMannuallyAddressView";
    String RENDER_DETAIL_ASYNC_ADDRESS_VIEW= "mtop.global.user.address.asyncAddressDetailView";
    String SAVE_ASYNC_MANNUALLY_ADDRESS= "mtop.global.user.address.asyncMannuallyAddressView";
    String SUBMIT_ADDRESS_BY_DROP_PIN_BUTTON = "mtop.global.user.address.submitDropPin";

    /**
     * The request codes in this interface (101, 1001, 1002, 112, 200) are all distinct, so an
     * onActivityResult can tell the originating request by its value alone.
     */
    int ADD_TO_SHOP_REQUEST_CODE = 101;
    int REQUEST_ADD_TO_SHOP = 1002;
    int REQUEST_LOGIN_BY_CHECKOUT = 1001;

    String MOBILE_NUMBER ="mobile_number" ;
    String MOBILE_PREFIX = "mobile_prefix";
    String ENV_KEY = "app_env";
    String DEVICE_ID_KEY = "deviceID";

    String IS_CUSTOMER_ADDRESS_KEY = "isCustomerAddress";
    String REGION_ID_KEY = "regionID";
    String LOCATION_ID_DATA = "location_tree_id_data";
    String LOCATION_NAME_DATA = "location_tree_name_data";
    String ITEM_CLICKABLE = "item_clickable";
    String LOCATION_TREE_ADDRESS_ID_KEY = "locationTreeAddressId";
    String CODE_LENGTH = "codeLength";


    String ADDRESS_ID_DATA = "address_id_data";

    String PHONE_VALIDATE_TYPE = "type";

    String SLOT_GUIDE_SHOWN_COUNT = "SlotGuideShownCount";

    String ENABLE_PADDING_FLAG = "enablePadding";
    String PROMO_MSG_PUSH_SWITCH = "PROMO_MSG_PUSH_SWITCH";
    String ENABLE_JFY_RESELLER_TAG = "enable_jfy_reseller_tag";
    String ENABLE_OBLAREN_ACCOUNT_REQUEST = "enable_drz_account_request";
    String ENABLE_RESELLER_TAG = "enable_reseller_tag";

    /**
     * Share keys come in pairs per target app, an OPEN_ counter and a HIDE_ flag, and
     * HIDE_ALL_INSTRUCTIONS_OF_SHARE acts as one switch across all of them.
     */
    String OPEN_FB_APP_COUNT_OF_SHARE = "OPEN_FB_APP_COUNT_OF_SHARE";
    String OPEN_WA_APP_COUNT_OF_SHARE = "OPEN_WA_APP_COUNT_OF_SHARE";
    String OPEN_ME_APP_COUNT_OF_SHARE = "OPEN_ME_APP_COUNT_OF_SHARE";

    String HIDE_FB_INSTRUCTIONS_OF_SHARE = "HIDE_FB_INSTRUCTIONS_OF_SHARE";
    String HIDE_WA_INSTRUCTIONS_OF_SHARE = "HIDE_WA_INSTRUCTIONS_OF_SHARE";
    String HIDE_ME_INSTRUCTIONS_OF_SHARE = "HIDE_ME_INSTRUCTIONS_OF_SHARE";
    String HIDE_ALL_INSTRUCTIONS_OF_SHARE = "HIDE_ALL_INSTRUCTIONS_OF_SHARE";

    String LOGIN_FROM = "loginFrom";


    int LOCATION_TREE_ACTIVITY_REQUEST_CODE = 200;
    int PAYMENT_RELOAD_REQUEST_CODE = 112;

    // checkout list
    String DELIVERY_TYPE = "deliveryType";
    String DELIVERYTIMETAG = "deliveryTimeTag";

    String TOKEN = "token";
    String SSL_ENABLE_KEY = "sslEnable";
    String LANGUAGE_KEY = "language";
    String NAME_KEY = "name";
    String PHONE_KEY = "phone";
    String IS_DEFAULT_SHIPPING_KEY = "isDefaultShipping";
    String IS_DEFAULT_BILLING_KEY = "isDefaultBilling";
    String IS_SHOP_ADDRESS_KEY = "isShopAddress";

    String LOCAITON_TREE_ADDRESS_NAME_KEY = "locationTreeAddressName";
    String DETAIL_ADDRESS_KEY = "detailAddress";

    String POST_CODE_KEY = "postCode";
    String ADDRESS_SUMMARY_COMPONENT = "addressSummary";
    String ADDRESS_EDIT_COMPONENT = "addressEditText";
    String ADDRESS_LOCATION_TREE_OBJECT_DATA = "ADDRESS_LOCATION_TREE_OBJECT_DATA";
    String ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA = "ADDRESS_LOCATION_TREE_OBJECT_EXPECTED_DATA";
    String ADDRESS_EMPTY_SPACE = "addressBlockSpace";

    String S_VERSION = "4.9";

    String USER_ADDRESS_ID = "userAddressId";

    String USER_ADDRESS_DATA = "user_address_data";
    String ADDRESS_LIST_DATA = "address_list_data";
    String ADDRESS_ITEM_ID_LIST = "address_item_id_list";
    String HOME_DELIVERY = "HOME";
    String WORK_DELIVERY = "WORK";

    /**
     * A separate version string from ADDRESS_ULTRON_VERSION_VALUE ("2.6"), which is the value
     * paired with ADDRESS_ULTRON_VERSION_KEY.
     */
    String RENDER_ADDRESS_VIEW_VERSION = "1.0";
    String NEW_USER = "newUser";
    String ADDRESS_TAB_DATA = "address_tab";
    String ADRESS_ITEM_SELECTED_ID = "item_id_selected";
    String ADDRESS_LOCATION_TREE_ARRAY_KEY = "locationTreeAddressArray";
    String ADDRESS_LOCATION_TREE_LEVEL_DATA = "address_location_tree";
    String ADDRESS_LOCATION_TREE_NOT_SUBMIT_ADDRESS_DATA= "address_location_tree_no_submit_address_data";
    String ADDRESS_SELECT_CHANGED = "canChanged";
    String ADDRESS_SELECT_WARNING = "address_select_warning_msg";
    String ADDRESS_ACTION_SWITCH_COMPONENT = "addressActionSwitch";
    String ADDRESS_LABEL_SELECT_COMPONENT = "addressLabelSelect";
    String ADDRESS_DELETE_COMPONENT = "addressDelete";
    String ADDRESS_CONFIRM_BUTTON = "actionButton";
    String ADDRESS_ULTRON_VERSION_KEY = "ultronVersion";
    String ADDRESS_ULTRON_VERSION_VALUE = "2.6";
    String ADDRESS_COUNTRY_CODE_KEY = "countryCode";

    String NEGATIVE = "0" ;
    String ADDRESS_PIN_COMPONENT = "addressPin";
    String ADDRESS_DEATIL_COMPONENT = "addressDetail";
    String ADDRESS_PHONE_COMPONENT = "addressPhone";
    String ADDRESS_TITLE_TIP_COMPONENT = "addressDetailTip";
    String ADDRESS_MAP_MASK_COMPONENT = "address_map_mask_component";
    String ADDRESS_OTHER_NOTE = "otherNotes";

    String ADDRESS_LOCATION_TREE_OPEN_REQUIRED = "ADDRESS_LOCATION_TREE_OPEN_REQUIRED";
    String ADDRESS_KELURAHAN = "kelurahan";
    /**
     * Fixed count of location tree levels, an int like the request codes but not one of them.
     */
    int TOTAL_LOCATION_TREE_LEVEL = 3;

    String ADDRESS_ID_KEY = "addressId";
    String HAS_LOGIN = "hasLogin";

    /*************   common config ***********/
    String DEFAULT_DELIVERY = "DEFAULT";
    String SPECIFIC_INSTRUCTIONS = "extendAddress";
    String TAX_CODE = "taxId";

    String ORDER_LINE_LIST = "orderLineList";

    String SOURCE_MAIN_TAB = "source_main_tab";
    String SOURCE_PDP = "source_pdp";


    /**
     * Environment language read through the I18NMgt singleton bound to the application context.
     * getLanguageCode takes its code, so both reflect the same source at call time.
     */
    static Language getLanguage() {
        return I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage();
    }

    static String getLanguageCode(){
        return getLanguage().getCode();
    }

    /**
     * Country comes from the same I18NMgt instance as the language, and getCountryCode returns its
     * code.
     */
    static Country getCountry() {
        return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry();
    }

    static String getCountryCode() {
        return getCountry().getCode();
    }


    /**
     * Id and nick are read from the LazAccountProvider singleton on each call, not stored, so a
     * change in the account is seen on the next call.
     */
    static String getUserId() {
        return  LazAccountProvider.getInstance().getId();
    }

    static String getUserNick() {
        return LazAccountProvider.getInstance().getName();
    }

    /**
     * Device identifiers come from two separate sources, DeviceData here and UTDevice with the
     * application context in getUtdid, and neither is derived from the other here.
     */
    static String getDeviceId() {
        return DeviceData.getDeviceId();
    }

    /**
     * Returns ConfigEnv.TTID unchanged.
     */
    static String getTtid() {
        return ConfigEnv.TTID;
    }

    static String getUtdid() {
        return UTDevice.getUtdid(LazGlobal.sApplication);
    }




}
