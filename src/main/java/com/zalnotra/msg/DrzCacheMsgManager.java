/*
 * Limits sends per product SKU: isValidToSendOrder reads a JSON list of SKU and timestamp pairs
 * from LazSecurityComponent storage under one key, rejects a SKU recorded within the last 120
 * minutes, and otherwise appends it and writes the list back. The list is reread from storage on
 * every call. clear removes the stored list, after which every SKU is accepted again.
 */
package com.zalnotra.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.provider.login.LazSecurityComponent;
import com.zalnotra.android.utils.LLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrzCacheMsgManager {

  private static final String TAG = "DrzCacheMsgManager";
  private static DrzCacheMsgManager instance;
  private static final String KEY_SEND_PRODUCT = "KEY_SEND_PRODUCT";
  /**
   * The list is trimmed by one only when it already holds more than 100 entries, so after an
   * append it can hold 101.
   */
  private static final int maxItemStack = 100;
  /**
   * Window in minutes; a matching record this old or newer blocks a new send.
   */
  private static final int maxTimeInMinis = 120;
  private List<KeyProduct> keyProductList;
  private final LazSecurityComponent dynamicDataStoreComponent = LazSecurityComponent.getInstance();

  /**
   * Returns the shared instance, creating it on the first call.
   */
  public static DrzCacheMsgManager init() {
    if (instance == null) {
      instance = new DrzCacheMsgManager();
    }
    return instance;
  }


  public boolean isValidToSendOrder(String productSku) {
    boolean isValid = true;
    long currentTime = Calendar.getInstance().getTime().getTime();
    List<KeyProduct> keyProductList = getSaveOrderMsgList();

    for (KeyProduct item : keyProductList) {
      // Entries without a SKU are skipped, as are entries for other SKUs; the SKU match ignores
      // case.
      if (TextUtils.isEmpty(item.getSku())) {
        continue;
      }

      if (!item.getSku().equalsIgnoreCase(productSku)) {
        continue;
      }

      if (!TextUtils.isEmpty(item.getTimestamp())) {
        long longTime = Long.parseLong(item.getTimestamp());
        // Integer division floors to whole minutes: a gap of 120 min 59 s gives 120 and still
        // blocks, while 121 full minutes lets the send through.
        int duration = (int) ((currentTime - longTime) / 60000); //according to minutes (60,000 milis)
        if (duration <= maxTimeInMinis) {
          isValid = false;
          break;
        }
      }
    }


    if (isValid) {
      if (keyProductList.size() > maxItemStack) {
        keyProductList.remove(0);
      }
      // The new record stores the current time in milliseconds as a decimal string, the form
      // parsed back above.
      keyProductList.add(new KeyProduct(productSku, String.valueOf(currentTime)));
      updateListToCache(keyProductList);
    }


    return isValid;
  }

  private void updateListToCache(List<KeyProduct> keyProductList) {

    // The whole list is rewritten under the same key that getSaveOrderMsgList reads.
    String jsonString = JSON.toJSONString(keyProductList);
    dynamicDataStoreComponent.putString(KEY_SEND_PRODUCT, jsonString);
  }

  public void clear() {
    dynamicDataStoreComponent.removeString(KEY_SEND_PRODUCT);
  }

  private List<KeyProduct> getSaveOrderMsgList() {
    List<KeyProduct> keyProductList = new ArrayList<>();
    String orderString = dynamicDataStoreComponent.getString(KEY_SEND_PRODUCT);
    JSONArray keyProductPack;
    // If the stored text is not a JSON array the constructor throws; the error is logged and an
    // empty list returned, so the SKU passes.
    try {
      keyProductPack = new JSONArray(orderString);
      if (keyProductPack.length() > 0) {
        for (int i = 0; i < keyProductPack.length(); i++) {
          // Elements that are not JSON objects are skipped.
          JSONObject item = keyProductPack.optJSONObject(i);
          if (item != null) {
            keyProductList.add(new KeyProduct(item));
          }
        }
      }
    } catch (Exception e) {
      LLog.e(TAG, e.getMessage());
    }
    return keyProductList;
  }

  /**
   * One stored send record: the SKU and the millisecond time as text; the JSON constructor turns
   * absent fields into empty strings.
   */
  private static class KeyProduct {

    private String sku;
    private String timestamp;

    public KeyProduct(String sku, String timestamp) {
      this.sku = sku;
      this.timestamp = timestamp;
    }

    public KeyProduct(JSONObject jsonObject) {
      this.sku = jsonObject.optString("sku");
      this.timestamp = jsonObject.optString("timestamp");
    }

    public String getSku() {
      return sku;
    }

    public String getTimestamp() {
      return timestamp;
    }
  }

}
