/*
 * Message data holding image URL, title, subtitle, body, extra info, image mask text and a corner
 * icon URL, all as plain strings.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;

public class LeftImageVO extends BaseMessageVO {
    public String imageUrl;
    public String title;
    public String subtitle;
    public String content;
    public String extraInfo;
    public String maskText;// 图片mask上描述
    public String iconUrl;//图片左上角角标
}
