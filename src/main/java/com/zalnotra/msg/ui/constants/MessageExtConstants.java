/*
 * Integer codes for extended message cards and for their data payloads, kept as two numbering
 * schemes whose ranges overlap. For example, 10011 is the TPC card type but the RTM data type.
 */
package com.zalnotra.msg.ui.constants;

public class MessageExtConstants {
    /**
     * For the nine kinds that have both codes, the data code is the card code plus three: product
     * 10003 becomes 10006, and TPC 10011 becomes 10014.
     */
    public static final int MESSAGE_CARD_TYPE_PRODUCT = 10003;
    public static final int MESSAGE_CARD_TYPE_ORDER = 10004;
    public static final int MESSAGE_CARD_TYPE_VOUCHER = 10005;
    public static final int MESSAGE_CARD_TYPE_UNPAID_ORDER = 10006;
    public static final int MESSAGE_CARD_TYPE_FOLLOW = 10007;
    public static final int MESSAGE_CARD_TYPE_RTM = 10008;
    public static final int MESSAGE_CARD_TYPE_WIMO = 10009;
    public static final int MESSAGE_CARD_TYPE_TPC = 10011;
    public static final int MESSAGE_CARD_TYPE_INTERACTION = 10012;
    public static final int MESSAGE_CARD_TYPE_COI = 10010;
    /**
     * These card codes, like the 210xx codes and those from 10020 up, have no matching data code.
     */
    public static final int MESSAGE_CARD_TYPE_IMAGE_LINK = 90001;
    public static final int MESSAGE_CARD_TYPE_MULTIPLE_TYPE = 90002;
    public static final int MESSAGE_CARD_TYPE_PRESALE = 10020;
    public static final int MESSAGE_CARD_TYPE_PRODUCTLIST = 21001;
    public static final int MESSAGE_CARD_TYPE_TPC_NEW = 21002;
    public static final int MESSAGE_CARD_TYPE_REDPACKET = 10022;
    public static final int MESSAGE_CARD_TYPE_SHARE = 10021;
    public static final int MESSAGE_CARD_TYPE_WALLET_REBATE = 10023;

    public static final int MESSAGE_DATA_TYPE_RTM = 10011;
    public static final int MESSAGE_DATA_TYPE_WIMO = 10012;

    public static final int MESSAGE_DATA_TYPE_FOLLOW = 10010;

    public static final int MESSAGE_DATA_TYPE_ORDER = 10007;

    public static final int MESSAGE_DATA_TYPE_VOUCHER = 10008;

    public static final int MESSAGE_DATA_TYPE_UNPAID_ORDER = 10009;

    public static final int MESSAGE_DATA_TYPE_TPC = 10014;

    public static final int MESSAGE_DATA_TYPE_COI = 10013;

    public static final int MESSAGE_DATA_TYPE_PRODUCT = 10006;
}
