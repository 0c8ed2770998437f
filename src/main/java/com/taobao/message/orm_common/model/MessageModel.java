/*
 * Holds one chat message as a mutable bean whose fields mirror the columns that MessageModelDao
 * writes and reads. The body, ext and localData are kept as objects here and turned into text by
 * the Dao. Values arrive through the full constructor, which readEntity uses when a row is read,
 * or through the setters. restoreSenseableData puts back field values keyed by field name,
 * applying each only when its runtime type matches the field. queryTime and queryId have no column
 * in the Dao and change only through their setters.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * Subclass of ChangeSenseableModel; restoreSenseableData below is its override for putting back
 * recorded field values.
 */
public class MessageModel extends ChangeSenseableModel implements Cloneable{
  /**
   * Row key, null until the row is inserted; MessageModelDao.updateKeyAfterInsert then stores the
   * generated row id here.
   */
  private Long id;

  /**
   * Starts as an empty string because the Dao binds it without a null check into a NOT NULL
   * column; sessionId and clientCode below start empty for the same reason.
   */
  private String messageId = "";

  private String sessionId = "";

  private int senderAccountType;

  /**
   * senderId, receiverId, summary and desc may be null; the Dao leaves their slots unbound, so
   * they are stored as SQL NULL and read back as null.
   */
  private String senderId;

  private int receiverAccountType;

  private String receiverId;

  private long sendTime;

  private String clientCode = "";

  private long serverId;

  private int status;

  private String summary;

  private int type;

  /**
   * Stored in the BODY text column through MessageBodyConvert; a null body is written as NULL and
   * comes back as null without calling the converter.
   */
  private ChatMessageBody body;

  /**
   * Stored in the EXT text column through a MapConvert; a null map leaves the column NULL.
   */
  private Map<String, String> ext;

  private long createTime;

  private long modifyTime;

  private long serverTime;

  private int cardType;

  private String desc;

  /**
   * Persisted in LOCAL_DATA through its own MapConvert instance, separate from the one used for
   * ext.
   */
  private Map<String, String> localData;
  /**
   * 是否从本地直接插入
   */
  private boolean generateFromLocal;

  /**
   * Stays -1 for instances built by the no-arg constructor; the full constructor overwrites it
   * with the value passed in.
   */
  private int templateType = -1;

  /**
   * Has no column in MessageModelDao, so it is never saved or loaded; a model built by readEntity
   * keeps 0 here, and so does queryId.
   */
  private long queryTime = 0;

  private long queryId = 0;

  /**
   * Builds an empty model to be filled through setters; templateType stays -1 and both query
   * fields stay 0.
   */
  public MessageModel() {
    this.templateType = -1;
    this.queryTime = 0;
    this.queryId = 0;
  }

