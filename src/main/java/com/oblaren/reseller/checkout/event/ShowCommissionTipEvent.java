/*
 * Holds a single public View as the payload of an event.
 */
package com.oblaren.reseller.checkout.event;

import android.view.View;

/**
 * show commission tooltip event
 */
public class ShowCommissionTipEvent {
    public View view;

    public ShowCommissionTipEvent(View view){
        this.view = view;
    }
}
