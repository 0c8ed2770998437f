/*
 * Shared int constants; as compile-time constants they are inlined into callers, so a changed
 * value takes effect only after callers recompile. DEFAULT_VALUE_00 holds -1.
 */
package com.zalnotra.android.base;

public class LazCommonConstantPools {

  /**
   *  value 0
   * */
  public static final int DEFAULT_VALUE_0 = 0;

  /**
   *  value -1
   * */
  public static final int DEFAULT_VALUE_00 = -1;

  /**
   *  value 10
   * */
  public static final int DEFAULT_VALUE_10 = 10;

  /**
   *  value 1000
   * */
  public static final int DEFAULT_VALUE_1000 = 1000;

  /**
   *  value 300
   * */
  public static final int DEFAULT_VALUE_300 = 300;

  /**
   *  value 4
   * */
  public static final int DEFAULT_VALUE_4 = 4;
}
