/*
 * Builds URLs and request bodies for the REST API. Nested interfaces hold path fragments, makeUrl
 * and makeGetUrl append one to the mob API host, and the params helpers add the lang query
 * parameter before the caller's own. makePostParams encodes a body either as a form query string
 * or as snake_case JSON. Host and language code are static state set by init(); getHost fills the
 * host itself if init has not run, but lang stays null until init runs. Older endpoints go through
 * buildOldUrl, which uses the current shop's host with the mobapi base path and the setLang
 * parameter instead of lang.
 */
package com.zalnotra.core.network.api;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnotra.core.Config;
import com.zalnotra.core.R;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.eventbus.events.EventType;
import com.zalnotra.core.storage.preferences.ShopPreferences;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazRes;

import java.util.Locale;
import java.util.Map;

public abstract class API {
  public static final String PAGER_MANAGER_VERSION_FEATURE_FLAG = "pm_version";
  public static final String PAGER_MANAGER_VERSION_FIELD = "pm_version";
  public static final String ALI_RISK_FINGERPRINT = "ali_risk_fingerprint";
  /**
   * Appended to the old host inside the encoded authority by createOldUrlBuilder, not as a path
   * segment.
   */
  private static final String REST_BASE_PATH = "mobapi";
  private static String lang;
  public static final String PARAM_SET_LANG_OLD = "setLang";
  public static final String PARAM_MOB_APP_KEY = "mob_app";
  public static final String PARAM_MOB_APP_VALUE = "1";
  /**
   * Nullable because it can be filled late: getHost sets it on first use when init has not run.
   */
  private static @Nullable String host;

  public API() {

  }

