/*
 * Draws a line of fixed thickness and colour along the bottom edge of each visible RecyclerView
 * child, inset by the left and right margins, in place of the superclass drawing. setDivider must
 * be called before the list draws, because drawVertical uses the drawable it creates. Item offsets
 * are not overridden, so the space reserved under each item comes from DividerItemDecoration, not
 * from lineWidth.
 */
package com.taobao.message.opensdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends DividerItemDecoration {

  private Drawable mDivider;
  private final Rect mBounds = new Rect();
  private int marginLeft;
  private int marginRight;
  private int lineColor;
  private int lineWidth;

  public VerticalDividerItemDecoration(Context context) {
    super(context, DividerItemDecoration.VERTICAL);
  }

  public void setMargin(int left, int right) {
    this.marginLeft = left;
    this.marginRight = right;
  }

  public void setDivider(int lineWidth, int lineColor) {
    this.lineWidth = lineWidth;
    this.lineColor = lineColor;
    mDivider = new ColorDrawable(lineColor);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    drawVertical(c, parent);
  }

  /**
   * The line runs from marginLeft to the parent width minus marginRight and fills the last
   * lineWidth pixels above each child's decorated bottom; for example, bottom 200 with lineWidth 2
   * gives top 198.
   */
  private void drawVertical(Canvas canvas, RecyclerView parent) {
    // Saving and restoring keeps any canvas state changed while drawing from leaking into later
    // drawing.
    canvas.save();
    final int left = marginLeft;
    final int right = parent.getWidth() - marginRight;
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      parent.getDecoratedBoundsWithMargins(child, mBounds);
      // Adding the child's translationY makes the line follow a child that is being moved by an
      // item animation.
      final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
      final int top = bottom - lineWidth;
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(canvas);
    }
    canvas.restore();
  }
}
