/*
 * Carries one product review as parsed from JSON, with its author, rating, purchase and source
 * flags, an optional vote and an optional action list. The title, description and author getters
 * turn null into an empty string, while email, posted and source are returned as they are. The
 * vote and actions can be replaced after parsing through their setters. Identity rests on reviewId
 * alone.
 */
package com.zalnotra.core.network.entity.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Review implements Serializable {

    @SerializedName("rating_review_id")
    private int reviewId;

    @SerializedName("sku")
    private String configSku;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("author")
    private String author;

    @SerializedName("email")
    private String email;

    @SerializedName("rating")
    private int rating;

    @SerializedName("bought")
    private boolean bought;

    @SerializedName("created")
    private long created;

    @Nullable
    @SerializedName("vote")
    private Vote vote;

    @Nullable
    @SerializedName("actions")
    private List<Action> actions;

    @SerializedName("is_verified_purchase")
    private boolean isVerifiedPurchase;

    @SerializedName("posted")
    private String posted;

    @SerializedName("is_external")
    private boolean isExternal;

    @SerializedName("source")
    private String source;

    public int getReviewId()
    {
        return reviewId;
    }

    public String getConfigSku()
    {
        return configSku;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public String getEmail() {
        return email;
    }

    public int getRating() {
        return rating;
    }

    public boolean isBought() {
        return bought;
    }

    public long getCreated() {
        return created;
    }

    @Nullable
    public Vote getVote()
    {
        return vote;
    }

    public void setVote(@NonNull Vote vote)
    {
        this.vote = vote;
    }

    @Nullable
    public List<Action> getActions()
    {
        // Returns a read-only view, so callers cannot change the list through it, but changes made
        // later to the list passed to setActions still show through. Null stays null, so callers
        // can tell a missing list from an empty one.
        return actions == null ? null : Collections.unmodifiableList(actions);
    }

    public void setActions(@NonNull List<Action> actions) {
        this.actions = actions;
    }

    public boolean isVerifiedPurchase() {
        return isVerifiedPurchase;
    }

    public String getPosted() {
        return posted;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public String getSource() {
        return source;
    }

    /**
     * Two reviews are equal whenever they share reviewId, even if every other field differs, so a
     * refreshed copy of a review matches the older one in sets and list lookups.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Review review = (Review) o;

        return reviewId == review.reviewId;
    }

    /**
     * Uses only reviewId, which keeps it consistent with equals; for reviewId 5 the result is 527
     * + 5 = 532.
     */
    @Override public int hashCode() {
        return 31 * 17 + reviewId;
    }
}
