/*
 * Logs every call made through a dynamic proxy around a target object, along with the callbacks
 * that the call later receives. createProxy builds the proxy, and invoke then runs on each call.
 * It logs the method name, the thread and the arguments, swaps any listener argument for a logging
 * wrapper, calls the target by reflection and logs the return value. Each wrapper keeps the
 * target's simple class name and the called method's name, so its callback log lines can be
 * matched to the call that passed the listener in.
 */
package com.taobao.message.msgboxtree.debug;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class InfoWriteProxyHandler implements InvocationHandler {
    Object obj;
    /**
     * The proxy implements only the interfaces that getInterfaces reports for the target's own
     * class, so it can be cast to one of those but not to the concrete class; the cast to T is
     * unchecked.
     */
    public static <T>T createProxy(T obj) {
        InfoWriteProxyHandler handler = new InfoWriteProxyHandler(obj);
        return (T)Proxy.newProxyInstance(InfoWriteProxyHandler.class.getClassLoader(), obj.getClass().getInterfaces(), handler);
    }
    public InfoWriteProxyHandler(Object obj) {
        this.obj = obj;
    }
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // TAG comes from the target's class rather than the proxy's, so log lines name the real
        // implementation.
        String TAG = obj.getClass().getSimpleName();
        String methodName = method.getName();
        MessageLog.d(TAG, Thread.currentThread().getName(), " [call] method: ", methodName, ", param: ", args == null ? "/N" : Arrays.toString(args));
        if(args != null) {
            // Arguments are replaced in place in the args array, and the checks run in order with
            // the first match winning, so an argument that implements several of these listener
            // types gets only the first matching wrapper.
            for(int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if(arg instanceof EventListener) {
                    args[i] = new EventWrapper(TAG, methodName, (EventListener)arg);
                } else if(arg instanceof GetResultCacheListener) {
                    args[i] = new GetResultCacheListenerWrapper(TAG, methodName, (GetResultCacheListener)arg);
                } else if(arg instanceof GetResultListener) {
                    args[i] = new GetResultListenerWrapper(TAG, methodName, (GetResultListener)arg);
                }
            }
        }
        // Exceptions thrown by the target reach the caller as originally thrown,
        // and no return line is logged.
        Object res;
        try {
            // args is null for a method without parameters, and Method.invoke accepts that.
            res = method.invoke(obj, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The array was rewritten above, so this line prints the wrapper objects in place of the
        // original listeners.
        MessageLog.d(TAG, Thread.currentThread().getName(), " [return] method: ", methodName, ", param: ", args == null ? "/N" : Arrays.toString(args),
                ", returnValue: ", res == null ? "/N" : res);
        return res;
    }

    /**
     * Logs each event as JSON, or as an empty string for a null event, then forwards it unchanged
     * to the wrapped listener on the same thread.
     */
    private static class EventWrapper implements EventListener {
        private String tag;
        private String method;
        private EventListener eventListener;

        public EventWrapper(String tag, String method, EventListener eventListener) {
            this.tag = tag;
            this.method = method;
            this.eventListener = eventListener;
        }
        @Override
        public void onEvent(Event event) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onEvent, event: ", event == null ? "" : JSON.toJSONString(event));
            eventListener.onEvent(event);
        }

        /**
         * Two wrappers are equal when they wrap equal listeners, so a target that compares
         * listeners with equals can match the new wrapper made for a later call against one it
         * stored earlier for the same listener.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            EventWrapper that = (EventWrapper) o;

            return eventListener != null ? eventListener.equals(that.eventListener) : that.eventListener == null;
        }
    }

    /**
     * Logs each cache, success or error callback with its data serialized to JSON, then forwards
     * the same arguments to the wrapped listener.
     */
    private static class GetResultCacheListenerWrapper implements GetResultCacheListener {
        private String tag;
        private String method;
        private GetResultCacheListener listener;

        public GetResultCacheListenerWrapper(String tag, String method, GetResultCacheListener listener) {
            this.tag = tag;
            this.method = method;
            this.listener = listener;
        }
        @Override
        public void onCache(Object data, Object pre) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onCache, result: ", data == null ? "" : JSON.toJSONString(data));
            listener.onCache(data, pre);
        }

        @Override
        public void onSuccess(Object data, Object pre) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onSuccess, result: ", data == null ? "" : JSON.toJSONString(data));
            listener.onSuccess(data, pre);
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onChildError, errorCode: ", errorCode, ", errorMsg: ", errorMsg,
                    ", result: ", data == null ? "" : JSON.toJSONString(data));
            listener.onError(errorCode, errorMsg, data);
        }
    }

    /**
     * Does the same logging and forwarding as the cache wrapper, for listeners that have only
     * success and error callbacks.
     */
    private static class GetResultListenerWrapper implements GetResultListener {
        private String tag;
        private String method;
        private GetResultListener listener;

        public GetResultListenerWrapper(String tag, String method, GetResultListener listener) {
            this.tag = tag;
            this.method = method;
            this.listener = listener;
        }
        @Override
        public void onSuccess(Object data, Object pre) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onSuccess, result: ", data == null ? "" : JSON.toJSONString(data));
            listener.onSuccess(data, pre);
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object data) {
            MessageLog.d(tag, Thread.currentThread().getName(), " [callback] method: ", method, ", callbackMethod: onChildError, errorCode: ", errorCode, ", errorMsg: ", errorMsg,
                    ", result: ", data == null ? "" : JSON.toJSONString(data));
            listener.onError(errorCode, errorMsg, data);
        }
    }

}
