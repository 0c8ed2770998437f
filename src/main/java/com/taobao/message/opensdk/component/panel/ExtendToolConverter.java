/*
 * Maps ExtendTool models to ExtendVO view objects by copying the title, icon id and new-icon flag;
 * the list overload builds a new list in input order.
 */
package com.taobao.message.opensdk.component.panel;

import com.taobao.message.opensdk.component.panel.model.ExtendTool;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展工具类型转换
 *
 */
public class ExtendToolConverter {

    /**
     * A null tool throws NullPointerException on the first field read; ExtendVO fields not copied
     * keep their defaults.
     */
    public static ExtendVO toVO(ExtendTool extendTool) {
        ExtendVO extendVO = new ExtendVO();
        extendVO.title = extendTool.title;
        extendVO.iconId = extendTool.iconId;
        extendVO.isShowNewIcon = extendTool.isShowNewIcon;
        return extendVO;
    }

    /**
     * An empty list gives an empty result, while a null list or a null element throws
     * NullPointerException.
     */
    public static List<ExtendVO> toVO(List<ExtendTool> extendToolList) {
        List<ExtendVO> result = new ArrayList<>();
        for (ExtendTool extendTool : extendToolList) {
            ExtendVO extendVO = toVO(extendTool);
            result.add(extendVO);
        }
        return result;
    }
}
