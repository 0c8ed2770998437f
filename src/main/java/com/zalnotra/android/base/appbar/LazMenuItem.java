/*
 * Plain data holder for a custom toolbar menu entry, identified either by a link or by a numeric
 * menu id.
 */
package com.zalnotra.android.base.appbar;

/**
 * 用户自定义菜单的模型
 */
public class LazMenuItem {

  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_LINK = "link";
  public static final String EXTRA_MENU_ID = "menuId";
  public static final String EXTRA_CALL_FLAG = "callFlag";

  /**
   * 菜单ICON的图片地址
   */
  public String icon;

  /**
   * menu item的文字名称
   */
  public String title;

  /**
   * menu item点击时打开的link
   */
  public String link;

  /**
   * 同一页面上menu item的 ID
   */
  public int menuId;

  /**
   * Neither constructor sets this, so it stays null until assigned directly; likewise menuId stays
   * 0 for link items and link stays null for id items.
   */
  public String callFlag;

  /**
   * 提供用户自定义的Menu(link)
   */
  public LazMenuItem(String icon, String title, String link) {
    this.icon = icon;
    this.title = title;
    this.link = link;
  }

  /**
   * 提供用户自定义的Menu(menu id)
   */
  public LazMenuItem(String icon, String title, int menuId) {
    this.icon = icon;
    this.title = title;
    this.menuId = menuId;
  }
}
