/*
 * An event that carries a context, an id, an optional param and an optional Bundle of extras. It
 * can only be made through Builder, because the constructor is private, and it has no setters.
 * Subscribers read the param and context through the getters.
 */
package com.zalnotra.android.trade.kit.core.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalnotra.android.trade.kit.event.Event;

public class LazTradeEvent implements Event {

    private Context mContext;
    private int mEventId;
    private Object mParam;
    private Bundle mExtras;

    private LazTradeEvent(Context context, int eventId, Object param, Bundle extras) {
        this.mContext = context;
        this.mEventId = eventId;
        this.mParam = param;
        this.mExtras = extras;
    }

    @Override
    public int getEventId() {
        return mEventId;
    }

    @Override
    public Object getParam() {
        return mParam;
    }

    public Context getContext() {
        return mContext;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * init sets the context and id. putParam and putExtra are optional, and each one overwrites
     * its earlier value; the Bundle is replaced, not merged.
     */
    public static class Builder {

        private Context mContext;
        private int mEventId;
        private Object mParam;
        private Bundle mExtras;

        private Builder() {
        }

        public static Builder init(Context context, int eventId) {
            Builder builder = new Builder();
            builder.mContext = context;
            builder.mEventId = eventId;
            return builder;
        }

        public Builder putParam(@NonNull Object param) {
            this.mParam = param;
            return this;
        }

        public Builder putExtra(@NonNull Bundle extras) {
            this.mExtras = extras;
            return this;
        }

        /**
         * Each call creates a new event that holds the same param and Bundle references as the
         * builder.
         */
        public LazTradeEvent build() {
            return new LazTradeEvent(mContext, mEventId, mParam, mExtras);
        }
    }
}
