/*
 * Serializable message data holding seller and voucher ids, a Voucher object, and title and body
 * text, and marked as UniqueCode.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;
import com.zalnotra.msg.mtop.entity.Voucher;

import java.io.Serializable;

/**
 * 领券卡片
 */
public class CollectVoucherVo extends BaseMessageVO implements Serializable, UniqueCode {
    public String sellerId;// 商家ID
    public String voucherId;
    public Voucher voucher;//标准领券信息
    public String title;// 标题
    public String content;
}
