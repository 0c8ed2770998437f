/*
 * Replaces a chat message's template data with the text for the current app language, taken from
 * an "i18n" JSON map in the message body's ext. Each message node in the list is processed in
 * place, and the list is returned unchanged. For example, with an ext entry {"xx": "Hi"} and a
 * current language code of "xx", the template data becomes "Hi".
 */
package com.taobao.message.platform.task.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.NodeListActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class I18NMessageHandler<TD> extends NodeListActionHandler<TD,List<ContentNode>> {
    private static final String I18N_KEY = "i18n";
    @Override
    protected Pair<List<ContentNode>, DataInfo> nodeListAction(Task<TD> task, ExecuteStore store, List<ContentNode> contentNodes, DataInfo dataInfo) {
        if (contentNodes != null){
            for (ContentNode contentNode : contentNodes){
                // The instanceof test also rejects a null entity.
                if (contentNode.isMessageNode() && contentNode.getEntityData() instanceof Message){
                    Message message = (Message) contentNode.getEntityData();
                    i18nMessage(message);
                }
            }
        }
        return new Pair<>(contentNodes,dataInfo);
    }

    private void i18nMessage(Message message){
        // Only ChatMessageBody bodies carry the ext map read here. Other body types are left
        // alone.
        if (message.getBody() instanceof ChatMessageBody) {
            String i18nJsonString = ValueUtil.getString(((ChatMessageBody) message.getBody()).getExt(),I18N_KEY);
            if (i18nJsonString != null) {
                try {
                    JSONObject jsonObject = JSON.parseObject(i18nJsonString);
                    String key = I18NUtil.getCurrentLanguage().getCode();
                    // A language absent from the map, an empty text, or a JSON value of null keeps
                    // the existing template data.
                    if (jsonObject != null && jsonObject.containsKey(key)) {
                        String text = jsonObject.getString(key);
                        if (text != null && !text.isEmpty()) {
                            ((ChatMessageBody) message.getBody()).setTemplateData(text);
                        }
                    }
                } catch (Exception e) {
                    // Malformed i18n JSON makes parseObject throw. Release builds ignore it and
                    // keep the original text, while debug builds rethrow.
                    if (Env.isDebug()) {
                        throw e;
                    }
                }
            }
        }
    }
}
