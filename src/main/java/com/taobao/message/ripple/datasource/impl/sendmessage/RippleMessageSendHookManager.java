/*
 * Keeps one process-wide registry that maps integer keys to send hooks over message lists. The
 * send action looks a hook up by its messages' template type.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.List;

public final class RippleMessageSendHookManager {
    private static volatile RippleMessageSendHookManager instance ;

    private SparseArray<ISendMessageHook<List<Message>,CallContext>> sendMessageHooks = new SparseArray<>();

    private RippleMessageSendHookManager(){

    }

    public static RippleMessageSendHookManager getInstance(){
        if(instance == null){
            synchronized (RippleMessageSendHookManager.class){
                // Re-checking inside the lock stops two threads that both saw null from creating
                // two instances.
                if(instance == null){
                    instance = new RippleMessageSendHookManager();
                }
            }
        }
        return instance ;
    }

    /**
     * 注册扩展点，根据使用场景，注册不同hook
     * @param key 使用方注册的key，一般用templateType
     * @param hook  注册的hook
     */
    public void registerSendMessageHook(@NonNull Integer key, @NonNull ISendMessageHook<List<Message>,CallContext> hook){
        // Registering again under the same key replaces the earlier hook.
        sendMessageHooks.put(key,hook);
    }

    /**
     * 获取hook
     */
    public ISendMessageHook<List<Message>,CallContext> getSendMessageHook(@NonNull Integer key){
        // Null when nothing is registered for the key.
        return sendMessageHooks.get(key);
    }
}
