package com.zalnotra.android.fastinbox.tree.cache;

import android.text.TextUtils;

import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory copies of what the inbox last received: its entrances (so a page opened by node id
 * finds its title and empty text) and the logged-out view's configuration.
 */
public class MsgCacheManager {

    private static final List<SessionVO> sSessions = new ArrayList<>();
    private static UserLoginConfigVo sLoginViewData;

    public static synchronized void saveSessionList(List<SessionVO> sessions) {
        sSessions.clear();
        if (sessions != null) {
            sSessions.addAll(sessions);
        }
    }

    /** The cached entrance with this node id, or null. */
    public static synchronized SessionVO getSessionByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        for (SessionVO session : sSessions) {
            if (session != null && TextUtils.equals(nodeId, session.getNodeId())) {
                return session;
            }
        }
        return null;
    }

    public static synchronized void saveLoginViewData(UserLoginConfigVo vo) {
        sLoginViewData = vo;
    }
}
