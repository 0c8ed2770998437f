package com.zalnotra.android.fastinbox.track;

import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.track.MsgSpmConstants;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.message.common.code.Code;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracking of the inbox pages. A page is "msgtabs_" + its node id (for example node 3 gives
 * "msgtabs_3" and spm "a2a0e.msgtabs_3...").
 */
public class LazMsgTrackUtils {

    public static String getSpmB(String sessionId) {
        return "msgtabs_" + sessionId;
    }

    public static String getPageName(String sessionId) {
        return getSpmB(sessionId);
    }

    private static String getSpmAB(String sessionId) {
        return MsgSpmConstants.MESSAGE_SPM_A + "." + getSpmB(sessionId);
    }

    /** What the page opened from a message reports as where it came from. */
    public static void setDefaultPageProperties(String sessionId, MessageVO messageVO, Object pageName) {
        String spm = MsgTrackUtil.assembleSpm(getSpmAB(sessionId), "messages", messageVO.getDataId());
        MsgTrackUtil.updateNextPageProperties(spm, pageName, null);
    }

    public static void clickMessageTrack(String sessionId, MessageVO messageVO) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageVO.getDataId());
        MsgTrackUtil.sendOnClickEvent(getSpmB(sessionId), "click_message", params,
                MsgTrackUtil.assembleSpm(getSpmAB(sessionId), "messages", messageVO.getDataId()));
    }

    public static void clickConversationTrack(String sessionId, ConversationBO conversationBO) {
        MsgTrackUtil.sendOnClickEvent(getSpmB(sessionId), "click_conversation", new HashMap<String, String>(),
                MsgTrackUtil.assembleSpm(getSpmAB(sessionId), "conversations", codeId(conversationBO.sessionCode)));
    }

    public static void deleteMessageTrack(String sessionId, MessageVO messageVO) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageVO.getDataId());
        MsgTrackUtil.sendOnClickEvent(getSpmB(sessionId), "click_msgdelete", params,
                getSpmAB(sessionId) + ".click_msgdelete.1");
    }

    public static void deleteConversationTrack(String sessionId, ConversationBO conversationBO) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", codeId(conversationBO.sessionCode));
        MsgTrackUtil.sendOnClickEvent(getSpmB(sessionId), "click_conversationdelete", params,
                getSpmAB(sessionId) + ".click_conversationdelete.1");
    }

    public static void sendStartShoppingTrack(String sessionId) {
        MsgTrackUtil.sendOnClickEvent(getSpmB(sessionId), "click_startshopping", new HashMap<String, String>(),
                getSpmAB(sessionId) + ".startshopping.1");
    }

    private static String codeId(Code code) {
        return code == null ? null : code.getId();
    }
}
