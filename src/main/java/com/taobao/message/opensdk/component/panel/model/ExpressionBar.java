package com.taobao.message.opensdk.component.panel.model;

/**
 * A button of the expression panel's tab bar: the tab's icon (url or drawable), its position, whether it is selected, and its type (0 emoji, 1 stickers).
 */
public class ExpressionBar {

    private String icon;
    private int iconRes;
    private int position;
    private boolean select;
    private int type;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
