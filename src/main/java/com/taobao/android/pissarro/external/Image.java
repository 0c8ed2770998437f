package com.taobao.android.pissarro.external;

/**
 * A finished image: the local file the picker produced.
 */
public class Image {
    private String path;

    public Image() {
    }

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
