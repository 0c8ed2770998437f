/*
 * Holds a serializable sort bar configuration as an insertion-ordered map of named widgets, each
 * with display fields, a nested Style block and an Event with string parameters. Widget, Style and
 * Event are plain field holders with no logic. Every Widget creates its own empty Event and Style,
 * so both references start non-null.
 */
package com.oblaren.reseller.search.data.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LasSrpSortBarConfigBean implements Serializable {

  /**
   * LinkedHashMap iterates widgets in the order they were put in, not in key order, and starts
   * empty.
   */
  public LinkedHashMap<String, Widget> mWidgets = new LinkedHashMap(0);

  public static class Widget implements Serializable {

    public String name;
    public String type;
    public int position;
    public String text;
    public String selectImgUrl;
    public String select1ImgUrl;
    public boolean isActive;
    public boolean isPriceUp;
    public String normalImgUrl;
    public Event event = new Event();
    public Style style = new Style();

    public enum Type {
      text, image, text_image;

      Type() {
      }
    }

    public static class Style implements Serializable {

      public String type;
      public String direction;
      public int height;
      public int width;
      public String defaultColor;
      public String selectedColor;
      public int fontSize;
      public int marginLeft;
      public int marginRight;
      public int marginTop;
      public int marginBottom;
    }

    /**
     * Event is an inner class, not a static one, so each instance belongs to an enclosing Widget,
     * which is how the field initializer above can create it.
     */
    public class Event implements Serializable {

      public String type;
      public HashMap<String, String> mParams = new HashMap(0);
    }
  }

}
