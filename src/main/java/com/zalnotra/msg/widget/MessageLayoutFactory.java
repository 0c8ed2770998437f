/*
 * An inflater factory that builds a FontTextView wherever a layout uses the plain TextView tag.
 * Returning null for every other name lets the inflater create those views the usual way.
 */
package com.zalnotra.msg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnotra.core.view.FontTextView;

public class MessageLayoutFactory implements LayoutInflater.Factory {

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Only the exact short name matches, so a fully qualified tag or any other view class is left
    // to the default inflation.
    if(name.equals("TextView")){
      return new FontTextView(context, attrs);
    }
    return null;
  }
}
