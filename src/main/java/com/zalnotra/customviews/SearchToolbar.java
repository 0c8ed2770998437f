/*
 * Abstract frame-layout base for search toolbars; it holds no state and adds only constructors,
 * leaving subclasses to implement the navigation animation, search text access, search context
 * display and search drawable reset.
 */
package com.zalnotra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.search.Filter;

public abstract class SearchToolbar extends FrameLayout {
  public SearchToolbar(@NonNull Context context) {
    super(context);
  }

  public SearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public abstract void animateNavigationFromBurgerToArrow();

  public abstract void setSearchText(final String searchText);

  public abstract String getSearchText();

  public abstract void updateSearchContextInfo(String originalSearchText, String corrected, Filter filter);

  public abstract void clearSearchBarSearchContext();

  public abstract void clearSearchText();

  public abstract void resetSearchDrawable(boolean voiceSearchNeeded);

  /**
   * Listeners get onClick from View.OnClickListener plus callbacks for opening search and for text
   * changes.
   */
  public interface OnClickListener extends View.OnClickListener{
    void onOpenSearch();

    void onSearchTextChanged(String text);
  }
}
