/*
 * Edit text whose right-hand icon clears the text when tapped and shows only while there is text.
 * init wires a click handler through the parent, installs a text watcher that swaps between the
 * clear drawable and a transparent square of the icon-size dimension, and starts with the square.
 * Because the parent treats any non-null right drawable as a tappable icon, tapping the blank
 * square also runs the clear handler, which on empty text changes nothing.
 */
package com.zalnotra.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zalnotra.android.widgets.R;

public class ClearableEditText extends IconifiedEditText {

  private Drawable clearDrawable;
  private GradientDrawable fakeDrawable;

  public ClearableEditText(Context context) {
    super(context);
    init(context);
  }

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Called on super because this class's own override throws.
    super.setOnButtonClickListener(new IconClickListener());
    setupClearIconBehaviour();
    clearDrawable = context.getResources().getDrawable(R.drawable.laz_ui_clear_text);

    // The transparent square keeps a right drawable of laz_ui_ic_size present while the field is
    // empty, so that space stays reserved.
    fakeDrawable = new GradientDrawable();
    fakeDrawable.setShape(GradientDrawable.RECTANGLE);
    fakeDrawable.setColor(Color.TRANSPARENT);
    final int height = context.getResources().getDimensionPixelSize(R.dimen.laz_ui_ic_size);
    fakeDrawable.setSize(height, height);
    setIcon(fakeDrawable);
  }

  private void setupClearIconBehaviour() {
    this.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable text) {
        if (text.length() > 0) {
          setIcon(clearDrawable);
        } else {
          setIcon(fakeDrawable);
        }
      }
    });
  }

  /**
   * Rejecting outside listeners keeps clearing as the icon's only action.
   */
  @Override
  public void setOnButtonClickListener(OnClickListener listener) {
    throw new UnsupportedOperationException("Method is not supported!");
  }

  private static class IconClickListener implements OnClickListener {
    @Override
    public void onClick(View v) {
      ((EditText) v).setText("");
    }
  }
}
