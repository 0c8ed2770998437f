/*
 * Location tree depth levels numbered -1 to 2. fromId scans every level for a matching value and
 * returns NONE for any other id, e.g. 5.
 */
package com.oblaren.reseller.address.data;

public enum LocationTreeLevel {
  NONE(-1),
  FIRST(0),
  SECOND(1),
  THIRST(2);

  public int getValue() {
    return value;
  }

  private final int value;

  LocationTreeLevel(int type) {
    value = type;
  }

  public static LocationTreeLevel fromId(int id) {
    for (LocationTreeLevel level : LocationTreeLevel.values()) {
      if (level.getValue() == id) {
        return level;
      }
    }
    return NONE;
  }

}
