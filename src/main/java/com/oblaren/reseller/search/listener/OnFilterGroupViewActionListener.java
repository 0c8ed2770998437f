/*
 * Callbacks that the filter group views raise for the filter panel: done, reset, opening the
 * filter from an anchor view, and one callback per filter kind (rating, price range, single tag,
 * multi tag) that carries the group bean it came from.
 */
package com.oblaren.reseller.search.listener;

import android.view.View;

import com.oblaren.reseller.search.data.result.filter.FilterItemKVBean;
import com.oblaren.reseller.search.data.result.filter.MultiFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.PriceFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.RatingFilterGroupBean;
import com.oblaren.reseller.search.data.result.filter.SingleFilterGroupBean;

public interface OnFilterGroupViewActionListener {
    void onDoneClicked();

    void onResetClicked();

    void hideSoftKeyBoard();

    void openFilter(View anchorView);

    void onRatingClicked(int rating, RatingFilterGroupBean ratingFilterGroupBean);

    /**
     * Min and max arrive as the raw text that was typed, so the receiver must parse them and
     * handle empty or non-numeric input.
     */
    void onRangeChanged(String min, String max, PriceFilterGroupBean priceFilterGroupBean);

    void onSingleTagClicked(View view, FilterItemKVBean filterItemKVBean, SingleFilterGroupBean singleFilterGroupBean);

    void onMultiTagClicked(View view, FilterItemKVBean filterItemKVBean, MultiFilterGroupBean multiFilterGroupBean);

    void resetRating(RatingFilterGroupBean ratingFilterGroupBean);

}