  /**
   * Takes every persisted field in the Dao's column order, with templateType before cardType to
   * match ordinals 18 and 19; readEntity(Cursor, int) calls it. queryTime and queryId are not
   * parameters and keep 0. The body and both maps are kept as the references passed in.
   */
  public MessageModel(Long id, String messageId, String sessionId, int senderAccountType,
                      String senderId, int receiverAccountType, String receiverId, long sendTime,
                      String clientCode, long serverId, int status, String summary, int type,
                      ChatMessageBody body, Map<String, String> ext, long createTime, long modifyTime,
                      long serverTime, int templateType, int cardType, String desc, Map<String, String> localData, boolean generateFromLocal) {
    this.id = id;
    this.messageId = messageId;
    this.sessionId = sessionId;
    this.senderAccountType = senderAccountType;
    this.senderId = senderId;
    this.receiverAccountType = receiverAccountType;
    this.receiverId = receiverId;
    this.sendTime = sendTime;
    this.clientCode = clientCode;
    this.serverId = serverId;
    this.status = status;
    this.summary = summary;
    this.type = type;
    this.body = body;
    this.ext = ext;
    this.createTime = createTime;
    this.modifyTime = modifyTime;
    this.serverTime = serverTime;
    this.templateType = templateType;
    this.cardType = cardType;
    this.desc = desc;
    this.localData = localData;
    this.generateFromLocal = generateFromLocal;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getMessageId() {
    return this.messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public int getSenderAccountType() {
    return this.senderAccountType;
  }

  public void setSenderAccountType(int senderAccountType) {
    this.senderAccountType = senderAccountType;
  }

  public String getSenderId() {
    return this.senderId;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  public int getReceiverAccountType() {
    return this.receiverAccountType;
  }

  public void setReceiverAccountType(int receiverAccountType) {
    this.receiverAccountType = receiverAccountType;
  }

  public String getReceiverId() {
    return this.receiverId;
  }

  public void setReceiverId(String receiverId) {
    this.receiverId = receiverId;
  }

  public long getSendTime() {
    return this.sendTime;
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
  }

  public String getClientCode() {
    return this.clientCode;
  }

  public void setClientCode(String clientCode) {
    this.clientCode = clientCode;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getSummary() {
    return this.summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public ChatMessageBody getBody() {
    return this.body;
  }

  public void setBody(ChatMessageBody body) {
    this.body = body;
  }

  public Map<String, String> getExt() {
    return this.ext;
  }

  public void setExt(Map<String, String> ext) {
    this.ext = ext;
  }

  public long getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public long getModifyTime() {
    return this.modifyTime;
  }

  public void setModifyTime(long modifyTime) {
    this.modifyTime = modifyTime;
  }

  public long getServerTime() {
    return this.serverTime;
  }

  public void setServerTime(long serverTime) {
    this.serverTime = serverTime;
  }

  public int getTemplateType() {
    return templateType;
  }

  public void setTemplateType(int templateType) {
    this.templateType = templateType;
  }

  public int getCardType() {
    return cardType;
  }

  public void setCardType(int cardType) {
    this.cardType = cardType;
  }

  public long getQueryTime() {
    return queryTime;
  }

  public void setQueryTime(long queryTime) {
    this.queryTime = queryTime;
  }

  public long getQueryId() {
    return queryId;
  }

  public void setQueryId(long queryId) {
    this.queryId = queryId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getServerId() {
    return serverId;
  }

  public void setServerId(long serverId) {
    this.serverId = serverId;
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

  /**
   * Named with get rather than is; the Dao calls it to bind 1 or 0 into GENERATE_FROM_LOCAL.
   */
  public boolean getGenerateFromLocal() {
    return generateFromLocal;
  }

  public void setGenerateFromLocal(boolean generateFromLocal) {
    this.generateFromLocal = generateFromLocal;
  }

  /**
   * Covers every field, including the unpersisted queryTime and queryId; string fields are
   * single-quoted, a null prints as null, and the body and maps print through their own toString.
   */
  @Override
  public String toString() {
    return "MessageModel{" +
        "id=" + id +
        ", messageId='" + messageId + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", senderAccountType=" + senderAccountType +
        ", senderId='" + senderId + '\'' +
        ", receiverAccountType=" + receiverAccountType +
        ", receiverId='" + receiverId + '\'' +
        ", sendTime=" + sendTime +
        ", clientCode='" + clientCode + '\'' +
        ", serverId=" + serverId +
        ", status=" + status +
        ", summary='" + summary + '\'' +
        ", type=" + type +
        ", body=" + body +
        ", ext=" + ext +
        ", createTime=" + createTime +
        ", modifyTime=" + modifyTime +
        ", serverTime=" + serverTime +
        ", templateType=" + templateType +
        ", cardType=" + cardType +
        ", desc='" + desc + '\'' +
        ", localData=" + localData +
        ", generateFromLocal=" + generateFromLocal +
        ", queryTime=" + queryTime +
        ", queryId=" + queryId +
        '}';
  }

  /**
   * Puts back values from a map keyed by field name; for example {"status": 3, "sendTime": 1000L}
   * sets status to 3 and sendTime to 1000. Each key is checked on its own, so absent keys leave
   * their fields untouched. A value is applied only when its boxed type matches the field: an
   * Integer under sendTime, or a null value, is skipped, so this never clears a field to null.
   * queryTime and queryId have no branch and are never restored.
   */
  @Override
  public void restoreSenseableData(Map<String, Object> dirtyFields) {
    // A null or empty map returns without changing any field.
    if(null != dirtyFields && !dirtyFields.isEmpty()) {
      if (dirtyFields.containsKey("createTime")) {
        Object value = dirtyFields.get("createTime");
        if(value instanceof Long) {
          this.setCreateTime((Long) value);
        }
      }
      if (dirtyFields.containsKey("modifyTime")) {
        Object value = dirtyFields.get("modifyTime");
        if(value instanceof Long) {
          this.setModifyTime((Long) value);
        }
      }
      if (dirtyFields.containsKey("serverTime")) {
        Object value = dirtyFields.get("serverTime");
        if(value instanceof Long) {
          this.setServerTime((Long) value);
        }
      }
      if (dirtyFields.containsKey("id")) {
        Object value = dirtyFields.get("id");
        if(value instanceof Long) {
          this.setId((Long) value);
        }
      }
      if (dirtyFields.containsKey("messageId")) {
        Object value = dirtyFields.get("messageId");
        if(value instanceof String) {
          this.setMessageId((String) value);
        }
      }
      if (dirtyFields.containsKey("sessionId")) {
        Object value = dirtyFields.get("sessionId");
        if(value instanceof String) {
          this.setSessionId((String) value);
        }
      }
      if (dirtyFields.containsKey("senderAccountType")) {
        Object value = dirtyFields.get("senderAccountType");
        if(value instanceof Integer) {
          this.setSenderAccountType((Integer) value);
        }
      }
      if (dirtyFields.containsKey("senderId")) {
        Object value = dirtyFields.get("senderId");
        if(value instanceof String) {
          this.setSenderId((String) value);
        }
      }
      if (dirtyFields.containsKey("receiverAccountType")) {
        Object value = dirtyFields.get("receiverAccountType");
        if(value instanceof Integer) {
          this.setReceiverAccountType((Integer) value);
        }
      }
      if (dirtyFields.containsKey("receiverId")) {
        Object value = dirtyFields.get("receiverId");
        if(value instanceof String) {
          this.setReceiverId((String) value);
        }
      }
      if (dirtyFields.containsKey("sendTime")) {
        Object value = dirtyFields.get("sendTime");
        if(value instanceof Long) {
          this.setSendTime((Long)value);
        }
      }
      if (dirtyFields.containsKey("clientCode")) {
        Object value = dirtyFields.get("clientCode");
        if(value instanceof String) {
          this.setClientCode((String) value);
        }
      }
      if (dirtyFields.containsKey("serverId")) {
        Object value = dirtyFields.get("serverId");
        if(value instanceof Long) {
          this.setServerId((Long) value);
        }
      }
      if (dirtyFields.containsKey("status")) {
        Object value = dirtyFields.get("status");
        if(value instanceof Integer) {
          this.setStatus((Integer) value);
        }
      }
      if (dirtyFields.containsKey("summary")) {
        Object value = dirtyFields.get("summary");
        if(value instanceof String) {
          this.setSummary((String) value);
        }
      }
      if (dirtyFields.containsKey("type")) {
        Object value = dirtyFields.get("type");
        if(value instanceof Integer) {
          this.setType((Integer) value);
        }
      }
      if (dirtyFields.containsKey("body")) {
        Object value = dirtyFields.get("body");
        if(value instanceof ChatMessageBody) {
          this.setBody((ChatMessageBody) value);
        }
      }
      if (dirtyFields.containsKey("ext")) {
        Object value = dirtyFields.get("ext");
        // Only the Map type is checked; its keys and values are cast unchecked to String and the
        // map is stored as given.
        if(value instanceof Map) {
          this.setExt((Map<String, String>) value);
        }
      }
      if (dirtyFields.containsKey("templateType")) {
        Object value = dirtyFields.get("templateType");
        if(value instanceof Integer) {
          this.setTemplateType((Integer) value);
        }
      }
      if (dirtyFields.containsKey("cardType")) {
        Object value = dirtyFields.get("cardType");
        if(value instanceof Integer) {
          this.setCardType((Integer) value);
        }
      }
      if (dirtyFields.containsKey("desc")) {
        Object value = dirtyFields.get("desc");
        if(value instanceof String) {
          this.setDesc((String)value);
        }
      }
      if (dirtyFields.containsKey("localData")) {
        Object value = dirtyFields.get("localData");
        if(value instanceof Map) {
          this.setLocalData((Map<String, String>) value);
        }
      }
      if (dirtyFields.containsKey("generateFromLocal")) {
        Object value = dirtyFields.get("generateFromLocal");
        // instanceof rejects null, so the setter never receives a null Boolean to unbox.
        if(value instanceof Boolean) {
          this.setGenerateFromLocal((Boolean)value);
        }
      }
    }
  }
}
