/*
 * Carries a SKU card's title, content and three image URLs from template data.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class SkuImageBO extends MessageVO{

    public String title;
    public String content;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
}
