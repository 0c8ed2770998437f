/*
 * Carries a review card's texts, icon URL, active star count, and one image URL per star position.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class ReviewBO extends MessageVO{

    public String title;
    public String content;
    public int activeStars;
    public String imageUrl;
    public String star1Url;
    public String star2Url;
    public String star3Url;
    public String star4Url;
    public String star5Url;
}
