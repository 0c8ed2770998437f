// Stand-in for the Pexode image decoder SDK (not served by any registry).
package com.taobao.pexode.mimetype;

/** An image format, such as "image/webp". */
public class MimeType {
    private final String mMajorName;
    private final String mMinorName;
    private final boolean mHasAlpha;

    public MimeType(String majorName, String minorName, boolean hasAlpha) {
        mMajorName = majorName;
        mMinorName = minorName;
        mHasAlpha = hasAlpha;
    }

    public String getMajorName() {
        return mMajorName;
    }

    public String getMinorName() {
        return mMinorName;
    }

    public boolean hasAlpha() {
        return mHasAlpha;
    }

    @Override
    public String toString() {
        return "image/" + mMinorName;
    }
}
