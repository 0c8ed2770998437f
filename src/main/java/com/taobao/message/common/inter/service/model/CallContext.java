package com.taobao.message.common.inter.service.model;

/**
 * Context of a call into the SDK: the identifier of the account it is made for.
 */
public class CallContext {

    private String identifier;

    public static CallContext obtain(String identifier) {
        CallContext callContext = new CallContext();
        callContext.identifier = identifier;
        return callContext;
    }

    public String getIdentifier() {
        return identifier;
    }
}
