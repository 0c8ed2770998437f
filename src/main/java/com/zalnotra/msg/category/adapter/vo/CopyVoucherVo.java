/*
 * Serializable message data with title, body text, a banner URL and a code string, marked
 * UniqueCode.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;

import java.io.Serializable;

/**
 * 淘抵用券
 */
public class CopyVoucherVo extends BaseMessageVO implements Serializable, UniqueCode {
    public String title;

    public String content;

    public String bannerUrl;

    public String code;

}
