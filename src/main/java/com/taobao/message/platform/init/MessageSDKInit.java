/*
 * Sets up the message SDK at startup in a fixed order. Business hooks come first: the re-init
 * handler, the session sync handler and the Ripple database model converter. The monitors come
 * next, then the message platform itself. When orderList is given, the session list for its first
 * entry is preloaded.
 */
package com.taobao.message.platform.init;

import androidx.annotation.Nullable;

import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.MsgTreeMonitor;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.MessageInitializer;
import com.taobao.message.platform.session.SyncSessionAndEventHandle;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.db.dbmonitor.RippleMonitor;
import com.taobao.message.ripple.listener.RippleModelConverter;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.List;
import java.util.Map;

import monitor.MessageSyncMonitor;

public class MessageSDKInit {

    private static final String TAG = "MessageSDKInit";

    /**
     * @param orderList :消息列表的优先级顺序，预加载第一个
     */
    public static void init(final @Nullable List<String> orderList){
        //初始化业务逻辑：设置回调等逻辑
        initBusinessLogic();
        //初始化业务监控
        initMonitor();
        //初始化消息底座
        initMessagePlatform(orderList);
    }

    private static void initBusinessLogic(){
        //设置rebase监听
        MessageSyncFacade.getInstance().registerReInitHandler(new MessageDataReInitHandler());
        //设置会话同步监听
        MessageSyncFacade.getInstance().registerSyncSessionHandler(new SyncSessionAndEventHandle());
        // The converter fills extra fields on database models from the parsed message or session
        // before they are stored.
        RippleManager.setRippleDatabaseModelConverter(new RippleModelConverter() {
            @Override
            public MessageModel messageModelConvert(Message message, MessageModel messageModel) {
                // A null model is returned unchanged.
                if(messageModel==null){
                    return messageModel;
                }
                // cardType is looked up first, falling back to card. Only a String that parses as
                // an int sets the card type. Integer.MIN_VALUE marks "not found", so a non-string
                // value, an unparsable string, or a string equal to that minimum all leave the
                // model unchanged. For example, "12" sets 12, while an Integer 12 is ignored.
                if(messageModel.getBody()!=null && messageModel.getBody().getLayoutData()!=null){//解析cardType
                    Map<String,Object> layoutData = messageModel.getBody().getLayoutData();
                    Object o = layoutData.get("cardType");
                    if(o==null){
                        o = layoutData.get("card");
                    }
                    int card = Integer.MIN_VALUE;
                    try{
                        if(o instanceof String){
                            card= Integer.valueOf((String) o);
                        }else{
                            card = Integer.MIN_VALUE;
                        }
                    }catch (Exception e){
                        card = Integer.MIN_VALUE;
                    }
                    if(card!=Integer.MIN_VALUE){
                        messageModel.setCardType(card);
                    }
                }

                return messageModel;
            }

            @Override
            public SessionModel sessionModelConvert(Session session, SessionModel sessionModel) {
                if(sessionModel==null || sessionModel.getTarget()==null){
                    return sessionModel;
                }
                // The account type and id are read from the Session's target through the
                // userAccountType and targetId keys. The guard above checks only the model's
                // target.
                Integer accountType = ValueUtil.getInteger(session.getTarget(),"userAccountType");
                String cid = ValueUtil.getString(session.getTarget(),"targetId");
                sessionModel.setTargetAccountType(accountType);
                sessionModel.setTargetAccountId(cid);
                return sessionModel;
            }
        });
    }

    private static void initMonitor(){
        MessageSyncMonitor.init();
        RippleMonitor.init();
        MsgTreeMonitor.init();
        MsgKitMonitor.init();
    }

    private static void initMessagePlatform(@Nullable List<String> orderList){
        MessageInitializer.start(orderList);
        // Only the first entry is preloaded. A null or empty list starts the platform without
        // preloading any session.
        if(orderList!=null && !orderList.isEmpty()){
            MessageInitializer.preLoadSession(orderList.get(0));
        }
    }
}
