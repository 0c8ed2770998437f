/*
 * Decides whether a message about to be sent should be stopped by a warning dialog and, if the
 * user confirms, sends it through a separate answer request instead. check first scans the local
 * history with needCheckDialog and asks the server only when a flagged message is found; its
 * failure branches fall back to sendNormalMsg. When the server answers result true it shows a
 * QaAnswerWarningDialog. The not-send button dismisses it and calls onSendQAMsgLater; the send
 * button stores the dialog on the singleton and calls sendMsg, which posts the text and closes
 * that dialog when the response arrives. Results reach the caller only through OnCheckListener.
 */
package com.zalnotra.msg.ui.component.qaanswer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc: 弹窗的信息检查，是否需要弹这个弹窗，以及询问卖家弹窗中的结果数据处理。
 */

public class QaAnswerDialogChecker {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static QaAnswerDialogChecker mInstance;
    /**
     * Handoff from the send button's callback to sendMsg; each press overwrites it with the dialog
     * that was pressed.
     */
    private QaAnswerWarningDialog qaAnswerWarningDialog;

    private QaAnswerDialogChecker() {

    }

    /**
     * Lazily creates the one shared checker. Its dialog field is set to the dialog whose send button
     * was pressed, and sendMsg reads it once when it starts.
     */
    public static QaAnswerDialogChecker getInstance() {
        if (mInstance == null) {
            synchronized (QaAnswerDialogChecker.class) {
                mInstance = new QaAnswerDialogChecker();
            }
        }
        return mInstance;
    }

