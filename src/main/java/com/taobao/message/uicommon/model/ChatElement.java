/*
 * Plain holder for a chat participant's display name, avatar URL, conversation type, user id, tag,
 * style and group nickname.
 */
package com.taobao.message.uicommon.model;

import com.taobao.message.uicommon.type.ConversationType;

/**
 * 稳定电子、稳定电子扩展对象。
 *
 */
public class ChatElement{
    /**稳定电子：名称**/
    public String showName;
    /**稳定电子：头像**/
    public String headUrl;
    public ConversationType chatType;
    public String userTag;
    /**userStyle：L1,L2等;或者userStyle：黄色醒目；[L1|L2]等**/
    public String userStyle;
    public long userId;
    /**稳定电子：group昵称**/
    public String groupNick;
}
