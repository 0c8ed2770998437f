package com.taobao.message.ripple.sync.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.TestSdk;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.inter.BaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sync data in (a protocol message from the sync channel), stored message and change event out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MessageSyncTaskTest {

    @Before
    public void setUp() {
        TestSdk.install();
        RippleManager.init(TestSdk.IDENTIFIER);
    }

    private static String protocolMessage(String messageId, String clientCode, int headerType) {
        JSONObject typeData = new JSONObject();
        typeData.put("mid", messageId);
        typeData.put("bizUnique", clientCode);
        typeData.put("sid", "s1");
        typeData.put("from", "200");
        typeData.put("fromType", 2);
        typeData.put("to", "100");
        typeData.put("toType", 1);
        typeData.put("sendTime", 1000L);
        typeData.put("summary", "hello");
        typeData.put("tempId", 1);
        JSONObject body = new JSONObject();
        body.put("typeData", typeData);
        body.put("templateData", "{\"txt\":\"hello\"}");
        JSONObject header = new JSONObject();
        header.put("type", headerType);
        header.put("version", "1");
        JSONObject protocol = new JSONObject();
        protocol.put("header", header);
        protocol.put("body", body.toJSONString());
        return protocol.toJSONString();
    }

    @Test
    public void syncedMessageIsStoredAndAnnounced() {
        MessageDatasource datasource = DataSourceManager.getInstance().get(MessageDatasource.class, TestSdk.IDENTIFIER);
        final List<Event<?>> events = new ArrayList<>();
        datasource.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                events.add(event);
            }
        });

        MessageSyncTaskFactory factory = new MessageSyncTaskFactory(TestSdk.IDENTIFIER);
        BizModel bizModel = new BizModel(7L, 1, protocolMessage("m1", "c1", 1));
        assertTrue(factory.isSupportType(0, 1, "100", bizModel));
        List<BaseTask> tasks = factory.createTasks(Collections.singletonList(bizModel));
        assertEquals(1, tasks.size());
        tasks.get(0).execute(null);

        List<Message> stored = datasource.getMessagesWithCodeList(Collections.singletonList(new Code("m1", "c1")),
                CallContext.obtain(TestSdk.IDENTIFIER));
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).getSummary());
        assertEquals("{\"txt\":\"hello\"}", ((ChatMessageBody) stored.get(0).getBody()).getTemplateData());

        assertEquals(1, events.size());
        assertEquals(EventType.MessageChangedTypeNew.name(), events.get(0).type);
        assertEquals("newMessageFromSync", events.get(0).name);
    }

    @Test
    public void otherProtocolTypesAreNotTaken() {
        MessageSyncTaskFactory factory = new MessageSyncTaskFactory(TestSdk.IDENTIFIER);
        assertFalse(factory.isSupportType(0, 1, "100", new BizModel(8L, 1, protocolMessage("m2", "c2", 5))));
    }
}
