/*
 * Serializable session item with no fields of its own; all of its state comes from BaseSessionVO.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.UniqueCode;

import java.io.Serializable;

public class ErrorVO extends BaseSessionVO implements  Serializable,UniqueCode {
}
