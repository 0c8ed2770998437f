/*
 * Holds the message table name and its column names as string constants. They cover identifiers,
 * sender and receiver, content, status, timestamps and local-only data.
 */
package com.taobao.message.orm_common.constant;

/** The Message Model Key */
public class MessageModelKey {

    public final static String TABLE_NAME = "message";

    public final static String ID = "id";

    /**
     * ID, SERVER_ID and MESSAGE_ID name three separate columns.
     */
    public final static String SERVER_ID= "serverId";

    public final static String MESSAGE_ID = "messageId";

    public final static String SESSION_ID = "sessionId";

    /**
     * Sender and receiver are each stored as an account type column paired with an id column.
     */
    public final static String SENDER_ACCOUNT_TYPE = "senderAccountType";

    public final static String SENDER_ID = "senderId";

    public final static String RECEIVER_ACCOUNT_TYPE = "receiverAccountType";

    public final static String RECEIVER_ID = "receiverId";

    public final static String BODY = "body";

    public final static String SUMMARY = "summary";

    public final static String DESC = "desc";

    public final static String CARD_TYPE = "cardType";

    public final static String STATUS = "status";

    public final static String EXT = "ext";

    public final static String CREATE_TIME = "createTime";

    public final static String MODIFY_TIME = "modifyTime";

    public final static String SERVER_TIME = "serverTime";

    /**
     * The column for SEND_TIME is spelled "senderTime", so code should use the constant rather
     * than typing the name.
     */
    public final static String SEND_TIME = "senderTime";

    public final static String CLIENT_CODE = "clientCode";

    public final static String TEMPLATE_TYPE = "templateType";

    /**
     * The column name keeps the camel case "generateFromLocal", while the constant name does not.
     */
    public final static String GENERATEFROMLOCAL = "generateFromLocal";

    public final static String LOCAL_DATA = "localData";
}
