/*
 * Sizes a chat image view from the source image's aspect ratio and writes the result into the
 * view's existing layout params, which must not be null. Source sizes of zero or below are
 * replaced by defaults before the ratio is taken.
 */
package com.zalnotra.msg.ui.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.tao.image.ImageStrategyConfig;

public class MessageImageTool {

    static final String TAG = "ImageTool";

    //配置
    public static ImageStrategyConfig imageStrategyConfig =
            ImageStrategyConfig.newBuilderWithName("default", 72).build();

    /**
     * 根据宽高比调整图片位置
     */
    @NonNull
    public static void decideImageSize(@NonNull View imageView, @NonNull ImageInfo imageInfo) {
        decideImageSize(imageView, imageInfo.origWidth, imageInfo.origHeight, imageInfo.origPath, imageInfo.other);
    }

    /**
     * 调整尺寸
     */
    @NonNull
    public static void decideImageSize(@NonNull View imageView,
                                int orginWidth,
                                int orginHeight,
                                @Nullable String imgUrl,
                                @Nullable String debugInfo) {
        // With both sizes missing, the defaults give a ratio of 220/200 = 1.1, which lands in the
        // portrait branch and gives 200 dp wide by 220 dp high.
        if (orginWidth <= 0) {
            orginWidth = DisplayUtil.dip2px(200);
        }
        if (orginHeight <= 0) {
            orginHeight = DisplayUtil.dip2px(220);
        }

        int actualHeight = DisplayUtil.dip2px(220);
        int actualWidth = DisplayUtil.dip2px(60);
        float heightDat = (float) orginHeight / (float) orginWidth;
        // Ratios of 2.5 or more keep the starting box of 220 dp high by 60 dp wide; ratios of 0.4
        // or less swap it to 60 dp high by 220 dp wide.
        if (heightDat >= 2.5f) {
            //长图处理 width-height
        } else if (heightDat <= 0.4f) {
            //宽图处理 height-width 取反
            int temp = actualHeight;
            actualHeight = actualWidth;
            actualWidth = temp;
        } else {
            // Between those limits the longer side stays at 220 dp and the shorter side scales
            // with the ratio, never below 60 dp. A ratio of 2.0 gives about 110 dp wide; a ratio
            // of exactly 1 takes the else branch and gives 220 by 220.
            if (heightDat > 1) {
                actualWidth = (int)(actualHeight / heightDat);
                if (actualWidth < DisplayUtil.dip2px(60)) {
                    actualWidth = DisplayUtil.dip2px(60);
                }
            } else {
                int temp = actualHeight;
                actualHeight = (int)(temp * heightDat);
                if (actualHeight < DisplayUtil.dip2px(60)) {
                    actualHeight = DisplayUtil.dip2px(60);
                }
                actualWidth = temp;
            }
        }
        ViewGroup.LayoutParams l = imageView.getLayoutParams();
        l.height = actualHeight;
        l.width = actualWidth;
        imageView.setLayoutParams(l);

        MessageLog.d(TAG, "image##" + imgUrl + " orginWidth: " + orginWidth + " orginHeight: " + orginHeight
                + " >> actualHeight: " + actualHeight + " actualWidth: " + actualWidth);
    }
}
