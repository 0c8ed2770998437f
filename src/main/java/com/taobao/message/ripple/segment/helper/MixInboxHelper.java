/*
 * Records which time ranges of message history are stored for each session, as segments inside a
 * per-key mix inbox kept through a DAO wrapper bound to one identifier, and filters message lists
 * against those ranges. On save, saveMessageSegment groups messages by session id and builds one
 * segment spanning their send times and all their session ids. It merges that segment into each
 * session's inbox using one of the MODE_ constants and writes only the inboxes that changed, in a
 * single batch. On read, selectMessageInSegment loads the inbox for a key, picks the newest
 * segment or the one holding a given time, and keeps the messages inside it plus any generated
 * locally.
 */
package com.taobao.message.ripple.segment.helper;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.db.dao.MixInboxDaoWrapper;
import com.taobao.message.ripple.segment.MixInbox;
import com.taobao.message.ripple.segment.Segment;
import com.taobao.message.ripple.segment.SegmentTypeConstant;
import com.taobao.message.ripple.utils.MixInboxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixInboxHelper {
    /**
     * Merge modes for tryAddSegment: ADD, APPEND and REPLACE call the matching MixInbox method,
     * while NONE or any other value leaves the inbox unchanged.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_REPLACE = 1;
    public static final int MODE_APPEND = 2;
    public static final int MODE_NONE = 3;
    /**
     * Version stamped on each inbox this helper creates; a stored inbox carrying any other version
     * is discarded and recreated in findIfNotCreateMixInbox.
     */
    private static final String MIXINBOX_VERSION = "0";
    private MixInboxDaoWrapper mixInboxDaoWrapper;
    private String mIdentifier;
    private static final String TAG = "MixInboxHelper";
    /**
     * Constant true, so tryAddSegment logs the inbox before and after every merge attempt.
     */
    private static final boolean LOG_SWITCH = true;

    public MixInboxHelper(String identifier) {
        this.mIdentifier = identifier;
        // Every query, batch replace and delete in this helper goes through this wrapper, built
        // for the identifier given here.
        mixInboxDaoWrapper = new MixInboxDaoWrapper(identifier);
    }


    /**
     * 根据消息列表生成segment，时间不合法或没有会话时返回null
     */
    @Nullable
    public Segment createMessageSegment(List<Message> messageList){
        if (messageList == null || messageList.isEmpty()){
            return null;
        }
        Segment segment = new Segment();
        // Min and max start at opposite extremes so the first message sets both; send times 300,
        // 100, 200 give start 100 and end 300.
        long minSegmentStartTime = Long.MAX_VALUE;
        long maxSegmentEndTime = Long.MIN_VALUE;
        for (Message message : messageList) {
            // A single message with a send time of zero or below rejects the whole list, not just
            // that message.
            if (message.getSendTime() <= 0){//发送时间不合法
                return null;
            }
            if (message.getSendTime() < minSegmentStartTime){
                minSegmentStartTime = message.getSendTime();
            }
            if (message.getSendTime() > maxSegmentEndTime) {
                maxSegmentEndTime = message.getSendTime();
            }
            // Each message's session id joins the same segment, so a batch spanning three sessions
            // yields one segment covering all three.
            segment.addId(SessionCodeConverter.getSessionId(message.getSessionCode()));
        }
        if (minSegmentStartTime > maxSegmentEndTime){
            return null;
        }
        // Without at least one session id the segment is dropped, matching the no-session case in
        // the Javadoc.
        if (segment.getIdSet() == null || segment.getIdSet().isEmpty()){
            return null;
        }
        segment.setStartTime(minSegmentStartTime);
        segment.setEndTime(maxSegmentEndTime);
        return segment;
    }

    /**
     * With a null segment only locally generated messages survive and both bounds are reported as
     * -1; otherwise other messages are kept only when the segment contains their session id and
     * send time.
     */
    private MessageQueryResult selectMessageInSegment(List<Message> messages,@Nullable Segment segment) {
        List<Message> messagesIn = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                // Local messages bypass the segment test, so they appear even when no stored
                // segment matches.
                if (message.getGenerateFromLocal()){
                    messagesIn.add(message);
                    continue;
                }
                if (segment != null &&
                        segment.contains(SessionCodeConverter.getSessionId(message.getSessionCode()), message.getSendTime()))
                    messagesIn.add(message);
            }
        }
        final MessageQueryResult messageQueryResult = new MessageQueryResult();
        messageQueryResult.setMessages(messagesIn);
        if (segment == null){
            messageQueryResult.setSegmentStartTime(-1);
            messageQueryResult.setSegmentEndTime(-1);
        } else {
            messageQueryResult.setSegmentStartTime(segment.getStartTime());
            messageQueryResult.setSegmentEndTime(segment.getEndTime());
        }
        return messageQueryResult;
    }

    /**
     * Returns null only for a null key; a missing inbox or a missing segment still yields a result
     * holding the local messages with -1 bounds.
     */
    @Nullable
    public MessageQueryResult selectMessageInSegment(final String key,
                                                     final long minMessageTime,
                                                     final List<Message> messages,
                                                     CallContext context){
        if (key == null) {
            return null;
        }
        final MixInbox mixInbox = getMixInbox(key,context);
        if (mixInbox != null) {
            Segment segment;
            if (minMessageTime < 0){// 初始拉取：取最新的segment
                segment = mixInbox.findSegment(SegmentTypeConstant.TYPE_MESSAGE, FetchType.FetchTypeNew);
            } else {// 按minMessageTime查找所在的segment
                segment = mixInbox.findSegment(SegmentTypeConstant.TYPE_MESSAGE, minMessageTime);
            }
            if (segment != null) {
                return selectMessageInSegment(messages, segment);
            }
        }
        // Reached both when no inbox is stored for the key and when the inbox has no segment
        // matching the request.
        return selectMessageInSegment(messages, null);
    }

    /**
     * Queries by key alone and takes the first parsed inbox, so when several rows match, only the
     * first is used.
     */
    @Nullable
    private MixInbox getMixInbox(String identifier,
                                 CallContext context) {
        MixInboxModel mixInboxModel = new MixInboxModel();
        mixInboxModel.setKey(identifier);
        final List<MixInbox> mixInbox = MixInboxUtils.listParseMixInboxModelToMixInboxDo(mixInboxDaoWrapper.query(mixInboxModel, -1, null, context));
        if (mixInbox != null && mixInbox.size() > 0){
            return mixInbox.get(0);
        }
        return null;
    }

    /**
     * Returns the stored inbox when its version matches; otherwise a new one from MixInbox.create,
     * which exists only in memory until saveMixInbox writes it.
     */
    private MixInbox findIfNotCreateMixInbox(String identifier, CallContext context){
        MixInbox mixInbox = getMixInbox(identifier, context);
        if (mixInbox == null){
            mixInbox = MixInbox.create(MIXINBOX_VERSION,identifier);
        } else if (!MIXINBOX_VERSION.equals(mixInbox.getVersion())){//版本不一致时作废旧的mixinbox，重新创建
            mixInbox = MixInbox.create(MIXINBOX_VERSION,identifier);
        }
        return mixInbox;
    }

    /**
     * Converts all inboxes back to models and replaces them in one batch call; the returned
     * boolean is the DAO's result.
     */
    private boolean saveMixInbox(List<MixInbox> inboxes, CallContext context){
        return mixInboxDaoWrapper.replaceBatch(MixInboxUtils.listParseMixInboxDoToMixInboxModel(inboxes), context);
    }

    /**
     * Groups messages by session id, keeping arrival order within each group; saveMessageSegment
     * uses only the keys.
     */
    private Map<String,List<Message>> splitBySessionId(List<Message> messages){
        final Map<String, List<Message>> messageMap = new HashMap<>(1);
        for (Message message : messages) {
            final String sessionId = SessionCodeConverter.getSessionId(message.getSessionCode());
            List<Message> messageList = messageMap.get(sessionId);
            if (messageList == null || messageList.isEmpty()){
                messageList = new ArrayList<>();
                messageMap.put(sessionId,messageList);
            }
            messageList.add(message);
        }
        return messageMap;
    }

    private boolean tryAddSegment(String identifier,
               MixInbox mixInbox,
               int type,
               Segment newSegment,
               int mode){
        // Snapshot taken before any mutation so the log in finally can show old and new JSON, even
        // if a merge call throws.
        final String oldInbox = mixInbox.toJSONString();
        boolean changed;
        try {
            // A segment the inbox already contains counts as no change in every mode, so the
            // caller will not save that inbox.
            if (mixInbox.isContainSegment(type,newSegment)){
                changed = false;
            } else if (mode == MODE_ADD) {
                mixInbox.addSegment(type,newSegment);
                changed = true;
            } else if (mode == MODE_APPEND){
                mixInbox.appendSegment(type,newSegment);
                changed = true;
            } else if (mode == MODE_REPLACE) {
                mixInbox.replaceSegment(type,newSegment);
                changed = true;
            } else {
                changed = false;
            }
        } finally {
            if (LOG_SWITCH ){
                MessageLog.d(TAG,mixInbox.hashCode() + "|" + type + "|" + newSegment.toString() + "|" + oldInbox + "|" + mixInbox.toJSONString());
            }
        }
        return changed;
    }

    /**
     * @return false：DAO下层失败；true：无需保存或保存成功
     */
    public boolean saveMessageSegment(List<Message> messages,final int mode, CallContext context){
        for (Message message : messages) {
            MessageLog.d(TAG, message.getMessageCode() + "|" + message.getSendTime());
        }
        final List<MixInbox> mixInboxes = new ArrayList<>();
        // Only the map's session ids are used: every session's inbox receives the same segment
        // built from the whole list, not one per session.
        final Map<String, List<Message>> sessionMessageMap = this.splitBySessionId(messages);
        // Null here, from an empty list, a non-positive send time or no session ids, means there
        // is nothing to record, which counts as success.
        final Segment segment = this.createMessageSegment(messages);
        if (segment == null) {
            return true;
        }
        for (Map.Entry<String, List<Message>> entry : sessionMessageMap.entrySet()) {
            final MixInbox mixInbox = findIfNotCreateMixInbox(entry.getKey(), context);
            // Stops the whole save by throwing instead of skipping a session whose inbox could not
            // be obtained.
            if (mixInbox == null) {
                throw new RuntimeException("MixInbox drop!");
            }
            // Only inboxes that actually changed are collected, so a batch with no changes never
            // reaches the DAO.
            if (tryAddSegment(entry.getKey(), mixInbox, SegmentTypeConstant.TYPE_MESSAGE, segment, mode)){
                mixInboxes.add(mixInbox);
            }
        }
        boolean mixInboxResult = true;
        if (mixInboxes.size() > 0){
            mixInboxResult = this.saveMixInbox(mixInboxes, context);
        }
        return mixInboxResult;
    }

    public void deleteAll(CallContext context){
        mixInboxDaoWrapper.deleteAll(context);
    }
}
