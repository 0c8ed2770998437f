/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.taobao.monitor.impl.processor.weex;

public class WeexInitProcessor {
}
