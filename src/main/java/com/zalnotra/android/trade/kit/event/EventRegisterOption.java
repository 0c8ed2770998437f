/*
 * Immutable registration settings built through the nested Builder: whether the subscriber is held
 * weakly, and an optional EventFilter. A Builder left untouched gives false and null, so a bare
 * build() means a strong reference and no filter.
 */
package com.zalnotra.android.trade.kit.event;

public class EventRegisterOption {
    private boolean useWeakReference;
    private EventFilter eventFilter;

    public boolean isUseWeakReference() {
        return useWeakReference;
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    /**
     * The builder's values are copied once here, so changing the Builder after build() does not
     * affect an option already built.
     */
    private EventRegisterOption(Builder builder) {
        useWeakReference = builder.useWeakReference;
        eventFilter = builder.eventFilter;
    }

    public static final class Builder {
        private boolean useWeakReference;
        private EventFilter eventFilter;

        public Builder() {
        }

        public Builder withUseWeakReference(boolean val) {
            useWeakReference = val;
            return this;
        }

        public Builder withEventFilter(EventFilter val) {
            eventFilter = val;
            return this;
        }

        public EventRegisterOption build() {
            return new EventRegisterOption(this);
        }
    }
}
