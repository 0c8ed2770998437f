/*
 * Shared constants for message features: a menu SDK version, small numeric defaults, string
 * session ids for second pages, custom card and data type codes, and account and namespace codes
 * for pushed operation messages.
 */
package com.zalnotra.msg.constants;

/**
 * Constants for LazMessage
 *
 */
public class LazMsgConstants {
    //version
    public static final class VERSION {
        public static final int MENU_SDK = 1;
    }

    /**
     * Each DEFAULT_VALUE_ name carries its own value, except DEFAULT_VALUE_00, which is -1 rather
     * than 0.
     */
    public static final int DEFAULT_VALUE_00 = -1;
    public static final int DEFAULT_VALUE_0 = 0;
    public static final int DEFAULT_VALUE_1 = 1;
    public static final int DEFAULT_VALUE_2 = 2;
    public static final int DEFAULT_VALUE_3 = 3;
    public static final int DEFAULT_VALUE_4 = 4;
    public static final int DEFAULT_VALUE_15 = 15;
    public static final int DEFAULT_VALUE_20 = 20;
    public static final int DEFAULT_VALUE_99 = 99;
    /**
     * String form kept beside the integer DEFAULT_VALUE_99.
     */
    public static final String DEFAULT_VALUE_99_PLUS = "99+";

    //second pages type
    public static final String SESSION_ID_ALL = "1";
    /**
     * Session ids are strings and are not in numeric order: chats is "12" while all is "1".
     */
    public static final String SESSION_ID_CHATS = "12";
    public static final String SESSION_ID_PROMOS = "2";
    public static final String SESSION_ID_ORDERS = "3";
    public static final String SESSION_ID_NOTIFICATIONS = "4";

    //自定义卡片类型
    public static final int MESSAGE_CARD_TYPE_BIG_IMAGE = 10001;
    /**
     * The card type codes 10001 and 10002 reuse the same numbers as the data type codes below, so
     * a bare code does not say which group it belongs to.
     */
    public static final int MESSAGE_CARD_TYPE_LEFT_IMAGE  = 10002;

    //自定义数据类型
    public static final int MESSAGE_DATA_TYPE_QA = 10001;
    public static final int MESSAGE_DATA_TYPE_PROMOS = 10002;
    public static final int MESSAGE_DATA_TYPE_LOGISTICS = 10003;

    //new message keys for conversation
    public static final int MESSAGE_CARD_TYPE_NEW_VOUCHER_TYPE = 20003;
    /**
     * Declared out of numeric order; the group covers 20001 to 20005 with one constant each.
     */
    public static final int MESSAGE_CARD_TYPE_SKU_TYPE = 20001;
    public static final int MESSAGE_CARD_TYPE_VOUCHER_TYPE = 20002;
    public static final int MESSAGE_CARD_TYPE_COMMENT_TYPE = 20005;
    public static final int MESSAGE_CARD_TYPE_DINAMIC_TYPE = 20004;

    //消息运营推送消息账号类型
    public static final int MESSAGE_SYNC_ACCOUNT_TYPE_BUYER  = 1;
    /**
     * Buyer accounts are 1 and seller accounts are 2.
     */
    public static final int MESSAGE_SYNC_ACCOUNT_TYPE_SELLER  = 2;

    //消息运营推送消息业务类型
    public static final int MESSAGE_SYNC_NAMESPACE_LAZADA  = 1;
}
