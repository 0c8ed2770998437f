/*
 * Plain serializable holder for a video owner's id, name, avatar, follower count, follow flag and
 * type.
 */
package com.zalnotra.android.videosdk.rpc.model;

import java.io.Serializable;

public class VideoOwnerModel implements Serializable {
    public String id;
    public String name;
    public String avatarUrl;
    public long followersNumber;
    public boolean follow;
    public String ownerType;
}
