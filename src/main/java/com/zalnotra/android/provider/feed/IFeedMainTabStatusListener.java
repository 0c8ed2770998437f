/*
 * Reports a badge as a type code from 0 to 3 plus an integer value, and lets callers clear it.
 */
package com.zalnotra.android.provider.feed;

public interface IFeedMainTabStatusListener {
    int BADGE_TYPE_NULL = 0;
    int BADGE_TYPE_NEW = 1;
    int BADGE_TYPE_RED_DOT = 2;
    int BADGE_TYPE_NUMBER = 3;

    int getFeedCurrentBadgeType();

    int getFeedCurrentBadgeValue();

    void clearFeedBadgeValue();
}
