// Stand-in for the Clarity session-recording SDK: an image captured from the screen.
package com.microsoft.clarity.models.display.images;

public class Image {

    public final String id;
    public final byte[] data;
    public final String mimeType;
    public final String hash;

    public Image(String id, byte[] data, String mimeType, String hash) {
        this.id = id;
        this.data = data;
        this.mimeType = mimeType;
        this.hash = hash;
    }
}
