/*
 * Stores one newly arrived message from the payload passed to setData and, once the write
 * succeeds, posts a new-message event whose content is that single message, not a list.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.sync.common.TaskContext;

import java.util.ArrayList;
import java.util.List;

public class NewArriveMsgTask extends BaseMessageSyncTask {
    @Override
    public void execute(TaskContext taskContext) {
        Message message = convertMessage();
        if (message == null) {
            // A payload whose body is not a Message fails the task without writing anything.
            taskContext.onError();
            return;
        }
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        CallContext context = CallContext.obtain(identifier);
        List<Message> messageList = new ArrayList<>();
        messageList.add(message);
        // A single-element list because addMessages takes a list, called with the same true and 2
        // arguments as the batch sync task.
        boolean result = DataSourceManager.getInstance().get(MessageDatasource.class,identifier).addMessages(messageList, true, 2, context);
        if(result){
            EventChannelSupport messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class,identifier);
            if(messageDatasource != null){
                Event event = new Event();
                event.type = EventType.MessageChangedTypeNew.name();
                event.name = "newMessageFromSync";
                event.content = message;
                messageDatasource.postEvent(event);
            }
            // Completion does not depend on the event being posted.
            taskContext.onComplete();
        }else{
            taskContext.onError();
        }
    }

    private Message convertMessage() {
        // data must be set through setData before execute; a null data throws here.
        if (data.bodyEntity instanceof Message) {
            return (Message) data.bodyEntity;
        }
        return null;
    }
}
