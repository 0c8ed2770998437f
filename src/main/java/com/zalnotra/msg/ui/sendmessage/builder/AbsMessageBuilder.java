/*
 * Collects message fields through chained setter calls and turns them into a MessageDO. Typed
 * setters fill contentMap, which is serialized to JSON as templateData, or fill localData. Each
 * subclass supplies its own fixed card type and data type ints. The self-type T lets
 * conversationCode and ext return the concrete subclass, so a chain keeps access to that
 * subclass's setters.
 */
package com.zalnotra.msg.ui.sendmessage.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsMessageBuilder<T extends AbsMessageBuilder> implements IMessageBuilder{
    protected Map<String,Object> contentMap=new HashMap<>();
    protected Map<String,String> localData=new HashMap<>();
    private Code conversationCode;
    private Map<String, String> ext;
    protected AbsMessageBuilder(){}

    /**
     * Merges every entry into contentMap, and any setter called afterwards overwrites a matching
     * key. It returns the base type, so subclass setters have to come before it in a chain.
     */
    public AbsMessageBuilder setData(Map<String,Object> data){
        contentMap.putAll(data);
        return this;
    }

    @Override
    public MessageDO build() {
        // The map is serialized at build time, so changes made to contentMap after build do not
        // reach this message's templateData.
        String templateData = JSON.toJSONString(contentMap);
        MessageDO messageDO=new MessageDO();
        messageDO.conversationCode=conversationCode;
        messageDO.templateData=templateData;
        messageDO.messageDataType=getMessageDataType();
        // ext fills both messageData and extendData. If ext was never set, both stay null.
        messageDO.messageData=ext==null?null: (Map)ext;
        messageDO.localData=localData;
        messageDO.layoutData=new HashMap<>();
        // layoutData holds only the card type, as a decimal string, for example "4" for
        // ExpressMessageBuilder.
        messageDO.layoutData.put("card",String.valueOf(getMessageCardType()));
        messageDO.extendData=ext;
        return messageDO;
    }

    public T conversationCode(Code conversationCode){
        this.conversationCode=conversationCode;
        return (T)this;
    }

    public T ext(Map<String,String> ext){
        this.ext=ext;
        return (T)this;
    }

    protected abstract int getMessageCardType();

    protected abstract int getMessageDataType();
}
