/*
 * Serializable message data with an image reference, title and body text, marked UniqueCode with
 * no method overridden here.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;

import java.io.Serializable;

/**
 * 点评卡片
 */
public class CommentVo extends BaseMessageVO  implements  Serializable,UniqueCode{
    public String contentImage;
    public String title;
    public String content;
}
