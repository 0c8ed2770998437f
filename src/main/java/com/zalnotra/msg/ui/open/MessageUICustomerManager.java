/*
 * Process-wide registry mapping each customer interface to its implementation. A registered entry
 * takes precedence; when a key has none, getMessageCustomer creates the matching Default
 * implementation, caches it and returns it, so later lookups reuse that instance. Keys without a
 * default return null.
 */
package com.zalnotra.msg.ui.open;

import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.ConcurrentHashMap;

public class MessageUICustomerManager {

    /**
     * Keys are Class objects compared by identity, so a lookup needs the exact interface that was
     * registered, not a subtype or an implementation class.
     */
    ConcurrentHashMap<Class<? extends IMessageCustomer>,IMessageCustomer> customerMap = new ConcurrentHashMap<>();

    public static MessageUICustomerManager getInstance(){
        return SingletonHolder.instance;
    }

    private MessageUICustomerManager(){

    }

    private static class SingletonHolder{
        private static MessageUICustomerManager instance = new MessageUICustomerManager();
    }

    /**
     * Replaces any earlier entry for key; impl is not checked against key, yet lookups cast it to
     * key's type.
     */
    public <T extends IMessageCustomer> boolean register(Class<T> key, IMessageCustomer impl){
        if(key == null || impl == null){
            MessageLog.e("register failed, name or service is null.");
            return false;
        }
        customerMap.put(key,impl);
        return true;
    }

    public <T extends IMessageCustomer> T getMessageCustomer(Class<T> key){
        if(key == null){
            return null;
        }
        IMessageCustomer value = customerMap.get(key);
        if(value != null){
            return (T)value;
        }
        if(key == IExtendPanelCustomer.class){
            value = new DefaultExtendPanelCustomer();
        }else if(key == IAusManager.class){
            value = new DefaultAusManager();
        }else if(key == ITitleBarCustomer.class){
            value = new DefaultTitlebarCustomer();
        }else if(key == ICommonUICustomer.class){
            value = new DefaultCommUICustomer();
        }else if(key == ICardViewCustomer.class){
            value = new DefaultCardViewCustomer();
        }
        // ConcurrentHashMap rejects null values; types without a default are not cached
        if(value != null){
            customerMap.put(key,value);
        }
        return (T)value;
    }

}
