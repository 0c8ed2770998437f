// Stand-in for the UT analytics SDK: a record with page, event id and the three args given as they are.
package com.ut.mini.internal;

import com.alibaba.analytics.core.model.LogField;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
            Map<String, String> args) {
        setProperty(LogField.PAGE.toString(), page);
        setProperty(LogField.EVENTID.toString(), String.valueOf(eventId));
        setProperty(LogField.ARG1.toString(), arg1);
        setProperty(LogField.ARG2.toString(), arg2);
        setProperty(LogField.ARG3.toString(), arg3);
        setProperties(args);
    }
}
