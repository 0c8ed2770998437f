package com.taobao.message.msgboxtree.repository.impl;

import static org.junit.Assert.assertEquals;

import com.taobao.message.TestSdk;
import com.taobao.message.common.code.Code;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.datasource.dataobject.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree's session list read from the message store: newest conversation first, paged by the
 * conversation time (viewModifyTime), a stored session updated in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SessionRepositoryImplTest {

    private SessionRepositoryImpl repository;

    @Before
    public void setUp() {
        TestSdk.install();
        RippleManager.init(TestSdk.IDENTIFIER);
        repository = new SessionRepositoryImpl(TestSdk.IDENTIFIER);
    }

    private static Session session(String mergeTag, String id, long viewModifyTime, String title) {
        Session session = new Session();
        session.setSessionCode(new Code(id));
        session.setType(1);
        session.setEntityId(id);
        session.setMergeTag(mergeTag);
        Map<String, String> data = new HashMap<>();
        data.put("viewModifyTime", String.valueOf(viewModifyTime));
        data.put("title", title);
        session.setSessionData(data);
        return session;
    }

    private static List<String> ids(List<Session> sessions) {
        List<String> ids = new ArrayList<>();
        for (Session session : sessions) {
            ids.add(session.getSessionCode().getId());
        }
        return ids;
    }

    @Test
    public void sessionListComesNewestFirstAndPagesByTime() {
        repository.save(Arrays.asList(session("im", "s1", 100, "a"), session("im", "s2", 300, "b"), session("im", "s3", 200, "c")));

        assertEquals(Arrays.asList("s2", "s3", "s1"), ids(repository.getListByMergeTag("im", 10, -1, false)));
        assertEquals(Arrays.asList("s3", "s1"), ids(repository.getListByMergeTag("im", 10, 200, false)));
        assertEquals(Arrays.asList("s2"), ids(repository.getListByMergeTag("im", 1, -1, false)));
    }

    @Test
    public void savingAStoredSessionAgainUpdatesIt() {
        repository.save(Arrays.asList(session("shop", "s9", 100, "old")));
        repository.save(Arrays.asList(session("shop", "s9", 400, "new")));

        List<Session> sessions = repository.getListByMergeTag("shop", 10, -1, false);
        assertEquals(1, sessions.size());
        assertEquals("new", sessions.get(0).getSessionData().get("title"));
        assertEquals(400L, sessions.get(0).getSortTime());
    }
}
