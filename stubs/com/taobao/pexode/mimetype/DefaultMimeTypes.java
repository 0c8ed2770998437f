// Stand-in for the Pexode image decoder SDK (not served by any registry).
package com.taobao.pexode.mimetype;

/** The formats BitmapFactory decodes, and a sniff of the leading bytes that tells them apart. */
public class DefaultMimeTypes {
    public static final MimeType JPEG = new MimeType("JPEG", "jpeg", false);
    public static final MimeType PNG = new MimeType("PNG", "png", false);
    public static final MimeType PNG_A = new MimeType("PNG", "png", true);
    public static final MimeType WEBP = new MimeType("WEBP", "webp", false);
    public static final MimeType WEBP_A = new MimeType("WEBP", "webp", true);
    public static final MimeType GIF = new MimeType("GIF", "gif", true);
    public static final MimeType BMP = new MimeType("BMP", "bmp", false);

    public static MimeType sniff(byte[] b) {
        if (b == null || b.length < 12) {
            return null;
        }
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return JPEG;
        }
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return b.length > 25 && (b[25] == 4 || b[25] == 6) ? PNG_A : PNG;
        }
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') {
            return b.length > 15 && (b[15] == 'X' || b[15] == 'L') ? WEBP_A : WEBP;
        }
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return GIF;
        }
        if (b[0] == 'B' && b[1] == 'M') {
            return BMP;
        }
        return null;
    }
}
