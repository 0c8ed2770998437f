/*
 * Carries a left-image card's texts, icon URL, extra info and mask text, filled from template
 * keys.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class LeftImageBO extends MessageVO{
    public String title;
    public String subtitle;
    public String content;
    public String extraInfo;
    public String imageUrl;
    public String maskText;
}
