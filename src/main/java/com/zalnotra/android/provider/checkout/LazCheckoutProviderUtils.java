/*
 * Stores, reads and clears delivery-slot parameters under the "shipping" namespace of
 * LazSlotParamsCallbackService, keyed by delivery id. It also announces slot outcomes, or a
 * request to close the current bottom sheet, as in-process local broadcasts. Cancel and change
 * share one action string, so receivers must read the boolean user-cancel extra to tell them
 * apart.
 */
package com.zalnotra.android.provider.checkout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.slot.LazSlotParamsCallbackService;

public class LazCheckoutProviderUtils {

    public static final String LAZ_ACTION_CLOSE_CURRENT_BOTTOM_SHEET = "laz_action_close_current_bottom_sheet";

    /**
     * Returns false without caching when the delivery id is null or empty or the request is null;
     * an empty request string is still accepted. Otherwise it returns whatever the slot service
     * reports for the write.
     */
    public static boolean cacheDeliverySlotParams(Context context, String deliveryId, String scheduleSlotRequest, String selectedSlot) {
        if (TextUtils.isEmpty(deliveryId) || scheduleSlotRequest == null) {
            return false;
        }
        // Null and empty both become "", so the cached JSON holds a non-null selectedSlot.
        if (TextUtils.isEmpty(selectedSlot)) {
            selectedSlot = "";
        }
        JSONObject data = new JSONObject();
        data.put("deliveryId", deliveryId);
        data.put("scheduleSlotRequest", scheduleSlotRequest);
        data.put("selectedSlot", selectedSlot);

        return LazSlotParamsCallbackService.cacheScheduleSlotParams(context, "shipping", deliveryId, data);
    }

    /**
     * Needs the same delivery id used when caching, because entries are keyed by it within
     * "shipping".
     */
    public static String readDeliverySlotParams(Context context, String deliveryId) {
        return LazSlotParamsCallbackService.readScheduleSlotParams(context, "shipping", deliveryId);
    }

    public static boolean clearDeliverySlotCache(Context context) {
        return LazSlotParamsCallbackService.clearScheduleSlotCache(context, "shipping");
    }

    /**
     * Sent with LocalBroadcastManager on the application context, so only receivers in this
     * process see it. The cancel intent carries no delivery id or slot.
     */
    public static void notifyDeliverySlotCancel() {
        Intent intent = new Intent("laz_action_shipping_delivery_slot_changed");
        intent.putExtra("laz_action_param_user_cancel", true);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        Log.d("CheckoutProvider", "Broadcast Delivery Slot Cancel by user");
    }

    /**
     * Null id or slot values are put into the intent as they are.
     */
    public static void notifyDeliverySlotChanged(String deliveryId, String selectedSlot) {
        Intent intent = new Intent("laz_action_shipping_delivery_slot_changed");
        intent.putExtra("laz_action_param_user_cancel", false);
        intent.putExtra("laz_action_param_delivery_id", deliveryId);
        intent.putExtra("laz_action_param_selected_slot", selectedSlot);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        Log.d("CheckoutProvider", "Broadcast Delivery Slot Changed");
    }

    public static void closeCurrentBottonSheet() {
        Intent intent = new Intent(LAZ_ACTION_CLOSE_CURRENT_BOTTOM_SHEET);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        Log.d("CheckoutProvider", "Broadcast Close Current Bottom Sheet");
    }

}
