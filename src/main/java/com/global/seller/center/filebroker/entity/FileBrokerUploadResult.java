/*
 * Holds the parsed upload reply; success needs code equal to SUCCESS plus non-empty url and
 * filename.
 */
package com.global.seller.center.filebroker.entity;

import java.io.Serializable;

/**
 * 图片上传结果
 */

public class FileBrokerUploadResult implements Serializable {
    public static final String SUCCESS = "0";

    public String code;
    public String url;
    public String filename;
    public String hash;
    public String width;
    public String height;
    public int size;
}
