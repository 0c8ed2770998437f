package com.taobao.message.kit.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.message.TestSdk;
import com.taobao.message.kit.result.Result;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.protocol.RippleProtocolRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Protocol data is parsed by the body handler of its header type; a type without a handler is an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ProtocolParserTest {

    @Before
    public void setUp() {
        TestSdk.install();
        RippleProtocolRegister.registerRippleBodyHandler();
    }

    @Test
    public void sessionProtocolBecomesASession() {
        String body = "{\"typeData\":{\"sessionId\":\"s7\",\"type\":1,\"sessionData\":\"{\\\"title\\\":\\\"shop\\\"}\"}}";
        String content = "{\"header\":{\"type\":12},\"body\":" + com.alibaba.fastjson.JSON.toJSONString(body) + "}";

        Result<ProtocolInfo> result = ProtocolParser.process(content);

        assertTrue(result.isSuccess());
        Session session = (Session) result.getData().bodyEntity;
        assertEquals("s7", session.getSessionCode().getId());
        assertEquals("shop", session.getSessionData().get("title"));
    }

    @Test
    public void unknownTypeIsAnError() {
        Result<ProtocolInfo> result = ProtocolParser.process("{\"header\":{\"type\":99},\"body\":\"{}\"}");

        assertFalse(result.isSuccess());
        assertEquals("20001", result.getErrorCode());
    }
}
