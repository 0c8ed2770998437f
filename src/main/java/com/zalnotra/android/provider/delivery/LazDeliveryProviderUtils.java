/*
 * Caches and reads delivery-instruction data under the "delivery" namespace of
 * LazSlotParamsCallbackService, keyed by delivery id. It announces a cancel or change through
 * local broadcasts that share one action, told apart by the user-cancel extra.
 */
package com.zalnotra.android.provider.delivery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.slot.LazSlotParamsCallbackService;

public class LazDeliveryProviderUtils {

    /**
     * Stricter than the checkout cache: an empty slotPageInfo is rejected here, as is an empty
     * delivery id. Either case returns false before anything is written.
     */
    public static boolean cacheDeliveryInstructionParams(Context context, String deliveryId, String slotPageInfo) {
        if (TextUtils.isEmpty(deliveryId) || TextUtils.isEmpty(slotPageInfo)) {
            return false;
        }
        JSONObject data = new JSONObject();
        data.put("deliveryId", deliveryId);
        data.put("slotPageInfo", slotPageInfo);

        return LazSlotParamsCallbackService.cacheScheduleSlotParams(context, "delivery", deliveryId, data);
    }

    public static String readDeliveryInstructionParams(Context context, String deliveryId) {
        return LazSlotParamsCallbackService.readScheduleSlotParams(context, "delivery", deliveryId);
    }

    public static boolean clearDeliveryInstructionCache(Context context) {
        return LazSlotParamsCallbackService.clearScheduleSlotCache(context, "delivery");
    }


    /**
     * Sends only the cancel flag, with no id or slot, to receivers in this process.
     */
    public static void notifyDeliveryInstructionCancel() {
        Intent intent = new Intent("laz_action_logistics_delivery_instruction_changed");
        intent.putExtra("laz_action_param_user_cancel", true);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        Log.d("DeliveryProvider", "Broadcast Delivery Slot Cancel by user");
    }

    /**
     * The cancel flag is false here, and the id and slot travel as extras under the same action
     * string.
     */
    public static void notifyDeliveryInstructionChanged(String deliveryId, String selectedSlot) {
        Intent intent = new Intent("laz_action_logistics_delivery_instruction_changed");
        intent.putExtra("laz_action_param_user_cancel", false);
        intent.putExtra("laz_action_param_delivery_id", deliveryId);
        intent.putExtra("laz_action_param_selected_slot", selectedSlot);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(intent);
        Log.d("DeliveryProvider", "Broadcast Delivery Slot Changed");
    }

}
