/*
 * Checks whether a node list holds a content node carrying a Message whose message id equals a
 * given id, and uses that check to decide on remote loading.
 */
package com.taobao.message.msgboxtree.util;

import android.text.TextUtils;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public class MessageContainUtil {

    public static boolean hasMessagIdInNodeList(List<? extends Node> list, String messageId) {
        if (TextUtils.isEmpty(messageId) || list == null || list.isEmpty()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Entries that are not content nodes, or whose entity data is not a Message, are
            // skipped; the first match returns true.
            if (list.get(i) instanceof ContentNode) {
                ContentNode curNode = (ContentNode) list.get(i);
                if (curNode != null && curNode.getEntityData() instanceof Message) {
                    Message curMessage = (Message) curNode.getEntityData();
                    if (curMessage != null) {
                        String curMessageId = curMessage.getMessageCode().getId();
                        // TextUtils.equals would also treat two nulls as equal, but messageId is
                        // known to be non-empty at this point.
                        if (TextUtils.equals(messageId, curMessageId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 判断当前消息是否需要远程请求
     * 需要远程请求的条件必须满足：1、消息数据不为空，2：消息id不为空，3：消息id存在于节点列表中
     */
    public static boolean shouldRemoteLoadData(List<? extends Node> list, String messageId) {
        // This guard is the same one the called method applies, so the result always equals
        // hasMessagIdInNodeList for the same inputs.
        if (TextUtils.isEmpty(messageId) || list == null || list.isEmpty()) {
            return false;
        }
        return hasMessagIdInNodeList(list, messageId);
    }

}
