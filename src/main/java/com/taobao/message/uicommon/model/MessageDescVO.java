/*
 * Message description holding text, a command, a type (0 for content, 1 for state) and a list of
 * highlight ranges.
 */
package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 稳定消息desc扩展
 *
 */
@Keep
public class MessageDescVO  implements Serializable {
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_STATE = 1;
    public String content;
    public int command;
    public int type;
    /**消息高亮渲染**/
    public List<ActiveContent> activeContent;
}
