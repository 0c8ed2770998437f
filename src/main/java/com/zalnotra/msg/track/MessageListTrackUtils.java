/*
 * Sends user-tracking events for the message center: item clicks and deletes, the empty-state
 * shopping button, tab entries, push switches, dynamic templates and mark-all-read. Each method
 * assembles an spm path, mostly from the session's node id through MsgTrackUtil.getSpmAB or
 * getSpmB. It then hands the path, an event name and parameters to LazUTTrackUtil or MsgTrackUtil.
 * No state is kept between calls. The dynamic-template and mark-all-read senders swallow any
 * Throwable, so a tracking failure does not reach the caller.
 */
package com.zalnotra.msg.track;

import android.content.Context;

import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MessageListTrackUtils {

    /**
     * Read-state labels; sendMarkAllReadClickTrack reports whatever status string it receives
     * under the "status" key.
     */
    public static final String MARK_READ_STATUS_EMPTY = "empty";
    public static final String MARK_READ_STATUS_READ = "read";
    public static final String MARK_READ_STATUS_UNREAD = "unread";

    /**
     * Event names usable as the status of sendPushStatusChangeTrack; "pushnotice" yields spm
     * "a2a0e.msgtabs_1.pushnotice.1".
     */
    public static final String MESSAGE_TRACK_PUSH_NOTICE_ARG1 = "pushnotice";
    public static final String MESSAGE_TRACK_CLOSE_NOTICE_ARG1 = "closenotice";

    /**
     * 设置回到message tabs页需要上传的猫眼参数
     */
    public static void setDefaultPageProperties(TabSessionVO vo, BaseVO cardVO, Object pageName) {
        // The spm takes the form "<spmAB>.messages.<messageId>"; for node id "n1" and message id
        // "m9" it is "a2a0e.msgtabs_n1.messages.m9", recorded for the next page the user opens.
        Code code = cardVO.getUniqueCode();
        StringBuilder builder = new StringBuilder();
        builder.append(MsgTrackUtil.getSpmAB(vo));
        builder.append(".");
        builder.append("messages");
        builder.append(".");
        builder.append(MessageCodeConverter.getMessageId(code));
        LazUTTrackUtil.updateNextPageProperties(builder.toString(), pageName, null);
    }

    /**
     * 点击消息条目track
     *
     * @param sessionVO
     * @param messageVO
     */
    public static void sendMessageItemClickTrack(TabSessionVO sessionVO, BaseVO messageVO) {
        Map<String, String> params = new HashMap<>();
        Code code = messageVO.getUniqueCode();
        StringBuilder builder = new StringBuilder();
        builder.append(MsgTrackUtil.getSpmAB(sessionVO));
        builder.append(".");
        builder.append("messages");
        builder.append(".");
        builder.append(MessageCodeConverter.getMessageId(code));
        params.put("spm", builder.toString());
        // bizUnique carries the message's client id next to the spm built from its message id.
        params.put("bizUnique", MessageCodeConverter.getClientId(code));
        // Only BaseMessageVO items carry a message DO, so other BaseVO types report just spm and
        // bizUnique.
        if (messageVO instanceof BaseMessageVO) {
            Map extMap = ((BaseMessageVO) messageVO).messageDO
                    .bodyExt;
            if (extMap != null) {
                // Body-ext entries are copied after spm and bizUnique, so an ext key with either
                // name replaces that entry; each value is cast to String.
                for (String key : (Set<String>) extMap.keySet()) {
                    params.put(key, (String) extMap.get(key));
                }
            }
        }
        LazUTTrackUtil.commitClickEvent(MsgTrackUtil.getSpmB(sessionVO), "click_message", params);
    }

    /**
     * 删除消息条目track
     *
     * @param sessionVO
     * @param messageVO
     */
    public static void sendMessageItemDeleteTrack(TabSessionVO sessionVO, BaseVO messageVO) {
        Map<String, String> params = new HashMap<>();
        // The message id travels as its own argument, while the spm ends in the fixed
        // ".click_msgdelete.1" segment.
        params.put("spm", MsgTrackUtil.getSpmAB(sessionVO) + ".click_msgdelete.1");
        LazUTTrackUtil.commitClickEvent(MsgTrackUtil.getSpmB(sessionVO), "click_msgdelete",
                MessageCodeConverter.getMessageId(messageVO.getUniqueCode()), null, params);
    }

    /**
     * empty状态 开始购物 track
     *
     * @param sessionVO
     */
    public static void sendStartShoppingTrack(TabSessionVO sessionVO) {
        Map<String, String> params = new HashMap<>();
        params.put("spm", MsgTrackUtil.getSpmAB(sessionVO) + ".startshopping.1");
        LazUTTrackUtil.commitClickEvent(MsgTrackUtil.getSpmB(sessionVO), "click_startshopping", params);
    }

    /**
     * 消息设置页面 开关按钮 变更
     * @param status 作为事件名(arg1)上报
     */
    public static void sendPushStatusChangeTrack(String status) {
        // The status string is both the event name and the third spm segment, so "closenotice"
        // gives spm "a2a0e.msgtabs_1.closenotice.1".
        String spmB = "msgtabs_1";
        String args1 = status;
        MsgTrackUtil.sendOnClickEvent(spmB, args1, new HashMap<String, String>(),
                MsgTrackUtil.assembleSpm(MsgSpmConstants.MESSAGE_SPM_A, spmB, args1, "1"));
    }

    /***
     * 消息页面 tab入口点击track
     *
     * @param sesstionVO
     */
    public static void sendTabChannelTrack(TabSessionVO sesstionVO) {
        String spmB = "msgtabs_1";
        String flow = "click_entries";
        Map<String, String> params = new HashMap<>();
        // For a session with node id "n1", arg1 is "click_entries.msgtabs_n1" and the spm is
        // "a2a0e.msgtabs_1.entries.msgtabs_n1".
        String arg1 = flow + "." + MsgTrackUtil.getSpmB(sesstionVO);
        MsgTrackUtil.sendOnClickEvent(spmB, arg1, params,
                MsgTrackUtil.assembleSpm(MsgSpmConstants.MESSAGE_SPM_A, spmB, "entries" , MsgTrackUtil.getSpmB(sesstionVO)));
    }

    /***
     * 系统推送开关状态track
     */
    public static void sendSystemPushTrack(Context context) { //a211g0.msgsetting.systempush.optin/optout
        // The permission is read on every call, so the event reflects the current system setting:
        // arg1 becomes "systempush_optin" or "systempush_optout".
        String optStatus = NoticationUtils.isNotificationEnabled(context) ? "optin" : "optout";
        // Passing null params lets sendOnClickEvent create the map that holds the spm.
        MsgTrackUtil.sendOnClickEvent("msgsetting", "systempush_" + optStatus, null,
                "a211g0.msgsetting.systempush." + optStatus);
    }

    public static void sendSocialEntryClickTrack() {
        String spmB = "msgtabs_1";
        String flow = "click_lazrelation";
        Map<String, String> params = new HashMap<>();
        MsgTrackUtil.sendOnClickEvent(spmB, flow, null,
                "a2a0e.msgtabs_1.lazrelation.1");
    }

    /**
     * MessageCenter动态模板点击事件
     * @param sender 模板标识
     */
    public static void sendDinamicClickTrack(String sender) {
        try {
            Map<String, String> params = new HashMap<>();
            // String.valueOf turns a null sender into the text "null" rather than a missing value.
            params.put("sender", String.valueOf(sender));
            // venture is the environment's country code, or "Unknown" if it cannot be read.
            params.put("venture", MsgTrackUtil.getCurrentCountry());
            MsgTrackUtil.sendOnClickEvent("msgtabs_1", "dynamictemplate_click", params,
                    MsgTrackUtil.assembleSpm(MsgSpmConstants.MESSAGE_SPM_A, "msgtabs_1", "dytemplate.click"));
        } catch (Throwable ignored) {
        }
    }

    /**
     * MessageCenter动态模板曝光事件
     * @param sender 模板标识
     */
    public static void sendDinamicExposureTrack(String sender) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("sender", String.valueOf(sender));
            params.put("venture", MsgTrackUtil.getCurrentCountry());
            // Sends the same sender and venture fields as the click event, but through the
            // exposure path, with an spm ending in "dytemplate.exposure".
            MsgTrackUtil.sendExposeEvent("msgtabs_1", "dynamictemplate_exposure", params,
                    MsgTrackUtil.assembleSpm(MsgSpmConstants.MESSAGE_SPM_A, "msgtabs_1", "dytemplate.exposure"));
        } catch (Throwable ignored) {
        }
    }

    /**
     * MarkAllAsReadClick点击事件
     * @param status 状态
     */
    public static void sendMarkAllReadClickTrack(String status) {
        // Any failure while building or sending the event is swallowed, as in the dynamic-template
        // senders.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("status", status);
            MsgTrackUtil.sendOnClickEvent("msgtabs_1", "markallasread_click", params,
                    MsgTrackUtil.assembleSpm(MsgSpmConstants.MESSAGE_SPM_A, "msgtabs_1", "markallasread.click"));
        } catch (Throwable ignored) {
        }
    }

}
