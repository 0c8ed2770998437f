/*
 * Channel types, each tied to a numeric id stored as a string; typeOf maps an int or a string back
 * to a constant.
 */
package com.taobao.message.uicommon.type;

/**
 * datasource channel type
 *
 */
public enum DataSourceType {

    /**
     * 旺信聊天渠道id
     */
    IM_CHANNEL_ID("2"),

    /**
     * 旺信企业渠道id
     */
    OFFICAL_CHANNEL_ID("3"),
    /**
     * 自译解渠道id
     */
    WX_CHANNEL_ID("1"),

    /**
     * 手机淘宝渠道
     */
    OFFICIAL_PRE_ID("-3"),

    /**
     * 未识别渠道id
     */
    UNKNOWN("-1");
    String sourceType;

    DataSourceType(String type){
        sourceType = type;
    }

    public String getType(){
        return sourceType;
    }

    /**
     * Parses the stored string, so OFFICIAL_PRE_ID gives -3 and UNKNOWN gives -1.
     */
    public int getIntType(){
        return Integer.parseInt(sourceType);
    }

    /**
     * Any value other than 1, 2, 3 or -3, including -1, falls back to UNKNOWN.
     */
    public static DataSourceType  typeOf(int type){
        if(1 == type){
            return WX_CHANNEL_ID;
        }else if(3 == type){
            return OFFICAL_CHANNEL_ID;
        }else if(2 == type){
            return IM_CHANNEL_ID;
        }else if(-3 == type){
            return OFFICIAL_PRE_ID;
        }else
            return UNKNOWN;
    }

    /**
     * Uses exact string equality, so null, " 2" or "02" all return UNKNOWN.
     */
    public static DataSourceType  typeOf(String type){
        if("1".equals(type)){
            return WX_CHANNEL_ID;
        }else if("3".equals(type)){
            return OFFICAL_CHANNEL_ID;
        }else if("2".equals(type)){
            return IM_CHANNEL_ID;
        }else if("-3".equals(type)){
            return OFFICIAL_PRE_ID;
        }else
            return UNKNOWN;
    }
}
