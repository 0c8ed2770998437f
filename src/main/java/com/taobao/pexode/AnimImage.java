/*
 * Source-only annotation holding distinct int format codes, with -1 meaning none.
 */
package com.taobao.pexode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimImage {
    int GIF = 0;
    int APNG = 0x01;
    int WEBP = 0x02;
    int HEIC = 0x03;
    int NULL = -1;
}
