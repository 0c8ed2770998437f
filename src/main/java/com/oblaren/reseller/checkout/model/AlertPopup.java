/*
 * Serializable popup content: a title, a message and one AlertButton.
 */
package com.oblaren.reseller.checkout.model;

import java.io.Serializable;

public class AlertPopup implements Serializable {

    public String title;

    public String message;

    public AlertButton actionButton;

}
