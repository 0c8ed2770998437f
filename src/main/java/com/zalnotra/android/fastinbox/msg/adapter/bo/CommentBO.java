/*
 * Carries a comment card's title, content and optional content image URL.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class CommentBO extends MessageVO {

    public String title;
    public String content;
    public String contentImage;
}
