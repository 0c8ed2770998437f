/*
 * Abstract event contract: a unique identifier and a validity test.
 */
package com.oblaren.reseller.middleware.ut.event;

public abstract class BaseEvent {

    public abstract String makeUniqueIdentify();

    public abstract boolean hasValidEvent();


}
