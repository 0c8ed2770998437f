/*
 * Keeps a static registry from message type to summary transform, so each type maps to at most one
 * transform.
 */
package com.taobao.message.ripple;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.ripple.datasource.dataobject.Message;

public class RippleMessageSummaryManager {
    private static SparseArray<IMessageSummaryTransform<Message, CallContext>> messageSummaryHooks = new SparseArray<>();

    public static void registerMessageSummaryTansform(@NonNull Integer type , @NonNull IMessageSummaryTransform<Message, CallContext> transform){
        // Registering the same type again replaces the previous transform. The Integer is unboxed,
        // so a null type throws.
        messageSummaryHooks.put(type,transform);
    }

    public static IMessageSummaryTransform<Message, CallContext> getMessageSummaryTransform(@NonNull Integer type){
        // Returns null when no transform is registered for the type.
        return messageSummaryHooks.get(type);
    }

}
