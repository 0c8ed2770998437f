/*
 * Serializable view object for one message in a list, generic over its content payload. It carries
 * status, direction, timestamps, sender and display data, a description block and a free-form tag.
 * The constants define the status and direction values.
 */
package com.taobao.message.uicommon.model;

import com.taobao.message.common.code.Code;

import java.io.Serializable;

/**
 * message view object
 *
 */
public class MessageVO<Content> implements Serializable {
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;
    public int status; //message status [success,fail,sending,read etc.]
    public Code code; //message code
    public String senderId;//message sender userId
    public String bizIconRes; //business logo icon
    public String name; //author name

    /**旺旺头像，业务头像、
     * IM：默认头像
     * feed：feedback封面图
     * 尽可能用干净的图片，不带高亮面积等**/
    public String headUrl;
    /**
     * Holds DIRECTION_SEND 0 or DIRECTION_RECEIVE 1. Because it is an int, it defaults to 0, which
     * is send.
     */
    public int direction;
    public long time;
    public String strTime;
    public String formatTime; //后端返回的格式化好的时间戳
    public MessageDescVO contentDes; //顶部信息流扩展
    public Content content; //消息内容扩展【比如IMDXMMessageBody】
    public Object tag;//一些自定义扩展


    public String type;//消息分类类型
    public boolean read;//谁读了我是否已读
    public boolean onTop; //是否置顶


    public String userTag;
    /**userStyle：L1,L2等;或者userStyle：黄色醒目；[L1|L2]等**/
    public String userStyle;

    public MessageVO() {
    }

    /**
     * Leaves code, senderId, strTime, formatTime, contentDes, type, read, onTop, userTag and
     * userStyle at their defaults.
     */
    public MessageVO(int status, String bizIconRes, String name,String headUrl, int direction, long time, Content content, Object tag) {
        this.status = status;
        this.bizIconRes = bizIconRes;
        this.name = name;
        this.headUrl = headUrl;
        this.direction = direction;
        this.time = time;
        this.content = content;
        this.tag = tag;
    }
}
