/*
 * Serializable holder for a video's id, cover URL, sound and seek-resume flags.
 */
package com.oblaren.reseller.video.lazvideo;

import java.io.Serializable;

public class VideoInfoModel implements Serializable {
    public String videoID;
    public String coverImageURL;
    public boolean soundPlay;
    public boolean seekWithPlayWhenPause;
}
