/*
 * Serializable holder for a list of serializable cards and a needExpend flag that starts true.
 * fromMap and toMap return null without touching the map, so the two public fields are set
 * directly.
 */
package com.zalnotra.msg.ui.component.messageflow.message.multipletypecard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleTypeContent implements Serializable, RichMessageContentInterface {


    public List<Serializable> cardList;
    public boolean needExpend = true;



    @Override
    public RichMessageContentInterface fromMap(Map<String, Object> messageData) {
        return null;
    }

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> toMap) {
        return null;
    }
}
