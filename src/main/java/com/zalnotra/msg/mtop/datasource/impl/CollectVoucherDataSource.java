/*
 * Fetches a seller voucher and then collects it through two POST mtop calls, reporting results
 * through the caller's Callback. queryVoucher sends the seller and voucher ids from the view
 * object. On success it stores the returned voucher data back into that same object before calling
 * onShowVoucher. collectVoucher reads its ids from that stored voucher, so the voucher field must
 * be filled, normally by a successful queryVoucher, before it is called. Query failures report
 * code 0 with an empty message, while collection failures report code 1 with the server's return
 * message.
 */
package com.zalnotra.msg.mtop.datasource.impl;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.category.adapter.vo.CollectVoucherVo;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.datasource.ICollectVoucherDataSource;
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
    public void queryVoucher(final CollectVoucherVo collectVoucherVo,
                             final Callback callback) {
        // 拉取优惠券数据
        MsgRequest msgRequest = new MsgRequest("mtop.messagebox.app.buyer.inboxView.queryVoucher", "2.0");
        // The query sends only sellerId and voucherId as a flat JSON object string, e.g.
        // {"sellerId":"s1","voucherId":"v1"}, with keys in whatever order the HashMap yields.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sellerId", collectVoucherVo.sellerId);
        paramsMap.put("voucherId", collectVoucherVo.voucherId);
        msgRequest.setRequestParamsString(JSON.toJSONString(paramsMap));
        msgRequest.setMethod(MethodEnum.POST)
                .setUserWua(true)
                .setResponseClass(QueryVoucherResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i,
                                          MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo,
                                          Object o) {
                        // A missing body or a body without data is handled the same way as a
                        // network failure, so the caller sees a single error path.
                        if (baseOutDo == null || baseOutDo.getData() == null) {
                            callback.onError(0, "");
                        } else {
                            QueryVoucherResponse response = (QueryVoucherResponse) baseOutDo;

                            // The view object is updated in place, so the caller's instance now
                            // carries the voucher that collectVoucher later reads.
                            collectVoucherVo.voucher = response.getData();
                            callback.onShowVoucher(collectVoucherVo);
                        }
                    }

                    @Override
                    public void onError(int i,
                                        MtopResponse mtopResponse,
                                        Object o) {
                        // Code 0 marks a query failure, and the message here is always empty.
                        callback.onError(0, "");
                    }
                }).startRequest();
    }

    @Override
    public void collectVoucher(final CollectVoucherVo collectVoucherVo,
                               final Callback callback) {
        MsgRequest msgRequest = new MsgRequest("mtop.messagebox.app.buyer.inboxView.collectVoucher", "1.0");
        final Map<String, String> paramsMap = new HashMap<>();
        // Unlike the query, these ids come from the fetched voucher, and spreadId is added; a null
        // voucher field makes these getters throw.
        paramsMap.put("sellerId", collectVoucherVo.voucher.getSellerId());
        paramsMap.put("voucherId", collectVoucherVo.voucher.getVoucherId());
        paramsMap.put("spreadId", collectVoucherVo.voucher.getSpreadId());
        msgRequest.setRequestParamsString(JSON.toJSONString(paramsMap));
        msgRequest.setMethod(MethodEnum.POST)
                .setUserWua(true)
                .setResponseClass(CollectVoucherResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i,
                                          MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo,
                                          Object o) {
                        if (baseOutDo == null || baseOutDo.getData() == null) {
                            // Code 1 marks a collection failure and passes the server's return
                            // message to the caller.
                            callback.onError(1, mtopResponse.getRetMsg());
                        } else {
                            CollectVoucherResponse response = (CollectVoucherResponse) baseOutDo;
                            CollectVoucherModel model = response.getData();
                            // Both the original view object and the collection result go back, so
                            // the caller can tie the result to the voucher it shows.
                            callback.onCollectVoucher(collectVoucherVo, model);
                        }
                    }

                    @Override
                    public void onError(int i,
                                        MtopResponse mtopResponse,
                                        Object o) {
                        callback.onError(1, mtopResponse.getRetMsg());
                    }
                }).startRequest();
    }
}
