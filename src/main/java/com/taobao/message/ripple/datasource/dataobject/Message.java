/*
 * Holds one chat message with a generic body: sender and receiver, send, create, modify and server
 * times, status, type, summary, and two string maps, ext and localData. The static clone copies a
 * message so that its two maps are independent of the source's. listClone applies that copy to
 * each element of a list. Every other member is a plain accessor.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloneable lets the static clone below call Object.clone without CloneNotSupportedException.
 */
public class Message<BODY> implements Cloneable {
    private Code messageCode;
    private Code sessionCode;
    private int senderAccountType;
    private String senderId;
    private int receiverAccountType;
    private String receiverId;
    private long sendTime;
    private int status;
    private String summary;
    private int type;
    private BODY body;
    private Map<String,String> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;
    private String desc;
    /**
     * 判断数据是否来源于本地，比如预置消息，本地表情消息等。
     */
    private boolean generateFromLocal = false;


    /**
     * Like ext, this map is replaced by a fresh copy when the message is cloned.
     */
    private Map<String,String> localData;

    private String fromTaskId;

    public Code getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Code messageCode) {
        this.messageCode = messageCode;
    }

    public Code getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
    }

    public int getSenderAccountType() {
        return senderAccountType;
    }

    public void setSenderAccountType(int senderAccountType) {
        this.senderAccountType = senderAccountType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getReceiverAccountType() {
        return receiverAccountType;
    }

    public void setReceiverAccountType(int receiverAccountType) {
        this.receiverAccountType = receiverAccountType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BODY getBody() {
        return body;
    }

    public void setBody(BODY body) {
        this.body = body;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Map<String, String> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public boolean getGenerateFromLocal() {
        return generateFromLocal;
    }

    public void setGenerateFromLocal(boolean generateFromLocal) {
        this.generateFromLocal = generateFromLocal;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    /**
     * Lists every field except fromTaskId.
     */
    @Override
    public String toString() {
        return "Message{" +
                "messageCode=" + messageCode +
                ", sessionCode=" + sessionCode +
                ", senderAccountType=" + senderAccountType +
                ", senderId='" + senderId + '\'' +
                ", receiverAccountType=" + receiverAccountType +
                ", receiverId='" + receiverId + '\'' +
                ", sendTime=" + sendTime +
                ", status=" + status +
                ", summary='" + summary + '\'' +
                ", type=" + type +
                ", body=" + body +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", desc='" + desc + '\'' +
                ", generateFromLocal=" + generateFromLocal +
                ", localData=" + localData +
                '}';
    }

    /**
     * Object.clone makes a shallow copy, so the codes, body and strings stay shared with the
     * source. Only ext and localData are copied into new maps. If copying fails, including on a
     * null source, debug builds throw IllegalStateException and other builds return the source
     * itself, which may be null.
     */
    public static Message clone(Message source){
        try {
            Message cloneMessage = (Message) source.clone();
            // The maps are created before the null checks, so a copy always has non-null maps; a
            // null map in the source becomes an empty one.
            cloneMessage.ext = new HashMap<>();
            cloneMessage.localData = new HashMap<>();
            if(source.ext != null){
                cloneMessage.ext.putAll(source.ext);
            }
            if(source.localData != null){
                cloneMessage.localData.putAll(source.localData);
            }
            return cloneMessage;
        } catch (Exception e) {
            if(Env.isDebug()){
                throw new IllegalStateException(e);
            }else{
                return source;
            }
        }
    }

    /**
     * A null or empty list comes back as the same instance; any other list yields a new ArrayList
     * of per-element copies, in order.
     */
    public static List<Message> listClone(List<Message> messageList){
        if(messageList == null || messageList.isEmpty()){
            return messageList;
        }
        List<Message> ret = new ArrayList<>();
        for(Message message : messageList){
            ret.add(clone(message));
        }
        return ret;
    }
}
