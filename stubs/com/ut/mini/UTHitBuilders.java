// Stand-in for the UT analytics SDK: builders of the key/value records that UTTracker.send takes.
package com.ut.mini;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    /** Event id of a control (click) event. */
    public static final int EVENT_CONTROL = 2101;
    /** Event id of a custom event. */
    public static final int EVENT_CUSTOM = 19999;

    public static class UTHitBuilder {
        protected final Map<String, String> properties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                if (value == null) {
                    properties.remove(key);
                } else {
                    properties.put(key, value);
                }
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> values) {
            if (values != null) {
                for (Map.Entry<String, String> e : values.entrySet()) {
                    setProperty(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            properties.put(LogField.EVENTID.toString(), String.valueOf(EVENT_CUSTOM));
            properties.put(LogField.ARG1.toString(), eventLabel == null ? "" : eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            return (UTCustomHitBuilder) setProperty(LogField.PAGE.toString(), page);
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            return (UTCustomHitBuilder) setProperty(LogField.ARG3.toString(), String.valueOf(duration));
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String pageName, String controlName) {
            properties.put(LogField.EVENTID.toString(), String.valueOf(EVENT_CONTROL));
            properties.put(LogField.PAGE.toString(), pageName == null ? "" : pageName);
            properties.put(LogField.ARG1.toString(), (pageName == null ? "" : pageName) + "_" + controlName);
        }
    }
}
