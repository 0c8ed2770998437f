/*
 * Serializable id lists for a layout, which fastjson maps from the JSON keys header, sections and
 * bottom into tab, section and bottom-bar ids.
 */
package com.zalnotra.android.pdp.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SkuSectionsV2Model implements Serializable {

    @JSONField(name = "header")
    public List<String> tabIds;

    @JSONField(name = "sections")
    public List<String> sectionIds;

    @JSONField(name = "bottom")
    public List<String> bottomBarIds;
}
