/*
 * Handles the "orders" and "products" actions of the chat plus panel and turns the picker screens'
 * results into outgoing messages. execute() logs a click event and opens the matching selection
 * activity with mRequestCode. The selected data comes back through onBack(). sendMessage() parses
 * the JSON content by type and passes a batch of MessageDO objects to the SendMessageHandler. The
 * hosting Activity must also implement UTtracer, because execute() casts it to read tracking data.
 */
package com.zalnotra.msg.component.combinepanel.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectorders.MsgSelectOrdersActivity;
import com.zalnotra.msg.module.selectorders.entity.MessageOrderMappedProduct;
import com.zalnotra.msg.module.selectproducts.MsgSelectProductsActivity;
import com.zalnotra.msg.ui.sendmessage.SendMessageGenerator;
import com.zalnotra.msg.ui.sendmessage.SendMessageHandler;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendItemHandler implements ActionHandler, OnPageBackListener {
    private Activity mContext;
    private SendMessageHandler sendMessageHandler;
    /**
     * Passed to the order picker. Set it with setTargetId() before an "orders" action, because the
     * picker launches with whatever value is stored at that moment.
     */
    private String targetId;
    /**
     * The same request code is used for both pickers. The returned type extra, not the request
     * code, tells the results apart.
     */
    private int mRequestCode;

    public SendItemHandler(Activity context, int requestCode,
                           SendMessageHandler sendMessageHandler) {
        this.mContext = context;
        this.mRequestCode = requestCode;
        this.sendMessageHandler = sendMessageHandler;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent actionEvent) {
        // The tracer's out-params are used when present; otherwise a new map carries only the spm
        // value.
        Map<String,String> utArgs =((UTtracer)mContext).getOutParam();
        if(utArgs==null){
            utArgs = new HashMap<>();
        }
        if("orders".equals(actionEvent.action())){
            // The spm value is the tracer's A/B segment plus a fixed suffix. For example, "a.b"
            // becomes "a.b.plus.orders".
            utArgs.put("spm", ((UTtracer)mContext).getSpmABValue() + ".plus.orders");
            LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "singlechat_plus.orders_click", utArgs);
            MsgSelectOrdersActivity.startWithResult(mContext, targetId, mRequestCode);
        }else if("products".equals(actionEvent.action())){
            utArgs.put("spm", ((UTtracer)mContext).getSpmABValue() + ".plus.products");
            LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "singlechat_plus.products_click", utArgs);
            MsgSelectProductsActivity.startWithResult(mContext, mRequestCode);
        }
        // Returns false for every action, including ones that match neither branch; those are
        // ignored.
        return false;
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any successful result is handed to sendMessage(), which
        // chooses the path from the "type" extra.
        if (resultCode == Activity.RESULT_OK) {
            sendMessage(data.getStringExtra("type"),data.getStringExtra("content"));
        }
    }
    
    private void sendMessage(String type, String content) {
        // An empty or null content string is logged and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            LLog.e("msg", "content can't be empty");
            return;
        }
        if ("orders".equals(type)) {
            // The content is a JSON array of orders. Each one becomes one order message, and the
            // whole batch is sent in one onSendMessage() call.
            List<MessageOrderMappedProduct> messageOrderMappedProductList = JSON.parseArray(content,
                    MessageOrderMappedProduct.class);
            List<MessageDO> messageDOList = new ArrayList<>();
            for (MessageOrderMappedProduct orderMappedProduct : messageOrderMappedProductList) {
                MessageDO messageDO = SendMessageGenerator.generateOrderMessage(orderMappedProduct.orderTitle,orderMappedProduct.title, orderMappedProduct.orderStatus, orderMappedProduct.orderId,
                                                                    orderMappedProduct.pic, orderMappedProduct.actionUrl, null, null);
                messageDOList.add(messageDO);
            }
            sendMessageHandler.onSendMessage(messageDOList);
        } else if ("products".equals(type)) {
            List<JSONObject> jsonObjectList = JSON.parseArray(content, JSONObject.class);
            // An unparsable or empty product array sends nothing. Otherwise each JSON object
            // becomes one product message built from its named string fields.
            if (jsonObjectList != null && jsonObjectList.size() > 0) {
                List<MessageDO> messageDOList = new ArrayList<>();
                for (JSONObject jsonObject : jsonObjectList) {
                    MessageDO messageDO = SendMessageGenerator.generateProductMessage(jsonObject.getString("title"),
                                jsonObject.getString("price"), jsonObject.getString("originalPrice"),
                                jsonObject.getString("discountText"), jsonObject.getString("iconUrl"),
                                jsonObject.getString("itemId"), jsonObject.getString("skuId"), jsonObject.getString("actionUrl"),
                                null, null, jsonObject.getString("showCheckout"));
                    messageDOList.add(messageDO);
                }
                sendMessageHandler.onSendMessage(messageDOList);
            }
        }
    }
}
