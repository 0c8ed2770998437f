package com.zalnotra.android.videosdk.rpc.model;

import java.io.Serializable;

/**
 * The video's own record (JSON key videoDto): id, title, description, cover, owner and the page
 * that sharing opens. Accessors keep the underscores of the JSON keys.
 */
public class VideoInfoDetail implements Serializable {
    private static final long serialVersionUID = 3287461094152387710L;

    private String id;
    private String title;
    private String description;
    private String cover_url;
    private String owner_id;
    private String owner_type;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
