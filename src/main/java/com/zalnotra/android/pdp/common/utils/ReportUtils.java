/*
 * Sends page monitoring events to AppMonitor: counter values are passed straight through, and
 * failure alarms go under the module Page_Pdp. Each public report method fixes the monitor point
 * and error code, so callers supply only the message, plus the code for detail API errors. Six
 * report methods share the Sku monitor point through reportErrorResponse and differ only by error
 * code. The other four use their own monitor points. The class keeps no state.
 */
package com.zalnotra.android.pdp.common.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;

public final class ReportUtils {

  private static final String MODULE_PAGE_PDP = "Page_Pdp";

  private static final String MONITOR_POINT_SKU = "Sku";
  private static final String MONITOR_POINT_MTOP_DETAIL_API_ERROR = "MtopDetailApiError";
  private static final String MONITOR_POINT_SKU_PARSE_SKU_DATA_ERROR = "Sku_Parse_Sku_Data_Error";
  private static final String MONITOR_POINT_SKU_SELECTION = "Sku_Selection";
  private static final String MONITOR_POINT_PDP_DEEPLINK = "Pdp_DeepLink";

  /**
   * These are the error codes given to the alarms. The negative numbers tell apart the cases
   * reported under the Sku point, and the named codes go with the other monitor points.
   */
  private static final String KEY_ERROR_CODE_NO_SKU = "-1";
  private static final String KEY_ERROR_CODE_NO_UTILS = "-2";
  private static final String KEY_ERROR_CODE_NO_CURRENCY = "-3";
  private static final String KEY_ERROR_CODE_NO_SECTION = "-4";
  private static final String KEY_ERROR_CODE_NO_BOTTOM_BAR = "-5";
  private static final String KEY_ERROR_CODE_NULL_SKU_SECTIONS_MODEL = "nullSkuSectionsModel";
  private static final String KEY_ERROR_CODE_PARSE_SKU_DATA_ERROR = "parseSkuDataError-total";
  /**
   * This code is sent by reportIllegalResponse, while reportNoBottomBar sends -5.
   */
  private static final String KEY_ERROR_CODE_NO_BOTTOM_BAR_TOTAL = "illegalResponse-total";
  private static final String KEY_ERROR_CODE_UN_SUPPORT_DEEP_LINK = "unSupportDeepLink";

  private ReportUtils() {
  }

  /**
   * Unlike the alarm methods, the caller chooses the module and the monitor point here, and the
   * value is added to that counter dimension.
   */
  public static void commit(String module, String monitorPoint, String dimension, double value) {
    AppMonitor.Counter.commit(module, monitorPoint, dimension, value);
  }

  private static void commitFail(String module, String pointInterface, String errorCode, String errorMessage) {
    AppMonitor.Alarm.commitFail(module, pointInterface, errorCode, errorMessage);
  }

  /**
   * Gathers the six Sku-point reports so the module and the monitor point are set in one place.
   */
  private static void reportErrorResponse(String errorCode, String errorMsg) {
    commitFail(MODULE_PAGE_PDP, MONITOR_POINT_SKU, errorCode, errorMsg);
  }

  public static void reportNoSku(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_SKU, errorMsg);
  }

  public static void reportNoUtils(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_UTILS, errorMsg);
  }

  public static void reportNoCurrency(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_CURRENCY, errorMsg);
  }

  public static void reportNoSection(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_SECTION, errorMsg);
  }

  public static void reportNoBottomBar(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_BOTTOM_BAR, errorMsg);
  }

  public static void reportIllegalResponse(String errorMsg) {
    reportErrorResponse(KEY_ERROR_CODE_NO_BOTTOM_BAR_TOTAL, errorMsg);
  }

  public static void reportNullSkuSectionsModel(String errorMsg) {
    commitFail(MODULE_PAGE_PDP, MONITOR_POINT_SKU_SELECTION, KEY_ERROR_CODE_NULL_SKU_SECTIONS_MODEL, errorMsg);
  }

  /**
   * This is the only report method that takes its error code from the caller, so detail API
   * failures are grouped by their own codes.
   */
  public static void reportDetailMtopError(String errorCode, String errorMsg) {
    commitFail(MODULE_PAGE_PDP, MONITOR_POINT_MTOP_DETAIL_API_ERROR, errorCode, errorMsg);
  }

  public static void reportParseSkuDataError(String errorMsg) {
    commitFail(MODULE_PAGE_PDP, MONITOR_POINT_SKU_PARSE_SKU_DATA_ERROR, KEY_ERROR_CODE_PARSE_SKU_DATA_ERROR, errorMsg);
  }

  public static void reportDeepLinkError(String errorMsg){
    commitFail(MODULE_PAGE_PDP, MONITOR_POINT_PDP_DEEPLINK, KEY_ERROR_CODE_UN_SUPPORT_DEEP_LINK, errorMsg);
  }
}