  /**
   * Both values are cached in static fields, so a later shop or locale change only takes effect
   * after init runs again; getHost will not refresh a host that is already non-empty.
   */
  public static void init() {
    int shopId = ShopPreferences.getShopId();
    host = LazRes.getStringFromArrayAtIndexOrConfValue(R.array.mob_api_servers, shopId, Config.MOBAPI_SERVER_URL);
    lang = getLanguageCodeForMobAPI(LazRes.getResources().getConfiguration().locale);
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface CONSTANTS {
    String LANGUAGE = "lang";
    String TYPE_STATIC_BOOK = "staticblock";
    String OK = "OK";
    String RESULT = "result";
    String DATA = "data";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface CUSTOMER {
    String LOGIN = "customer/login/v2";
    String LOGIN_FB = "customer/login_facebook/v2";
    String LOGIN_GP = "customer/login_google/v2";
    String FORGOT_PASSWORD = "customer/forgotpassword/v1";
    String TRACKING_INFO = "customer/tracking_info/v1";
    String CUSTOMER_DETAILS = "customer/getdetails/v1/";
    String ORDERS = "customer/orders/v7";
    String CHANGE_PASSWORD = "customer/changepass/v1";
    String WALLET = "customer/wallet/";
    String STORE_CREDIT = "customer/payment/manage/";
    String MY_DETAILS = "customer/account/edit/";
    String CREATE = "customer/create/v2";
    String QUICK_SIGNUP = "customer/quicksignup/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface WISHLIST {
    String SYNC = "wishlist/sync/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface ORDER {
    String ADDBCARD = "order/addbcard/v1";
    String ITEMS = "order/items/v6";
    String RETURN_FORM = "order/return_form/v3";
    String RETURN = "order/return_items/v2/";
    String CANCEL_FORM = "order/cancel_form/v2";
    String CANCEL = "order/cancel_items/v2/";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface MAIN {
    String GET_STATIC = "main/getstatic/v1/";
    String MENU = "main/menu/v1";
    String PAGE = "main/page/v1";
    String CHECK_VERSION = "main/app_version/v1";
    String FILTERS = "main/page_filters/v1/";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface TOPUP {
    String SEARCH_CARRIER = "topup/msisdn_info/v1";
    String CONFIG = "topup/page_config/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface SEARCH {
    String RECOMMENDATIONS = "search/recommendations/v1";
    String SUGGESTION = "search/suggestions/v3/";
    String POPULAR = "search/popularterms/v2/";
    String CONTEXT = "search/context/v1/";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface CATALOG {
    String CATEGORIES = "catalog/categories/v2";
    String STOCK_SUBSCRIBE = "catalog/stocksubscribe/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface GEO {
    String AREAS = "geo/cities_with_subdistricts/v2";
    String SUBDISTRICTS = "geo/subdistricts/v2";
    String DISTRICTS = "geo/districts/v2";
    String PROVINCES = "geo/provinces/v2";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface REVIEW {
    String GET_REVIEWS = "review/get/v3"; // API: retrieve reviews.
    String VOTE_REVIEW = "review/vote/v2"; // API: vote for a review.
    String WRITE_REVIEW = "review/add/v2"; // API: write a review.
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface REPORT_ABUSE {
    String GET_REPORT_ABUSE_REASONS = "review/abuse/reasons/v1";
    String SEND_REPORT_ABUSE = "review/abuse/report/v2";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface PDP {
    String DETAILS = "pdp/details/v5";
    String OTHER_SELLERS = "pdp/other_sellers/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface GROUPINGS {
    String GET = "pdp/grouping/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface BUNDLES {
    String GET_BUNDLES = "pdp/bundles/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface SELLER {
    String CONTACT_REASONS = "seller/contact_reasons/v1/";
    String ORDER_CONTACT_MESSAGE = "seller/add_order_contact_message/v1";
    String PDP_CONTACT_MESSAGE = "seller/add_product_contact_message/v1";
  }

  @SuppressWarnings({"FieldCanBeLocal"})
  public interface QUESTION {
    String ADD = "question/add/v1";
    String GET = "question/get/v1/";
  }

  /**
   * The event's action string is used as the sub-url.
   */
  public static String buildOldUrl(@NonNull EventType event) {
    return buildOldUrl(event.action);
  }

  public static String buildOldUrl(@NonNull String apiSubUrl) {
    return createOldUrlBuilder(apiSubUrl).build().toString();
  }

  /**
   * The sub-url's path and query are kept and its authority is replaced by the shop host plus
   * /mobapi, set as encoded text so it is not escaped; any scheme comes only from apiSubUrl.
   */
  public static Uri.Builder createOldUrlBuilder(@NonNull String apiSubUrl) {
    Uri.Builder builder = Uri.parse(apiSubUrl)
        .buildUpon()
        .encodedAuthority(getOldApiHost() + "/" + REST_BASE_PATH);
    addOldCommonParams(builder);
    return builder;
  }

  private static String getOldApiHost() {
    return CoreInjector.from(ContextProvider.INSTANCE).getShopService().getCurrentShop().getAliceHost();
  }

  /**
   * Locale.getLanguage can report Indonesian as the legacy code in, which is mapped to id; ms, tl
   * and sg become en, and any other code passes through, for example fr stays fr.
   */
  public static String getLanguageCodeForMobAPI(@NonNull Locale locale) {
    String lang = locale.getLanguage();

    switch (lang) {
      case "in":
        // Indonesian language code need be id, not in.
        lang = "id";
        break;
      case "ms":
      case "tl":
      case "sg":
        lang = "en";
    }

    return lang;
  }

  /**
   * For example, path main/menu/v1 with params {a=1} gives <host>/main/menu/v1?lang=<lang>&a=1;
   * lang always comes first, while the order of caller params follows ContentValues iteration.
   */
  public static String makeGetUrl(@NonNull final String partialPath, @Nullable final ContentValues params) {
    Uri.Builder builder = Uri.parse(getHost()).buildUpon();
    builder.appendEncodedPath(partialPath);
    addParams(builder, params);
    return builder.build().toString();
  }

  /**
   * Returns only the encoded query, such as lang=en&k=v, without a leading question mark; null
   * params give null, so no lang is sent either.
   */
  public static String makePostParams(@Nullable final ContentValues params) {
    if (params == null) {
      return null;
    }

    Uri.Builder builder = new Uri.Builder();
    addParams(builder, params);
    return builder.build().getEncodedQuery();
  }

  /**
   * Chosen over the ContentValues overload only when the argument's static type is not
   * ContentValues; field names become lower case with underscores, so firstName is written as
   * first_name.
   */
  public static String makePostParams(@Nullable final Object params) {
    if (params == null)
      return null;

    Gson gson = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create();
    return gson.toJson(params);
  }

  public static String getLang() {
    return lang;
  }

  public static void addParams(Uri.Builder builder, @Nullable ContentValues params) {
    addCommonParams(builder);

    if (params != null) {
      for (Map.Entry<String, Object> param : params.valueSet()) {
        // String.valueOf turns a null value into the text null rather than skipping the key.
        builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
      }
    }
  }

  public static void addCommonParams(Uri.Builder builder) {
    builder.appendQueryParameter(CONSTANTS.LANGUAGE, lang);
  }

  public static void addOldCommonParams(Uri.Builder builder) {
    builder.appendQueryParameter(PARAM_SET_LANG_OLD, lang);
  }

  /**
   * Not called by addParams or addCommonParams, so mob_app=1 is only present when a caller adds it
   * explicitly.
   */
  public static void addMobAppIdentificator(Uri.Builder builder) {
    builder.appendQueryParameter(PARAM_MOB_APP_KEY, PARAM_MOB_APP_VALUE);
  }

  /**
   * Adds no query parameters at all, not even lang.
   */
  public static String makeUrl(String partialUrl) {
    Uri.Builder builder = Uri.parse(getHost()).buildUpon();
    builder.appendEncodedPath(partialUrl);
    return builder.build().toString();
  }

  @NonNull
  private static String getHost() {
    // An empty string counts as unset here, so an empty host is looked up again on the next call.
    if (TextUtils.isEmpty(host)) {
      int shopId = ShopPreferences.getShopId();
      host = LazRes.getStringFromArrayAtIndexOrConfValue(R.array.mob_api_servers, shopId, Config.MOBAPI_SERVER_URL);
    }
    return host;
  }
}
