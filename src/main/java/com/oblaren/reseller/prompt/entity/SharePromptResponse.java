/*
 * Top level of the share-list response, parsed from the result JSON.
 */
package com.oblaren.reseller.prompt.entity;

import java.io.Serializable;

public class SharePromptResponse implements Serializable {
    public SharePromptModel model;

}
