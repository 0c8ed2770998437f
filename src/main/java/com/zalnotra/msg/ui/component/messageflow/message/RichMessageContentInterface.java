package com.zalnotra.msg.ui.component.messageflow.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Payload of a rich card message, kept in the message's map form: fromMap reads it, toMap writes
 * it (into the given map, or a new one when that is null).
 */
public interface RichMessageContentInterface {

    RichMessageContentInterface fromMap(Map<String, Object> map);

    HashMap<String, Object> toMap(HashMap<String, Object> targetMap);
}
