package com.oblaren.reseller.middleware.image;

import android.os.Looper;
import android.os.MessageQueue;

import com.zalnotra.android.uikit.view.image.PhenixOptions;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ResellerImageDecider {

    public static boolean enableWebP;
    public static boolean forceWebP;
    public static boolean needLowImageQuanlity;

    public static void deciderCDNUrl(TUrlImageView tImageView, String url, int width, int height) {
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.newBuilderWithName("default").enableWebP(enableWebP)
                .forceWebPOn(forceWebP).setFinalImageQuality(needLowImageQuanlity ? TaobaoImageUrlStrategy.ImageQuality.q50 : TaobaoImageUrlStrategy.ImageQuality.q75);
        String decidedUrl = ImageStrategyDecider.decideUrl(url, width, height, builder.build());

        PhenixOptions options = new PhenixOptions().preloadWithSmall(true).scaleFromLarge(true);

        // 链接带WebP的后缀，需要配置和url策略一致的配置，才会知道另生成JPEG的地址作为后备地址
        tImageView.setStrategyConfig(builder.build());
        tImageView.setImageUrl(decidedUrl, options);
    }

    public static void deciderCDNUrl(TUrlImageView tImageView, String url) {
        ImageStrategyConfig.Builder builder = ImageStrategyConfig.newBuilderWithName("default").enableWebP(enableWebP)
                .forceWebPOn(forceWebP).setFinalImageQuality(needLowImageQuanlity ? TaobaoImageUrlStrategy.ImageQuality.q50 : TaobaoImageUrlStrategy.ImageQuality.q75);
        String decidedUrl = ImageStrategyDecider.decideUrl(url, tImageView.getLayoutParams().width,
                tImageView.getLayoutParams().height, builder.build());

        // 链接带WebP的后缀，需要配置和url策略一致的配置，才会知道另生成JPEG的地址作为后备地址
        tImageView.setStrategyConfig(builder.build());
        tImageView.setImageUrl(decidedUrl);
    }

    public static boolean alreadyPreheat;

    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    // 在闲时预热CDN配置
    public static void idlePreheatCDN(final TUrlImageView tUrlImageView) {
        if (isMainThread() && !alreadyPreheat) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    deciderCDNUrl(tUrlImageView, "https://images.example/other/roc/3cd14dea0235b6d84f13e125fa1b4f80.jpg", 200, 200);
                    alreadyPreheat = true;
                    return false;
                }
            });
        }
    }
}
