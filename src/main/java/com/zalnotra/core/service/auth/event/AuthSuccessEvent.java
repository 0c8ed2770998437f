/*
 * Event for successful authentication; it carries the AuthAction, which is fixed at construction
 * and read back through getAction.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;
import com.zalnotra.core.service.auth.AuthAction;

public class AuthSuccessEvent extends Event {

    private final AuthAction action;

    public AuthSuccessEvent(AuthAction action) {
        this.action = action;
    }

    public AuthAction getAction() {
        return action;
    }
}
