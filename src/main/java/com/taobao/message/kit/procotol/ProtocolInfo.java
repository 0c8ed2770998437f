/*
 * Holds one protocol message: a header with type, version, namespace and access code, the body as
 * a raw JSON string, and bodyEntity, which the parser fills from that body.
 */
package com.taobao.message.kit.procotol;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * protocol info
 */
@Keep
public class ProtocolInfo {
    
    /**
     * 协议head
     */
    public HeadInfo header;
    /**
     * 协议body的json
     */
    public String body;
    /**
     * 协议对应的实体
     */
    public Object bodyEntity;
    @Keep
    public static class HeadInfo implements Serializable{
        
        /**
         * 协议类型
         */
        public int type;
        
        /**
         * 协议版本
         */
        public String version;
        public int namespace;
        public String accessCode;
    }
    
}
