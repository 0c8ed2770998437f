package com.zalnotra.android.lottie;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;

import java.util.HashMap;
import java.util.Map;

/**
 * One loaded animation: its composition, the size of its json in KB, and the images of a zip
 * animation by file name.
 */
public class LazLottieDataEntity {

    private LottieComposition composition;
    private int jsonSizeKB;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public LazLottieDataEntity() {
    }

    public LazLottieDataEntity(LottieComposition composition) {
        this.composition = composition;
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public int getJsonSizeKB() {
        return jsonSizeKB;
    }

    public void setJsonSizeKB(int jsonSizeKB) {
        this.jsonSizeKB = jsonSizeKB;
    }

    public void addBitmap(String fileName, Bitmap bitmap) {
        bitmaps.put(fileName, bitmap);
    }

    public Bitmap getBitmap(String fileName) {
        return bitmaps.get(fileName);
    }
}
