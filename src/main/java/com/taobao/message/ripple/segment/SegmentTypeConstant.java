package com.taobao.message.ripple.segment;

/**
 * Kinds of segments kept in a mixed inbox.
 */
public class SegmentTypeConstant {
    public static final int TYPE_MESSAGE = 1;
}
