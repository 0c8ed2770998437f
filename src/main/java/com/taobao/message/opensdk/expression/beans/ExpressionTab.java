package com.taobao.message.opensdk.expression.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the expression panel: its tag, type ("emoji" or a sticker pack), icon and expressions.
 */
public class ExpressionTab implements Serializable {

    private String tag;
    private String type;
    private String icon;
    private int localDrawableId;
    private List<ExpressionInfo> list;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public List<ExpressionInfo> getList() {
        return list;
    }

    public void setList(List<ExpressionInfo> list) {
        this.list = list;
    }
}
