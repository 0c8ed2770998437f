/*
 * Serializable holder for an expression message's text and optional image URL; the one-argument
 * constructor leaves imgUrl null.
 */
package com.taobao.message.opensdk.component.msgflow.message.express;

import java.io.Serializable;

public class ExpressionContent implements Serializable {
    public String content;
    public String imgUrl;

    public ExpressionContent(String content, String imgUrl) {
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public ExpressionContent(String content) {
        this.content = content;
    }
}
