package com.taobao.message.msgboxtree.util;

import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;

public class SessionContainUtil {

    /**
     * True when the list holds a session with the same session code; false for a null list or session.
     */
    public static boolean isContain(List<Session> list, Session session) {
        if (list == null || session == null || session.getSessionCode() == null) {
            return false;
        }
        for (Session item : list) {
            if (item != null && session.getSessionCode().equals(item.getSessionCode())) {
                return true;
            }
        }
        return false;
    }
}
