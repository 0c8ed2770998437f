/*
 * Native layout model that adds an optional downgrade description to the inherited card type. The
 * nested serializable record holds a downgrade type (native 0, weex 1, none -1), its own card type
 * and a free-form data map. All fields are public and have no defaults beyond Java's: null for the
 * reference fields, 0 for the ints.
 */
package com.taobao.message.common.inter.service.model.pdo.layout;

import java.io.Serializable;
import java.util.Map;

public class ChatMessageNativeLayout extends ChatMessageLayout {
    public ChatMessageDowngrade downgrade;
    public static class ChatMessageDowngrade implements Serializable{
        public static final int DOWNGRADE_TYPE_NATIVE = 0;
        public static final int DOWNGRADE_TYPE_WEEX = 1;
        public static final int DOWNGRADE_TYPE_NONE = -1;

        /**
         * An int left unset reads as 0, which is DOWNGRADE_TYPE_NATIVE, not DOWNGRADE_TYPE_NONE.
         */
        public int chatMessageDowngradeType;
        /**
         * Kept apart from the inherited messageLayoutCardType, so the two can differ.
         */
        public int chatMessageLayoutCardType;
        public Map<String,Object> datas;
    }
}
