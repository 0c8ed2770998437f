/*
 * Paints coverColor over each corner of its bounds, outside a quarter circle, so that content
 * beneath appears to have rounded corners; each corner has its own radius. onDraw draws two new
 * bitmaps into an isolated layer. The first holds quarter-circle pies, and the second holds corner
 * squares drawn with SRC_OUT, which keeps only the square area outside each pie. One Canvas and
 * one RectF are reused across all of these steps.
 */
package com.zalnotra.msg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.oblaren.reseller.R;

public class RoundCoverView extends View {

  private Paint mPaint;
  private Paint roundRectPaint;
  /**
   * A single offscreen Canvas, pointed at each new bitmap in turn with setBitmap.
   */
  private Canvas canvas;
  private int coverColor = Color.WHITE;
  private int leftTopRadius;
  private int leftBottomRadius;
  private int rightTopRadius;
  private int rightBottomRadius;
  private PorterDuffXfermode xfermode;
  /**
   * Reused by getRectF, so each returned rectangle must be consumed before the next call.
   */
  private RectF rectF = new RectF();

  public RoundCoverView(Context context) {
    this(context, null, 0);
  }

  public RoundCoverView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    canvas = new Canvas();
    // Used for any corner whose radius attribute is not set in XML.
    int defaultRadius = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_round_rect_radius);

    TypedArray ta = context.obtainStyledAttributes(attrs,
            R.styleable.RoundCoverView);
    leftTopRadius = ta.getDimensionPixelSize(R.styleable.RoundCoverView_leftTopRadius, defaultRadius);
    leftBottomRadius = ta.getDimensionPixelSize(R.styleable.RoundCoverView_leftBottomRadius, defaultRadius);
    rightTopRadius = ta.getDimensionPixelSize(R.styleable.RoundCoverView_rightTopRadius, defaultRadius);
    rightBottomRadius = ta.getDimensionPixelSize(R.styleable.RoundCoverView_rightBottomRadius, defaultRadius);
    coverColor = ta.getColor(R.styleable.RoundCoverView_coverColor, coverColor);
    ta.recycle();
    init();
  }

  private void init() {
    mPaint = new Paint();
    mPaint.setFilterBitmap(false);
    mPaint.setStyle(Paint.Style.FILL);
    // SRC_OUT keeps source pixels only where the destination is transparent, which cuts each pie
    // out of its square.
    xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int roundWidth = getWidth();// 控件宽度
    int roundHeight = getHeight();// 控件高度
    // The layer confines SRC_OUT to the pie bitmap, so it does not erase what is already drawn
    // behind the view.
    int layerId = canvas.saveLayer(0.0f, 0.0f, roundWidth, roundHeight, null, Canvas.ALL_SAVE_FLAG);
    // New bitmaps are allocated on every draw, sized to the view. Bitmap.createBitmap throws if
    // the width or height is zero.
    Bitmap bitmapCircle = drawSector(roundWidth,roundHeight);
    canvas.drawBitmap(bitmapCircle,0, 0, mPaint);
    // The transfer mode is set only after the pies are drawn, and it is cleared again before the
    // layer is restored. This keeps the next onDraw's first bitmap drawn normally.
    mPaint.setXfermode(xfermode);

    Bitmap bitmapSquare = drawRect(roundWidth,roundHeight);
    canvas.drawBitmap(bitmapSquare,0, 0,mPaint);
    mPaint.setXfermode(null);
    canvas.restoreToCount(layerId);
  }
    /**
     * 绘制扇形矩形
     */
    private Bitmap drawSector(int roundWidth, int roundHeight) {
      // Each corner gets a 90-degree pie drawn with useCenter. With leftTopRadius 12, the oval
      // spans 0,0 to 24,24, starts at 180 degrees and covers the quadrant around centre (12,12).
      Bitmap newbmp = Bitmap.createBitmap(roundWidth, roundHeight, Bitmap.Config.ARGB_8888);
      canvas.setBitmap(newbmp);
      // The pies are opaque, so SRC_OUT removes them entirely; their colour never appears on
      // screen.
      roundRectPaint.setColor(0xffffcc44);

      //左上
      canvas.drawArc(getRectF(0, 0, leftTopRadius * 2, leftTopRadius * 2), 180, 90, true, roundRectPaint);

      //左下
      canvas.drawArc(getRectF(0, roundHeight - leftBottomRadius * 2, leftBottomRadius * 2, roundHeight), 90, 90, true, roundRectPaint);
      //右上
      canvas.drawArc(getRectF(roundWidth - rightTopRadius * 2, 0, roundWidth, rightTopRadius * 2), 270, 90, true, roundRectPaint);
      //右下
      canvas.drawArc(getRectF(roundWidth - rightBottomRadius * 2, roundHeight - rightBottomRadius * 2, roundWidth, roundHeight), 0, 90, true, roundRectPaint);
      return newbmp;
  }

      /**
       * 绘制部分矩形
       */
    private Bitmap drawRect(int roundWidth, int roundHeight) {
      // Draws radius-by-radius squares at each corner. With r = 12, the top-left square 0..12
      // minus the disc around (12,12) leaves only the outer corner painted.
      Bitmap circleBitmap = Bitmap.createBitmap(roundWidth, roundHeight, Bitmap.Config.ARGB_8888);
      canvas.setBitmap(circleBitmap);
      roundRectPaint.setColor(coverColor);
      //左上
      canvas.drawRect(getRectF(0, 0, leftTopRadius, leftTopRadius), roundRectPaint);
      //左下
      canvas.drawRect(getRectF(0, roundHeight - leftBottomRadius, leftBottomRadius, roundHeight), roundRectPaint);
      //右上
      canvas.drawRect(getRectF(roundWidth - rightTopRadius, 0, roundWidth, rightTopRadius), roundRectPaint);
      //右下
      canvas.drawRect(getRectF(roundWidth - rightBottomRadius, roundHeight - rightBottomRadius, roundWidth, roundHeight), roundRectPaint);
    return circleBitmap;
  }

  private RectF getRectF(float left, float top, float right, float bottom) {
    rectF.set(left, top, right, bottom);
    return rectF;
  }

  /**
   * Neither setter calls invalidate, so new values appear on the next draw.
   */
  public void setRadius(int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
    this.leftTopRadius = leftTopRadius;
    this.rightTopRadius = rightTopRadius;
    this.leftBottomRadius = leftBottomRadius;
    this.rightBottomRadius = rightBottomRadius;
  }

  public void setCoverColor(@ColorInt int coverColor) {
    this.coverColor = coverColor;
  }
}
