/*
 * Turns a JSON message string into a ProtocolInfo wrapped in a Result. process parses the whole
 * message, picks a body handler by header type and stores the handler's output in bodyEntity.
 * processHead stops after checking the header, so bodyEntity stays unset. Failures come back as
 * code 20001 results, except when Env.isDebug() is true, where a thrown exception is rethrown as
 * IllegalArgumentException.
 */
package com.taobao.message.kit.procotol;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;

public class ProtocolParser {
    
    
    @NonNull private static Result<ProtocolInfo> processImpl(String content){
        ProtocolInfo proInfo = JSON.parseObject(content, ProtocolInfo.class);
        if (proInfo != null) {
            if(proInfo.header != null){
                
                // The header type selects the handler, and an unmapped type ends with a 20001
                // result before the body is touched.
                ProtocolBodyHandler handler = ProtocolTypeMapping.getProtocolBodyHandler(proInfo.header.type);
                if (handler == null) {
                    return Result.obtain("20001", "unknow type.", null);
                }
                
                // The raw body string stays in place and the handler's output is added beside it.
                Object data = handler.process(proInfo.body);
                proInfo.bodyEntity = data;
                return Result.obtain(proInfo);
            }else {
                return Result.obtain("20001", "protocolInfo/header is null.", null);
            }
        }
        // Reached when parseObject yields null, with the same message as a missing header.
        return Result.obtain("20001", "protocolInfo/header is null.", null);
    }
    
    /**
     * 解析协议消息，包括消息头及其内容
     */
    @NonNull public static Result<ProtocolInfo> process(String content) {
        try {
            return processImpl(content);
        } catch (Exception e) {
            // Exceptions from JSON parsing and from the handler both land here. In debug they
            // propagate, otherwise the exception text becomes the error message.
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.",e);
            }
            return Result.obtain("20001",e.toString(), null);
        }
    }
    
    /**
     * 解析消息head
     */
    @NonNull
    public static Result<ProtocolInfo> processHead(String content) {

        try {
            ProtocolInfo protocolInfo = JSON.parseObject(content, ProtocolInfo.class);
            if(protocolInfo != null && protocolInfo.header != null){
                return Result.obtain(protocolInfo);
            }
            return Result.obtain("20001", "protocolInfo/header is null.", null);
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("message parse error.", e);
            }
            return Result.obtain("20001", e.toString(), null);
        }
    }
    
    
}
