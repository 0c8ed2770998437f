package com.oblaren.reseller.pdp.data.rate;

public class RateMediaItem {
    public String reviewRateId;
    public String mediaType;//image::<image host>/<path>;video::<video host>/<video path>
    public String url;
    public String coverUrl;
    public String status;// S1
    public boolean legal;
    public String width;
    public String height;
    public String size;
    /**
     * Plain int, so a missing order reads as 0.
     */
    public int sort;
//# 如果status为S0则不可用，S1可用
//status 0: not pass the examination; 1: enable; 6: just uploaded (default)
}
