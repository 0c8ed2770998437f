/*
 * Serializable message data with a title, body text and a list of Sku entries.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;

import java.io.Serializable;
import java.util.List;

/**
 * SKU列表卡片
 */
public class SkuImageVo extends BaseMessageVO implements Serializable, UniqueCode {
    public String title;
    public String content;
    public List<Sku> skus;

    /**
     * One entry in skus, holding an image, an id and a URL as strings.
     */
    public static class Sku {
        public String skuImg;
        public String skuId;
        public String skuUrl;
    }
}
