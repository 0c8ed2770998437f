/*
 * Sends the two voucher calls for a seller's message: queryVoucher looks up a voucher by seller id
 * and voucher id and stores the result on the shared CollectVoucherBO, and collectVoucher then
 * claims that stored voucher. Both build a POST MsgRequest with a JSON string of parameters, name
 * a response class, and report back through the ICollectVoucherDataSource.Callback passed in.
 * collectVoucher reads msgBO.voucher, so it needs that field set on the same object, as a
 * successful queryVoucher does.
 */
package com.zalnotra.android.fastinbox.mtop.datasource;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.fastinbox.msg.adapter.bo.CollectVoucherBO;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.model.CollectVoucherModel;
import com.zalnotra.msg.mtop.response.CollectVoucherResponse;
import com.zalnotra.msg.mtop.response.QueryVoucherResponse;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class CollectVoucherDataSource implements ICollectVoucherDataSource {
    @Override
    public void queryVoucher(final CollectVoucherBO msgBO, final Callback callback) {
        // The query sends only the seller id and voucher id from the business object; the spread
        // id is first sent by collect.
        MsgRequest mMtopRequest = new MsgRequest("mtop.messagebox.app.buyer.inboxView.queryVoucher", "2.0");
        Map requestMap = new HashMap();
        requestMap.put(API_PARAM_SELLERID, msgBO.sellerId);
        requestMap.put(API_PARAM_VOUCHERID, msgBO.voucherId);
        mMtopRequest.setRequestParamsString( JSON.toJSONString(requestMap));
        mMtopRequest.setMethod(MethodEnum.POST).setUserWua(true);
        mMtopRequest.setResponseClass(QueryVoucherResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                      @Override
                      public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                          callback.onError(ERROR_TYPE_QUERY, "");
                      }

                      @Override
                      public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                          // A response with no data counts as a failed query, the same as a
                          // transport error; both report ERROR_TYPE_QUERY with an empty message.
                          if (baseOutDo != null && baseOutDo.getData() != null) {
                              // The voucher is written onto the caller's object before the
                              // callback, so onShowVoucher and a later collectVoucher both see it.
                              msgBO.voucher = ((QueryVoucherResponse)baseOutDo).getData();
                              callback.onShowVoucher(msgBO);
                          } else {
                              callback.onError(ERROR_TYPE_QUERY, "");
                          }
                      }
                  }).startRequest();
    }

    @Override
    public void collectVoucher(final CollectVoucherBO msgBO, final Callback callback) {
        MsgRequest mMtopRequest = new MsgRequest("mtop.messagebox.app.buyer.inboxView.collectVoucher", "1.0");
        Map requestMap = new HashMap();
        // All three parameters come from msgBO.voucher, not from the business object's own
        // sellerId and voucherId, so voucher must be non-null here or this line throws
        // NullPointerException.
        requestMap.put(API_PARAM_SELLERID, msgBO.voucher.getSellerId());
        requestMap.put(API_PARAM_VOUCHERID, msgBO.voucher.getVoucherId());
        requestMap.put(API_PARAM_SPREADID, msgBO.voucher.getSpreadId());
        mMtopRequest.setRequestParamsString( JSON.toJSONString(requestMap));
        mMtopRequest.setMethod(MethodEnum.POST).setUserWua(true);
        mMtopRequest.setResponseClass(CollectVoucherResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {

                     @Override
                     public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                         if (baseOutDo != null && baseOutDo.getData() != null) {
                             CollectVoucherModel mModel = ((CollectVoucherResponse)baseOutDo).getData();
                             callback.onCollectVoucher(msgBO, mModel);
                         } else {
                             // Unlike the query path, collect failures forward the response's
                             // return message to the callback.
                             callback.onError(ERROR_TYPE_COLLECT, mtopResponse.getRetMsg());
                         }
                     }

                     @Override
                     public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                         callback.onError(ERROR_TYPE_COLLECT, mtopResponse.getRetMsg());
                     }
                 }).startRequest();
    }
}
