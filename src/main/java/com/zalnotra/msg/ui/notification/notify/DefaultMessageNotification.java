/*
 * Builds a chat notification for one received message. The sender's account supplies the title,
 * and the message summary supplies the ticker and text. The tap intent opens a chat page carrying
 * either the sender's account or, when none is found, the conversation. The account and
 * conversation lookups run lazily against data sources for the current identifier and are cached
 * in fields, so the title step and the intent step share one lookup. Debug builds throw
 * IllegalStateException on missing data; other builds log it and keep the defaults.
 */
package com.zalnotra.msg.ui.notification.notify;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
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

/**
 * default notification
 * not use a delegate
 */
public class DefaultMessageNotification extends BaseMessageNotification {

    private static final String TAG = "DefaultMessage";
    private ConversationDO conversationDO;
    private Account account;
    private Message message;
    /**
     * Code given at construction; it replaces the code on the converted conversation.
     */
    private Code conversationCode;

    public DefaultMessageNotification(Code sessionCode, Message message,NotificationManager nm, String identifier) {
        super(nm, identifier);
        this.message = message;
        conversationCode = sessionCode;
    }

    @Override
    protected int generateNotifyId() {
        // The same message code always gives the same id, so posting that message again updates
        // its existing notification instead of adding one.
        return message.getMessageCode().hashCode();
    }

    @Override
    protected void assembleTickerAndContent(){
        // Sets the default texts first so they stay in place when the summary or the nickname is
        // missing.
        super.assembleTickerAndContent();

        MessageLog.e(TAG, "assembleTickerAndContent, message = " + message);
        if(!TextUtils.isEmpty(message.getSummary())){
            mBuilder.setTicker(message.getSummary());
            mBuilder.setContentText(message.getSummary());
        }else{
            MessageLog.e(TAG, "message.getSummary is empty");
        }

        // The first call performs the lookup and caches any single match; putIntentSendParam in
        // the later intent step reuses it.
        Account account = getAccount();

        MessageLog.e(TAG, "account = " + account);
        if(account != null){
            if(!TextUtils.isEmpty(account.getData())){
                try{
                    // The account data is JSON whose nickName becomes the title, e.g.
                    // {"nickName":"x"} gives the title x.
                    JSONObject dataJson = JSON.parseObject(account.getData());
                    String title = ValueUtil.getString(dataJson, "nickName");
                    if(!TextUtils.isEmpty(title)){
                        mBuilder.setContentTitle(title);
                    }else{
                        if(Env.isDebug()){
                            // This throw lands in the catch below and is rethrown there, wrapped
                            // in a second IllegalStateException.
                            throw new IllegalStateException("title is null");
                        }
                    }
                }catch (Exception ex){
                    // Outside debug builds, a parse failure only logs and leaves the default
                    // title.
                    MessageLog.e(TAG, ex);

                    if(Env.isDebug()){
                        throw new IllegalStateException(ex);
                    }
                }

            }else{
                if(Env.isDebug()){
                    throw new IllegalStateException("account.data is null");
                }
            }

        } else{
            if(Env.isDebug()){
                throw new IllegalStateException("account is null");
            }
        }


    }

    @Override
    protected void putIntentSendParam(Intent intentSend) {
        Log.d(TAG,"putIntentSendParam: ");
        // Fixed chat page URI; the base class sets ACTION_VIEW and this app's package, so only
        // this app can resolve it.
        intentSend.setData(Uri.parse("http://native.m.oblaren.com/chat_page"));
        HashMap map = new HashMap();
        map.put("fromCode","push");
        // HashMap is Serializable, so it travels as a serializable extra.
        intentSend.putExtra("sendMessageExt",map);

        Account account = getAccount();
        // The account takes precedence; the conversation is looked up only when no account was
        // found.
        if (account != null) {
            intentSend.putExtra("accountType", account.getAccountType());
            intentSend.putExtra("accountId", account.getAccountId());
        } else {
            ConversationDO conversationDO = getConversationDO();
            if (conversationDO != null) {
                intentSend.putExtra("conversationDO", conversationDO);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("message->" + message + "; both account and conversationDO are empty");
                }
            }
        }

        if (message != null) {
            intentSend.putExtra("sessionCode", message.getSessionCode());
        }
    }

    /**
     * Looks up the session for the message's session code and converts it. A result is cached only
     * when exactly one session comes back, so zero or several results return null and are queried
     * again on the next call.
     */
    private ConversationDO getConversationDO() {
        if(conversationDO == null){
            List<Code> sessionCodes = new ArrayList<Code>();
            sessionCodes.add(message.getSessionCode());
            List<Session> sessionList = DataSourceManager.getInstance().get(SessionDatasource.class,mIdentifier).getSessionsWithCodeList(sessionCodes, CallContext.obtain(mIdentifier));
            if(sessionList != null && sessionList.size() == 1){
                ConversationDO conversationDO = SessionConverter.convert(sessionList.get(0), CallContext.obtain(mIdentifier));
                // The converted code is replaced by the one given to the constructor.
                conversationDO.code = this.conversationCode;
                this.conversationDO = conversationDO;
            }
        }
        return this.conversationDO;
    }

    /**
     * Queries the sender's account by sender type and id; as with the conversation, only a single
     * match is cached, and any other result yields null.
     */
    private Account getAccount() {
        if(account == null){
            int accountType = message.getSenderAccountType();
            String accountId = message.getSenderId();
            AccountQueryDTO accountQueryDTO = new AccountQueryDTO(accountType, accountId);
            List<AccountQueryDTO> queryDTOS = new ArrayList<AccountQueryDTO>();
            queryDTOS.add(accountQueryDTO);
            List<Account> accountList = com.taobao.message.profile.DataSourceManager.getInstance().get(AccountDatasource.class, mIdentifier).getAccountsWithQueryDTOLocal(queryDTOS, CallContext.obtain(mIdentifier));
            if(accountList != null && accountList.size() == 1){
                account = accountList.get(0);
            }
        }
        return account;
    }

}
