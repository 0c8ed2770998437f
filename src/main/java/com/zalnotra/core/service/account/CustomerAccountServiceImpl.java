/*
 * Persists the signed-in customer's profile, login method and order-tracking strings in the
 * private "login_prefs" SharedPreferences file and reads them back. Writes go through one shared
 * Editor and are committed via SPUtils.commit, while most getters read through
 * getCustomerInformation, which yields "" for absent keys. saveCustomer and getCustomer form the
 * main round trip, with the location stored as Gson JSON and read back through the
 * JSONObject-based CustomerLocation constructor. signOutCustomer blanks the customer keys and then
 * wipes the whole file.
 */
package com.zalnotra.core.service.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.network.entity.customer.CustomerLocation;
import com.zalnotra.core.service.auth.AuthAction;
import com.zalnotra.core.service.auth.tracking.TrackingResponse;
import com.zalnotra.core.utils.LazLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAccountServiceImpl implements CustomerAccountService {
    /**
     * Log tag taken from the interface name, not this class.
     */
    private static String TAG = CustomerAccountService.class.getSimpleName();
    private final SharedPreferences sharedPrefs;
    /**
     * One Editor reused by most writes, so puts staged by one method are persisted by whichever
     * method commits next on it.
     */
    private final SharedPreferences.Editor editor;

    public CustomerAccountServiceImpl(Context context) {
        this.sharedPrefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
        this.editor = sharedPrefs.edit();
    }

    @Override
    public void saveCustomer(@Nullable Customer customer, AuthAction authAction) {
        if (customer == null) return;

        editor.putString("customer_id", customer.getIdAsString());
        editor.putString("customer_email", customer.getEmail());
        editor.putString("customer_first_name", customer.getFirstName());
        editor.putBoolean("customer_is_loyalty_member", customer.isLoyaltyMember());
        // Gender and location are written only when present, so a customer without them keeps the
        // values saved earlier.
        if (customer.getGender() != null) editor.putString("customer_gender", customer.getGender().toString());
        editor.putInt("customer_order", customer.getTotalOrders());
        if (customer.getCustomerLocation() != null) {
            editor.putString("customer_location", new Gson().toJson(customer.getCustomerLocation()));
            editor.putString("customer_location_id", customer.getCustomerLocation().getId());
        }
        // Every non-null action except email sign-up and quick sign-up is recorded;
        // saveLoginMethod only stages the value and the commit below persists it.
        if (authAction != null && authAction != AuthAction.SIGN_UP_BY_EMAIL && authAction != AuthAction.QUICK_SIGN_UP) {
            saveLoginMethod(authAction);
        }
        SPUtils.commit(editor);
    }

    public void signOutCustomer() {
        // Blanks the customer keys and commits, then clears every key in the file, including the
        // tracking strings that clearCustomerInfo leaves alone.
        clearCustomerInfo();
        deleteLoginSharedPreferences();
    }

    private void clearCustomerInfo() {
        // Overwrites with empty or zero values rather than removing keys, so until the file is
        // cleared getEmail returns "" instead of null.
        editor.putString("customer_id", "");
        editor.putString("customer_email", "");
        editor.putBoolean("customer_is_loyalty_member", false);
        editor.putString("customer_gender", "");
        editor.putInt("customer_order", 0);
        editor.putInt("customer_notification_count", 0);
        editor.putString("customer_first_name", "");
        editor.putString("city", "");
        editor.putString("region", "");
        editor.putString("customer_location", "");
        editor.putString("customer_location_id", "");
        editor.putString("account_login_method", "");
        SPUtils.commit(editor);
    }

    @Override
    public String getCustomerId() {
        return getCustomerInformation("customer_id");
    }

    @Override
    public String getCustomerGender() {
        return getCustomerInformation("customer_gender");
    }

    @Override
    public void saveTrackingInfo(TrackingResponse trackingResponse) {
        // Stores the four tracking values as strings; getNewCustomer and getNewAppCustomer read
        // the two delivered-orders values back.
        editor.putString("lastPurchaseDate", trackingResponse.getLastPurchaseDate());
        editor.putString("ordersCount", trackingResponse.getOrdersCount());
        editor.putString("userHasDeliveredAppOrders", trackingResponse.getUserHasDeliveredAppOrders());
        editor.putString("userHasDeliveredOrders", trackingResponse.getUserHasDeliveredOrders());
        SPUtils.commit(editor);
    }

    @Override
    @NonNull
    public String getLoginMethod() {
        return getCustomerInformation("account_login_method");
    }

    @Override
    public void saveLoginMethod(@NonNull AuthAction authAction) {
        // Only stages the value; it reaches storage on the next commit of the shared editor, as
        // saveCustomer does.
        editor.putString("account_login_method", String.valueOf(authAction));
    }

    @Override
    public String getLastPurchaseDate() {
        return getCustomerInformation("lastPurchaseDate");
    }

    @Override
    public String getOrdersCount() {
        return getCustomerInformation("ordersCount");
    }

    @Override
    public String getNewCustomer() {
        return getCustomerInformation("userHasDeliveredOrders");
    }

    @Override
    public String getNewAppCustomer() {
        return getCustomerInformation("userHasDeliveredAppOrders");
    }

    @Override
    public String getCustomerFirstName() {
        return getCustomerInformation("customer_first_name");
    }

    @Override
    public String getCustomerLocationString() {
        return getCustomerInformation("customer_location");
    }

    public void increaseCustomerOrder() {
        // A missing counter reads as 0, so the first call stores 1; a stored 3 becomes 4.
        int orders = sharedPrefs.getInt("customer_order", 0);
        editor.putInt("customer_order", orders + 1);
        SPUtils.commit(editor);
    }

    private String getCustomerInformation(String param) {
        // Absent keys yield the empty string, so these getters return "" rather than null for
        // values never saved.
        return sharedPrefs.getString(param, "");
    }

    public void deleteLoginSharedPreferences() {
        if (sharedPrefs != null) {
            // Uses a fresh Editor that clears every key; puts still pending on the shared editor
            // are not part of this edit.
            SPUtils.commit(sharedPrefs.edit().clear());
        }

    }

    @Override
    @Nullable
    public CustomerLocation getLocation() {
        // Reads the JSON that saveCustomer wrote with Gson but builds the object through
        // CustomerLocation's JSONObject constructor; an empty or missing value gives null.
        String location = getCustomerInformation("customer_location");
        JSONObject locationJSON = null;
        if (!TextUtils.isEmpty(location)) {
            try {
                locationJSON = new JSONObject(location);
            } catch (JSONException e) {
                // After a parse failure is logged, the constructor below receives a null
                // JSONObject.
                LazLog.e(TAG, e);
            }
            return new CustomerLocation(locationJSON);
        }
        return null;
    }

    @Override
    public CustomerLocation getCustomerLocation() {
        String json = getCustomerLocationString();
        // Decodes with Gson, the same mapping saveCustomer used to encode, unlike getLocation and
        // getCustomer, which use the JSONObject constructor.
        return new Gson().fromJson(json, CustomerLocation.class);
    }

    public void refresh() {
    }

    @Override
    @Nullable
    public String getEmail() {
        // Defaults to null, not "", so a never-stored email can be told apart from a blanked one.
        return sharedPrefs.getString("customer_email", null);
    }

    @NonNull
    @Override
    public Customer getCustomer() {
        // Builds a new Customer from storage on each call; absent string keys become null and
        // numeric or boolean keys take their defaults.
        Customer customer = new Customer();
        customer.setId(sharedPrefs.getString("customer_id", null));
        customer.setEmail(sharedPrefs.getString("customer_email", null));
        customer.setLoyaltyMember(sharedPrefs.getBoolean("customer_is_loyalty_member", false));
        customer.setFirstName(sharedPrefs.getString("customer_first_name", null));
        customer.setGender(sharedPrefs.getString("customer_gender", null));
        customer.setTotalOrders(sharedPrefs.getInt("customer_order", 0));
        CustomerLocation location = parseLocation(sharedPrefs.getString("customer_location", null));
        // parseLocation never returns null, so the stored location id can be set without a check.
        location.setId(sharedPrefs.getString("customer_location_id", null));
        customer.setCustomerLocation(location);
        return customer;
    }

    private CustomerLocation parseLocation(String location) {
        // A missing key yields an empty CustomerLocation; malformed text, including the "" written
        // by clearCustomerInfo, makes JSONObject throw and also falls back to an empty one.
        if (location == null) {
            return new CustomerLocation();
        }
        JSONObject locationJSON;
        try {
            locationJSON = new JSONObject(location);
        } catch (JSONException e) {
            LazLog.e(TAG, e);
            return new CustomerLocation();
        }
        return new CustomerLocation(locationJSON);
    }
}
