// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.util;

public enum MimeTypeEnum {
    HTML("html", "text/html");

    private final String suffix;
    private final String mimeType;

    MimeTypeEnum(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
