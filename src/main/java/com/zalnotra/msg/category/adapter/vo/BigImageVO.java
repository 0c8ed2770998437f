/*
 * Plain message data made of an image URL plus title, subtitle and body text, with no logic of its
 * own.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;

public class BigImageVO extends BaseMessageVO {
    public String imageUrl;
    public String title;
    public String subtitle;
    public String content;

}
