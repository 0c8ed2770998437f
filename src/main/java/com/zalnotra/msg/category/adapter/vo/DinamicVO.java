/*
 * Serializable message data that pairs name, version, type and androidTpl strings with a fastjson
 * JSONObject payload instead of fixed display fields.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;

import java.io.Serializable;

public class DinamicVO extends BaseMessageVO implements Serializable, UniqueCode {

    public String name;

    public String version;

    public JSONObject data;

    public String androidTpl;

    public String type;
}
