/*
 * Outcome of handling an event: a success flag plus an optional Bundle of data. SUCCESS and
 * FAILURE are shared constants that carry no data and return null from getData.
 */
package com.zalnotra.android.trade.kit.event;

import android.os.Bundle;

public interface EventResult {
    EventResult SUCCESS = new EventResult() {
        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public Bundle getData() {
            return null;
        }
    };

    EventResult FAILURE = new EventResult() {
        @Override
        public boolean isSuccess() {
            return false;
        }

        @Override
        public Bundle getData() {
            return null;
        }
    };

    boolean isSuccess();
    Bundle getData();
}
