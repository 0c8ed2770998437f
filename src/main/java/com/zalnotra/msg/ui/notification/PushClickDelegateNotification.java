/*
 * Notification for a single message whose tap sends a broadcast to PushClickReceiver instead of
 * opening a screen directly. Ticker, text and title come from the message summary and the sender's
 * locally stored account. When no account is found, a nickname from the message's ext map is used.
 * The tap intent carries either the sender account or a converted conversation, plus message,
 * conversation and session ids. Account and conversation lookups are cached in fields after the
 * first success. In debug builds, missing title or identity data throws instead of only being
 * logged.
 */
package com.zalnotra.msg.ui.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.notification.notify.BaseMessageNotification;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushClickDelegateNotification extends BaseMessageNotification {
    private static final String TAG = "PushClickDelegateNotifi";

    private Message message;
    private Code conversationCode;
    /**
     * Filled lazily by getAccount; stays null and is looked up again on each call until a lookup
     * returns exactly one account.
     */
    private Account account;
    /**
     * Filled lazily by getConversationDO under the same one-result rule as account.
     */
    private ConversationDO conversationDO;

    public PushClickDelegateNotification(Code code,
                                         Message message, NotificationManager mNotificationManager, String identifier) {
        super(mNotificationManager, identifier);
        this.message = message;
        this.conversationCode = code;
    }

    @Override
    protected void assembleTickerAndContent() {
        // The base class runs first so that a non-empty summary overrides whatever ticker and text
        // it set.
        super.assembleTickerAndContent();
        MessageLog.d(TAG, "assembleTickerAndContent, message = " + message);
        // 1.设置消息体
        if (!TextUtils.isEmpty(message.getSummary())) {
            mBuilder.setTicker(message.getSummary());
            mBuilder.setContentText(message.getSummary());
        } else {
            MessageLog.e(TAG, "message.getSummary is empty");
        }

        Account account = getAccount();
        MessageLog.d(TAG, "account = " + account);
        if (account != null) {
            if (!TextUtils.isEmpty(account.getData())) {
                try {
                    // Account data is a JSON string; the title is its "nickName" field.
                    JSONObject jObj = JSON.parseObject(account.getData());
                    String title = ValueUtil.getString(jObj, "nickName");
                    if (!TextUtils.isEmpty(title)) {
                        // 2.设置标题
                        mBuilder.setContentTitle(title);
                    } else {
                        // In release builds a missing nickname leaves the title unset without an
                        // error.
                        if (Env.isDebug()) {
                            throw new IllegalStateException("title is null");
                        }
                    }
                } catch (Exception e) {
                    MessageLog.e(TAG, e);
                    if (Env.isDebug()) {
                        throw new IllegalStateException(e);
                    }
                }
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("account.data is null");
                }
            }
        } else {
            // Fallback order: ext "nickName" directly, else ext "account" parsed as JSON and read
            // at data.nickName, for example {"data":{"nickName":"A"}} gives "A".
            String title = null;
            Map map = message.getExt();
            if (map != null) {
                if (map.containsKey("nickName")) {
                    title = (String) map.get("nickName");
                } else {
                    JSONObject accountObject = JSON.parseObject((String) map.get("account"));
                    if (accountObject != null) {
                        JSONObject dataObject = accountObject.getJSONObject("data");
                        if (dataObject != null) {
                            title = dataObject.getString("nickName");
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(title)) {
                // 2.设置标题
                mBuilder.setContentTitle(title);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("account is null");
                }
            }
        }
    }

    @Override
    protected void putIntentSendParam(Intent intentSend) {
        Log.d(TAG, "putIntentSendParam: ");

        // Same "fromCode"="push" marker that the receiver also puts on the chat intent.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("fromCode", "push");
        intentSend.putExtra("sendMessageExt", ext);

        // 优先使用account
        Account account = getAccount();
        // The receiver forwards accountType, accountId and conversationDO; when an account is
        // found, conversationDO is not sent.
        if (account != null) {
            intentSend.putExtra("accountType", account.getAccountType());
            intentSend.putExtra("accountId", account.getAccountId());
        } else {
            // 无法获取account时，采用conversationDO方式
            ConversationDO conversationDO = getConversationDO();
            if (conversationDO != null) {
                intentSend.putExtra("conversationDO", conversationDO);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("message->" + this.message +
                            "; both account and conversationDO are empty");
                }
            }
        }
        // Conversation and message ids are derived from the message's session and message codes.
        String conversationId = MessageCodeConverter.getMessageId(this.message.getSessionCode());
        String messageId = MessageCodeConverter.getMessageId(this.message.getMessageCode());
        intentSend.putExtra("messageId", messageId);
        intentSend.putExtra("conversationId", conversationId);
        if (this.message != null) {
            intentSend.putExtra("sessionCode", this.message.getSessionCode());
        }
    }

    @Override
    protected void assembleContentIntent() {
        Application application = Env.getApplication();
        Intent i = PushClickReceiver.createIntent(application);

        // Extras are filled before wrapping. The broadcast PendingIntent below uses request code
        // 999900 plus a random value below 1000000, so separate notifications usually get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes extras on a match, and from API 30 it is
        // combined with FLAG_IMMUTABLE.
        putIntentSendParam(i);

        // 4.设置Intent
        PendingIntent pi = PendingIntent.getBroadcast(application, 999900 + notificationRandom.nextInt(1000000), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);
    }

    @Override
    protected int generateNotifyId() {
        // The same message code always yields the same id, so reposting a message replaces its
        // earlier notification.
        return message.getMessageCode().hashCode();
    }

    /**
     * Looks the session up by the message's session code and only converts when exactly one
     * session is returned; the converted code is then replaced with the code given to the
     * constructor.
     */
    private ConversationDO getConversationDO() {
        if (conversationDO == null) {
            List<Code> codeList = new ArrayList<Code>();
            codeList.add(this.message.getSessionCode());
            List<Session> sessionList = DataSourceManager.getInstance().
                    get(SessionDatasource.class, this.mIdentifier).getSessionsWithCodeList(
                    codeList, CallContext.obtain(this.mIdentifier));
            if (sessionList != null && sessionList.size() == 1) {
                conversationDO = SessionConverter.convert(sessionList.get(0),
                        CallContext.obtain(this.mIdentifier));
                conversationDO.code = this.conversationCode;
            }
        }
        return this.conversationDO;
    }

    /**
     * Queries only the local account store, keyed by the sender's account type and id.
     */
    private Account getAccount() {
        if (account == null) {
            int accountType = this.message.getSenderAccountType();
            String accountId = this.message.getSenderId();
            AccountQueryDTO accountQueryDTO = new AccountQueryDTO(accountType, accountId);
            List<AccountQueryDTO> accountQueryDTOList = new ArrayList<AccountQueryDTO>();
            accountQueryDTOList.add(accountQueryDTO);
            List<Account> accountList = com.taobao.message.profile.DataSourceManager.
                    getInstance().get(AccountDatasource.class, this.mIdentifier).
                    getAccountsWithQueryDTOLocal(
                    accountQueryDTOList,
                    CallContext.obtain(this.mIdentifier));
            if (accountList != null && accountList.size() == 1) {
                account = accountList.get(0);
            }
        }
        return account;
    }

}
