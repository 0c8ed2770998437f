/*
 * Selects which status bar colour scheme setMarshmallowStyle applies.
 */
package com.oblaren.reseller.utils;

public enum Vx {
  Lazada, LazMart, Fashion

}
