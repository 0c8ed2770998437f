package com.oblaren.reseller.middleware.ut;

/**
 * 曝光检测
 */
public class ExposureViewCheck {
}
