package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Config;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;
import java.util.Map;

/**
 * TreeExternalProvider
 *
 */

public interface TreeExternalProvider {

    /**
     * getNodeList
     * @param filter filter
     * @return result
     */
    List<Node> getNodeList(Node filter);

    /**
     * getMessageList
     * @param type type
     * @return result
     */
    List<Message> getMessageList(int type);

    /**
     * getStashMessageList
     * @param type type
     * @return result
     */
    List<Message> getStashMessageList(int type);

    /**
     * getExternalHandler
     * @param recipient recipient
     * @param step step
     * @param taskHandlers taskHandlers
     * @return result
     */
    List<TaskHandler> getExternalHandler(int recipient, int step, Map<TaskHandler, Config> taskHandlers);

    /**
     * getSession
     * @param retTaskStep step
     * @param targetId targetId
     * @return result
     */
    Session getSession(int retTaskStep, Code targetId);
}
