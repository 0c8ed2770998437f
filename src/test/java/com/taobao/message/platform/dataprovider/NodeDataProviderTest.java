package com.taobao.message.platform.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.message.TestSdk;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat's message pages in a data provider: each page lands in send-time order (oldest first
 * for a message flow), a message already shown is replaced, and the UI list follows on the main
 * thread at notifyDataSetChanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NodeDataProviderTest {

    private NodeDataProvider provider;

    @Before
    public void setUp() {
        TestSdk.install();
        provider = new NodeDataProvider(TestSdk.IDENTIFIER, new DefaultChatInfo(new Code("session-s1"), TestSdk.IDENTIFIER),
                NodeDataProvider.MODE_PRIORITY_LOCAL, new Scheduler() {
                    @Override
                    public void run(BaseMsgRunnable runnable) {
                        runnable.run();
                    }
                });
        provider.reverse(true);
    }

    private static ContentNode message(String id, long sendTime, String summary) {
        Message message = new Message();
        message.setMessageCode(new Code(id, "c" + id));
        message.setSessionCode(new Code("s1"));
        message.setSendTime(sendTime);
        message.setSummary(summary);
        message.setBody(new ChatMessageBody());
        return ContentNodeBuilder.assembleMessage(message);
    }

    private static List<String> summaries(List<ContentNode> nodes) {
        List<String> result = new ArrayList<>();
        for (ContentNode node : nodes) {
            result.add(((Message) node.getEntityData()).getSummary());
        }
        return result;
    }

    @Test
    public void pagesAreMergedInSendTimeOrderAndReachTheUiList() {
        provider.addData(Arrays.asList(message("m2", 200, "two"), message("m1", 100, "one")), FetchType.FetchTypeOld);
        provider.addData(Arrays.asList(message("m3", 300, "three"), message("m2", 200, "two edited")), FetchType.FetchTypeNew);

        assertEquals(Arrays.asList("one", "two edited", "three"), summaries(provider.getDataList()));

        final boolean[] refreshed = {false};
        provider.notifyDataSetChanged(new RefreshToAdapter() {
            @Override
            public void notifyDataSetChanged() {
                refreshed[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(refreshed[0]);
        List<MessageWrapper> shown = provider.getObservableList();
        assertEquals(3, shown.size());
        assertEquals("two edited", ((MessageDO) shown.get(1).getData()).summary);
        assertEquals(300L, ((MessageDO) shown.get(2).getData()).sendTime);
    }

    @Test
    public void removedMessagesLeaveThePage() {
        List<ContentNode> page = Arrays.asList(message("m1", 100, "one"), message("m2", 200, "two"));
        provider.addData(page, FetchType.FetchTypeOld);
        provider.removeData(Arrays.asList(page.get(0)));

        assertEquals(Arrays.asList("two"), summaries(provider.getDataList()));
    }

    /** A load-more whose chat node cannot be found (filtered and started with no listener, or locating) does not block the next one. */
    @Test
    public void aFailedLoadMoreLetsTheNextOneRun() {
        NodeDataProvider noChat = new NodeDataProvider(TestSdk.IDENTIFIER, null, NodeDataProvider.MODE_PRIORITY_LOCAL, provider.mScheduler);
        noChat.loadMoreFilterSession(null, true, false, null);

        final List<String> errors = new ArrayList<>();
        GetResultListener<List<Code>, Void> listener = new GetResultListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void context) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Void context) {
                errors.add(errorCode);
            }
        };
        noChat.loadMoreFilterSession(listener, true, false, null);
        noChat.loadMoreLocate(listener, true, null);
        noChat.loadMoreLocate(listener, true, null);

        assertEquals(Collections.nCopies(3, NodeDataProvider.ERROR_CODE_EMPTY_CHATINFO), errors);
    }
}
