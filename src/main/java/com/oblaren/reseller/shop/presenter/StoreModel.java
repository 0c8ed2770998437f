/*
 * Wraps the store page's remote calls: reading shop info, listing products a page at a time,
 * removing a product and editing shop info. Each method builds an mtop request with a fixed API
 * name and version and sends it through one shared DrzMtopClient. It parses the JSON result into a
 * response class with fastjson before calling the given listener. Shop info comes back as a single
 * header row, so the presenter can place it ahead of the product rows.
 */
package com.oblaren.reseller.shop.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.shop.data.DrzStoreModel;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.data.DrzStoreResponse;
import com.oblaren.reseller.shop.data.info.DrzStoreInfoResponse;
import com.oblaren.reseller.shop.listener.GetStoreProductsListener;
import com.oblaren.reseller.shop.listener.IGetStoreInfoListener;

import java.util.Collections;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class StoreModel implements IDrzModel {
    private DrzMtopClient userMtopClient;
    /**
     * Sent as pageSize with every products request.
     */
    private int pageSize = 6;

    public StoreModel() {
        userMtopClient = new DrzMtopClient();
    }




    /**
     * Success with a model yields one header row. A missing model or a failed call goes to
     * onResultError instead, with either "empty" or the error code.
     */
    public void loadStoreInfo(IGetStoreInfoListener getStoreInfoListener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.reseller.app.shop.info.get");
        mtopRequest.setVersion("1.0");
        userMtopClient.startRequest(mtopRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                Log.d("jdoe", "shop info 111");

                DrzStoreInfoResponse response = JSON.parseObject(jsonObject.toJSONString(), DrzStoreInfoResponse.class);
                // A null response or model is reported as the error string "empty", so the
                // presenter's zip source still emits an item.
                if (response == null || response.model == null) {
                    if (getStoreInfoListener != null) {
                        getStoreInfoListener.onResultError("empty");
                    }
                    return;
                }
                // store moudle
                DrzStoreProduct storeInfoProduct = new DrzStoreProduct();
                // viewType 1 marks the header row, which carries response.model in storeInfoModel.
                storeInfoProduct.viewType = 1;
                storeInfoProduct.storeInfoModel = response.model;
                if (getStoreInfoListener != null) {
                    getStoreInfoListener.onReturnHeaderList(Collections.singletonList(storeInfoProduct));
                }


            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                if (getStoreInfoListener != null) {
                    getStoreInfoListener.onResultError(errorCode);
                }

            }
        });
    }

    /**
     * Sends pageNo and pageSize. When the response has a model, the listener sees onGetProducts
     * and then onRequestTerminaled. When the model is missing or the call fails, it sees only
     * onRequestTerminaled.
     */
    public void loadStoreProducts(int pageNo, GetStoreProductsListener callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.oblaren.reseller.app.shop.product.list");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        mtopRequest.setData(jsonObject.toJSONString());
        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                DrzStoreResponse response = JSON.parseObject(jsonObject.toJSONString(), DrzStoreResponse.class);
                if (response != null) {
                    if (response.model != null) {
                        DrzStoreModel storeModel = response.model;
                        if (callback != null) {
                            // dataList and totalCount are passed on as parsed, so either may be
                            // null. totalCount stays a string for the caller to convert.
                            callback.onGetProducts(storeModel.dataList, storeModel.totalCount);
                        }
                    }
                }

                if (callback != null) {
                    // Called after every successful response, including one that already delivered
                    // products, so callers can treat it as the single end-of-request signal.
                    callback.onRequestTerminaled();
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                if (callback != null) {
                    callback.onRequestTerminaled();
                }
            }
        });

    }

    /**
     * Any successful response counts as a removal; the body is not inspected.
     */
    public void removeItem(String itemId, RemoveItemListener removeItemListener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.oblaren.reseller.shop.remove.product");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("itemId", itemId);
        mtopRequest.setData(jsonObject.toJSONString());

        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                if (removeItemListener != null) {
                    removeItemListener.onRemoveItemSuccess();
                }

            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                if (removeItemListener != null) {
                    removeItemListener.onRemoveItemFailed();
                }
            }
        });
    }

    /**
     * Only non-empty arguments are put in the body, so a null or empty field is left out of the
     * request. For example, ("", "", url) sends shopLogoUrl alone.
     */
    public void editShopInfo(String shopName, String shopMobile, String shopLogoUrl, IEditShopInfoCallback editShopInfoCallback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.reseller.app.shop.info.edit");
        mtopRequest.setVersion("1.0");
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(shopName)) {
            jsonObject.put("shopName", shopName);
        }
        if (!TextUtils.isEmpty(shopMobile)) {
            jsonObject.put("shopPhoneNumber", shopMobile);
        }
        if (!TextUtils.isEmpty(shopLogoUrl)) {
            jsonObject.put("shopLogoUrl", shopLogoUrl);
        }
        mtopRequest.setData(jsonObject.toJSONString());


        // editShopInfoCallback is called on both paths without a null check, so a callback must be
        // supplied.
        userMtopClient.startRequest(mtopRequest, true, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject jsonObject) {
                // A response without a model is reported as "response parse error", not as a
                // success.
                DrzStoreInfoResponse response = JSON.parseObject(jsonObject.toJSONString(), DrzStoreInfoResponse.class);
                if (response != null && response.model != null) {
                    editShopInfoCallback.onUpdateSuccess(response.model);
                } else {
                    editShopInfoCallback.onUpdateError("response parse error");
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorCode) {
                editShopInfoCallback.onUpdateError(errorCode);
            }
        });
    }
}
