/*
 * Draws a text range in a fixed color, cut to its first ten characters plus "…" when it is longer.
 * getSize measures the width to reserve and stores it in maxWidth, and draw reads that field, so
 * draw relies on getSize having run first for the same span. Example: with 10 px characters and a
 * 10 px "…", a 15-character span reserves 110 px; draw finds 150 px too wide, fits 10 characters
 * into 100 px and places "…" at x + 100.
 */
package com.zalnotra.msg.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.util.DisplayUtil;

public class EllipsizeLineSpan extends ReplacementSpan  {
    public static final int DEFAULT_COLOR_INT = 0xffff5000;
    int maxWidth;
    int screenLimit = 0;
    boolean isSingleLine=true;
    int color = DEFAULT_COLOR_INT;
    public EllipsizeLineSpan(int color) {
        screenLimit =   DisplayUtil.getScreenWidth()-DisplayUtil.dip2px(Env.getApplication(),64.0F);
        this.color = color;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float allWidth = paint.measureText(text, 0, text.length());
        maxWidth = (int) paint.measureText("…");
        // A span of more than 10 chars reserves the width of its first 10 chars plus "…". A
        // shorter span reserves its own width, rounded up.
        if(end - start > 10){
            //if the text is too long, just return first 10
            maxWidth += (int) paint.measureText(text, start, start+10);
        }else{
            maxWidth = (int) Math.ceil(paint.measureText(text, start, end));
        }
        return maxWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float allWidth = paint.measureText(text, start, end);
        float ellipsizeWidth = paint.measureText("…");
        // Sets the color on the Paint that is passed in, so that paint keeps this color after the
        // call.
        paint.setColor(color);
        int count = start;
        if(isSingleLine){
            // allWidth is rounded up as getSize rounded up the width of a short span.
            if((int)Math.ceil(allWidth)<=maxWidth){
                canvas.drawText(text, start, end, x, y, paint);
                return;
            }
            //省略号前能容纳的字符数
            count = paint.breakText(text, start, end, true, maxWidth - ellipsizeWidth, null);
            canvas.drawText(text , start, count+start, x, y, paint);
            //省略号的起始位置,前面文字长度加上文字排版起始的坐标
            float ellipsizeX =  x + paint.measureText(text, start, count+start);
            canvas.drawText("…",ellipsizeX,y,paint);
        }else{
            // The unrounded width is compared here; a short span still fits, since maxWidth is its
            // width rounded up.
            if(allWidth<=maxWidth){
                canvas.drawText(text, start, end, x, y, paint);
                return;
            }
            //省略号前能容纳的字符数
            count = paint.breakText(text, start, end, true, maxWidth - ellipsizeWidth, null);
            canvas.drawText(text , start, count+start, x, y, paint);
            //省略号的起始位置,前面文字长度加上文字排版起始的坐标
            float ellipsizeX =  x + paint.measureText(text, start, count+start);
            canvas.drawText("…",ellipsizeX,y,paint);

        }
    }
}
