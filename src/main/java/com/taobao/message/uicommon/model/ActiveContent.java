package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * active content
 *
 */
@Keep
public class ActiveContent implements Serializable {

    public int version; //激活版本
    public String type; //高亮类型
    public String action;//高亮行为
    /**
     * With index 3 and length 4, characters 3 to 6 are highlighted.
     */
    public int index; //高亮起始位置
    public int length;//高亮文本长度
}
