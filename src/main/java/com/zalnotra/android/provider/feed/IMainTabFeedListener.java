/*
 * Declares one boolean query, isFollowTabReachGoal, for implementers to answer.
 */
package com.zalnotra.android.provider.feed;

public interface IMainTabFeedListener {

    boolean isFollowTabReachGoal();
}
