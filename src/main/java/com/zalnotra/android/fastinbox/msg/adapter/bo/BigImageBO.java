/*
 * Carries a big-image card's title, content and image URL for the list.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class BigImageBO extends MessageVO{

    public String title;
    public String content;
    public String imageUrl;
}