    /**
     * 检查是否需要弹窗
     * @param context
     * @param text 待发送的文本
     * @param msgDos 聊天读取的消息历史数据
     * @param buyerUserId 对方用户id
     * @param mIdentifier 唯一id
     */
    public void check(Context context, String text, List<MessageDO> msgDos, String buyerUserId, String mIdentifier, OnCheckListener checkListener) {
        // Local gate: with no flagged message in the history, no network request is made and the
        // message goes out normally at once.
        if (!needCheckDialog(msgDos)) {
            checkListener.sendNormalMsg();
            return ;
        }
        Map<String, Object> requestMap = new HashMap<>();

        // Default API name; a non-empty value under the remote key "qaanswer_needqadiv_api_key"
        // replaces it, and an empty or absent one keeps the default.
        String needQadivApiKey = "mtop.im.lzd.imcenter.seller.qa.needQADiv";
        // 远程配置中的
        String qaanswerNeedqadivApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis()
                .get("qaanswer_needqadiv_api_key");
        if (!TextUtils.isEmpty(qaanswerNeedqadivApi)) {
            needQadivApiKey = qaanswerNeedqadivApi;
        }
        requestMap.put("apiName", needQadivApiKey);
        requestMap.put("apiVersion", "1.0");
        requestMap.put("needEcode", true);
        requestMap.put("needSession", true);

        JSONObject jsonObject = new JSONObject();
        // If the seller id lookup or a JSON put throws, the check is given up and the message is
        // sent normally rather than held back.
        try {
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId(mIdentifier);
            jsonObject.put("sellerId", sellerId);
            jsonObject.put("buyerUserId", buyerUserId);
        } catch (Exception e) {
            checkListener.sendNormalMsg();
            return;
        }
        requestMap.put("requestData", jsonObject.toString());
        // The request is asynchronous, so check returns before any decision; the caller must wait
        // for one of the listener callbacks instead of sending on its own.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(requestMap, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                try {
                    // Only a 200 response whose responseData has result true shows the dialog. A
                    // 200 with a null or empty map falls back to sendNormalMsg.
                    if (200 == i) {
                        if (null != map && !map.isEmpty()) {
                            // A body that is not a String or not valid JSON throws into the catch
                            // below, which also sends normally; a body such as {"result":false} or
                            // one with no result key makes optBoolean return false.
                            String responseData = (String)map.get("responseData");
                            JSONObject outJson = new JSONObject(responseData);
                            if (outJson.optBoolean("result")) {
                                // 弹窗
                                final QaAnswerWarningDialog dialog =  new QaAnswerWarningDialog(context);
                                dialog.setListener(new QaAnswerWarningDialog.DialogBtnClickedListener() {
                                    @Override
                                    public void onNotSendBtnClicked() {
                                        dialog.dismiss();
                                        checkListener.onSendQAMsgLater();
                                    }

                                    @Override
                                    public void onSendBtnClicked() {
                                        // The dialog is not dismissed here; it stays up until
                                        // sendMsg's response arrives and its finally block closes
                                        // it.
                                        qaAnswerWarningDialog = dialog;
                                        sendMsg(context, text, buyerUserId, mIdentifier, checkListener);
                                    }
                                });
                                dialog.show();
                            } else {
                                // 不需要弹
                                checkListener.sendNormalMsg();
                            }
                        } else {
                            checkListener.sendNormalMsg();
                        }
                    } else {
                        checkListener.sendNormalMsg();
                    }
                } catch (Exception e) {
                    // Any exception in handling, including while building or showing the dialog,
                    // still lets the message go out normally.
                    checkListener.sendNormalMsg();
                }
            }
        });
    }

    /**
     * 检查判断是否需要展示弹窗，依据是否有MessageDO的templateData中的flag为1
     * @param list
     * @return
     */
    private boolean needCheckDialog(List<MessageDO> list) {
        // Returns true at the first message whose messageDataType is 1 and whose templateData JSON
        // has flag "1"; optString also turns a numeric 1 into "1". Example: [type 2, type 1
        // {"flag":"0"}, type 1 {"flag":1}] returns true at the third item. Malformed templateData
        // throws, and the whole scan then returns false even if a later message would have
        // matched.
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    MessageDO messageDo = list.get(i);
                    if (messageDo.messageDataType == 1) {
                        String templateData = messageDo.templateData;
                        if (!TextUtils.isEmpty(templateData)) {
                            JSONObject jsonObject = new JSONObject(templateData);
                            String flag = jsonObject.optString("flag");
                            if (TextUtils.equals(flag, "1")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 发送qaAnswer的消息
     */
    private void sendMsg(final Context context, String text, String buyerUserId, String mIdentifier, final OnCheckListener checkListener) {
        // Snapshot of the shared field, so a later press that replaces it does not change which
        // dialog this response closes.
        final QaAnswerWarningDialog dialog = qaAnswerWarningDialog;
        Map<String, Object> requestMap = new HashMap<>();
        // Same remote override rule as in check, under the key "qaanswer_answer_api_key".
        String answerApiKey = "mtop.im.lzd.imcenter.seller.qa.answer";
        // 远程配置中的
        String qaanswerAnswerApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis()
                .get("qaanswer_answer_api_key");
        if (!TextUtils.isEmpty(qaanswerAnswerApi)) {
            answerApiKey = qaanswerAnswerApi;
        }
        requestMap.put("apiName", answerApiKey);
        requestMap.put("apiVersion", "1.0");
        requestMap.put("needEcode", true);
        requestMap.put("needSession", true);
        JSONObject jsonObject = new JSONObject();
        // Errors here are ignored and the request is still sent with whatever fields were already
        // put.
        try {
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId(mIdentifier);
            jsonObject.put("sellerId", sellerId);
            jsonObject.put("buyerUserId", buyerUserId);
            jsonObject.put("msg", text);
        }catch (Exception e) {

        }
        requestMap.put("requestData", jsonObject.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(requestMap, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                try {
                    if (200 == i) {
                        // A 200 response with a null or empty map reports nothing to the caller;
                        // only the dialog is closed.
                        if (null != map && !map.isEmpty()) {
                            String responseData = (String)map.get("responseData");
                            JSONObject outJson = new JSONObject(responseData);
                            // Only a result of true in responseData counts as success; null
                            // checkListener is tolerated here.
                            if (outJson.optBoolean("result")) {
                            // 消息发送成功
                                if (null != checkListener) {
                                    checkListener.onSendQAMsgSuccess();
                                }
                            } else {
                                // 弹提示
                                if (!map.isEmpty()) {
                                    String retCode = (String)map.get("retCode");
                                    Toast.makeText(context, retCode, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // 弹提示
                        if (null != map && !map.isEmpty()) {
                            String retCode = (String)map.get("retCode");
                            Toast.makeText(context, retCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs for every outcome, including exceptions, so the dialog closes whether
                    // the answer was sent or not; the failure branches call no listener method, so
                    // the caller learns of a failure only through the toast.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * check ends in sendNormalMsg, or after the dialog in onSendQAMsgLater or onSendQAMsgSuccess;
     * a failed answer request calls none of these.
     */
    public interface OnCheckListener {
        /**
         * 发送普通消息
         */
        void sendNormalMsg();

        /**
         * 发送问答同步的消息,成功
         */
        void  onSendQAMsgSuccess();

        /**
         * 发送问答同步的消息，后续发送
         */
        void onSendQAMsgLater();
    }

}
