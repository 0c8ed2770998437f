package com.zalnotra.msg.ui.constants;

/**
 * 图片显示的常量
 */
public class ImageConstant {

    /**
     * 图片宽最长边
     */
    public static final int IMAGE_WIDTH_LONGEST = 200;
    /**
     * 图片高最宽的边
     */
    public static final int IMAGE_HEIGHT_WIDEST = 220;
    /**
     * 图片的最大大小
     */
    public static final int IMAGE_MAX_SIZE = 220;
    /**
     * 图片的最小大小
     */
    public static final int IMAGE_MIN_SIZE = 60;
    /**
     * 图片宽高的比例
     */
    public static final float IMAGE_RATIO = 2.5f;

    /**
     * 多类型卡片图片宽度
     */
    public static final int MULTIPLE_CARD_IMAGE_SIZE_WIDTH = 265;
}
