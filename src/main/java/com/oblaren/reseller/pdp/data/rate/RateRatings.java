package com.oblaren.reseller.pdp.data.rate;

import java.io.Serializable;

public class RateRatings implements Serializable {
//    "ratings": {
//        "average": 3.6,//averageRating
//                "reviewCount": "36",//showRate
//                "withImageCount": 1,//imageAndVideoCount
//                "videosCount": 0,
//                "imagesCount": 0,//首页卖家秀
//                "5": 1,
//        "4": 0,
//                "3": 1,
//                "2": 2,
//                "1": 4,
//                "withMediaCount": 2,
//                "localReviewsCount": 24,
//                "hiddenCount": 5,
//                "mediaNum": 0,
//                "rate12Stars": 7,//lowRate
//                "scores": [
//        0,
//                1,
//                1,
//                0,
//                3
//    ],
//        "withVideoCount": 0,
//                "rateCount": 36//totalRate
//    },
    public float average;//averageRating
    /**
     * Text, unlike the other counts, which are ints that read as 0 when absent.
     */
    public String reviewCount;//showRate
    public int withImageCount;//imageAndVideoCount
    public int videosCount;
    public int imagesCount;//首页卖家秀
    /**
     * No default, so it is null when absent. Check before indexing.
     */
    public int[] scores;//首页卖家秀
    public int mediaNum;//图片展示
    public int rateCount;//totalRate
    public int localReviewsCount;//localReviewsCount
    public int rate12Stars;//lowRate
    public int withVideoCount;
    public int withMediaCount;
    public int hiddenCount;

}
