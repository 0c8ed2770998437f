/*
 * Serializable bundle of five strings, three messages, an account type and an icon URL, held by
 * summary and order entities.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class EarningsPromptDto implements Serializable {

    public String promptMessage;

    public String accountType;

    public String iconUrl;

    public String invalidMessage;

    public String pleaseWaitMessage;
}
