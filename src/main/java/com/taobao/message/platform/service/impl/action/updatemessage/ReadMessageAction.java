/*
 * Marks messages as read, both locally and on the server. getChangeRecorder turns each unread chat
 * message into a change record whose body has its read status set to 1. sendMtopRequest reports
 * the session and message ids to the server as a click-message request. getMessageUpdateType
 * labels these updates "message_read".
 */
package com.taobao.message.platform.service.impl.action.updatemessage;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.tree.MessageBoxTree;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.platform.mtop.clickmessage.MtopImbaReceiverUserMessageServiceClickMessageRequest;
import com.taobao.message.platform.mtop.clickmessage.MtopImbaReceiverUserMessageServiceClickMessageResponse;
import com.taobao.message.platform.service.impl.IEventPoster;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class ReadMessageAction extends BaseUpdateMessageAction {

  public ReadMessageAction(String identifier, MessageDatasource messageDatasource,
      MessageBoxTree messageBoxTree,
      SessionDatasource sessionDatasource, FolderRepository folderRepository,
      NodeRepository nodeRepository, IEventPoster iEventPoster) {
    super(identifier, messageDatasource, messageBoxTree, sessionDatasource, folderRepository,
        nodeRepository, iEventPoster);
  }

  /**
   * Adds a record only for messages whose body is a ChatMessageBody with read status 0, so the
   * result may be shorter than the input or empty.
   */
  @Override protected List<ChangedRecoder> getChangeRecorder(List<Message> changedMessageList) {
    List<ChangedRecoder> recoderList = new ArrayList<ChangedRecoder>();
    for (Message message : changedMessageList) {
      ChangedRecoder changedRecoder = new ChangedRecoder();

      changedRecoder.setEntryCode(message.getMessageCode());
      try {
        if (message.getBody() != null && message.getBody() instanceof ChatMessageBody) {
          ChatMessageBody body = (ChatMessageBody) message.getBody();
          if (body.getReadStatus() == 0) {
            // This changes the message's own body object in place, not a copy.
            body.setReadStatus(1);
            // The whole body is stored as a JSON string under the key "body", so the change
            // replaces the entire body rather than one field.
            String bodyJsonString = JSON.toJSONString(body);
            Map<String, Object> bodyMap = new HashMap<String, Object>();
            bodyMap.put("body", bodyJsonString);

            changedRecoder.setChangedMap(bodyMap);
            // Each record gets its own timestamp, taken when the record is built.
            changedRecoder.setChangedTime(System.currentTimeMillis());
            recoderList.add(changedRecoder);
          }
        }
      } catch (Exception e) {
        // A failure on one message only prints a stack trace and skips that message; the loop goes
        // on with the rest.
        e.printStackTrace();
      }
    }
    return recoderList;
  }

  @Override protected void sendMtopRequest(String sessionCode, String entryCodes) {
    MtopImbaReceiverUserMessageServiceClickMessageRequest request =
        new MtopImbaReceiverUserMessageServiceClickMessageRequest();
    request.setSessionId(sessionCode);
    request.setMessageIds(entryCodes);
    // Both callbacks are empty, so the server's answer and any error are ignored.
    IRemoteListener listener = new IRemoteListener() {
      @Override public void onError(int i, MtopResponse mtopResponse, Object o) {

      }

      @Override public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
          Object o) {

      }
    };
    // The request is sent asynchronously, so this method returns without waiting for a reply.
    ConnectionAdapterManager.instance().getConnection(1)
        .asyncRequest(MtopConvert.inputDoToMtopRequest(request),
            MtopImbaReceiverUserMessageServiceClickMessageResponse.class, listener);
  }

  @Override protected String getMessageUpdateType() {
    return "message_read";
  }
}
