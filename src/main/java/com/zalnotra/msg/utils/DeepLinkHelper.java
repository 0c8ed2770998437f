/*
 * Tells whether parsed deep-link parameters have from equal to "order".
 */
package com.zalnotra.msg.utils;

import java.util.Map;

public class DeepLinkHelper {
    public static boolean fromOrderDetail(Map<String,String> param){
        return "order".equals(param.get(DeepLinkDataParser.FROM));
    }
}
