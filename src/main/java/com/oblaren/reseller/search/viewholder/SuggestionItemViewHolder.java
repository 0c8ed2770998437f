/*
 * Binds one search suggestion row and forwards taps on it to an OnSuggestionSelectListener.
 * bindData sets the suggestion text, bolding the part the user typed, and shows or hides the
 * category label and the icon depending on whether their values are empty. It then attaches two
 * click handlers: one for the select icon, which fills the query, and one for the whole row, which
 * selects the item.
 */
package com.oblaren.reseller.search.viewholder;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionModel;
import com.oblaren.reseller.search.listener.OnSuggestionSelectListener;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.ScaleTouchAreaUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class SuggestionItemViewHolder extends RecyclerView.ViewHolder {
    private final TUrlImageView mSuggestionIcon;
    private final TextView mSuggestText;
    private final TextView mSuggestCategory;
    private final ImageView mSuggestSelect;

    OnSuggestionSelectListener mSelectListener;

    public SuggestionItemViewHolder(@NonNull View itemView, OnSuggestionSelectListener listener) {
        super(itemView);
        mSelectListener = listener;

        mSuggestionIcon = itemView.findViewById(R.id.drz_suggestion_icon);
        mSuggestText = itemView.findViewById(R.id.drz_suggestion_text);
        mSuggestCategory = itemView.findViewById(R.id.drz_suggestion_category);
        mSuggestSelect = itemView.findViewById(R.id.drz_suggestion_select);

        // scale touch area for select icon
        ScaleTouchAreaUtils.scaleTouchArea(mSuggestSelect, 20);
    }

    /**
     * Must run on every bind, because both click lambdas capture this model; a recycled holder
     * would otherwise report the query of the row it showed before.
     */
    public void bindData(final SearchSuggestionModel model) {
        //suggest item text show
        if(model.query != null && model.originQuery != null && model.query.contains(model.originQuery)) {
            SpannableString spannableString = new SpannableString(model.query);
            // Bolds the first occurrence of originQuery within query. For example, query "phone case"
            // with originQuery "phone" bolds the first 5.
            int start = model.query.indexOf(model.originQuery);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + model.originQuery.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mSuggestText.setText(spannableString);
        } else {
            mSuggestText.setText(model.query);
        }
        //category show
        if(TextUtils.isEmpty(model.category_display_val)) {
            mSuggestCategory.setVisibility(View.GONE);
        } else {
            mSuggestCategory.setVisibility(View.VISIBLE);
            mSuggestCategory.setText(model.category_display_val);
            mSuggestCategory.setTextColor(LazResHelper.getColor(R.color.drz_mybix_red));
        }
        //icon show
        if(TextUtils.isEmpty(model.photo_url)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the text lines up the same in
            // rows with and without a photo. The category label, by contrast, collapses when it
            // has no value.
            mSuggestionIcon.setVisibility(View.INVISIBLE);
        } else {
            mSuggestionIcon.setImageUrl(model.photo_url);
            mSuggestionIcon.setVisibility(View.VISIBLE);
        }
        //select icon
        mSuggestSelect.setOnClickListener(view -> {
            if(mSelectListener != null) {
                mSelectListener.onFillSearchQuery(model.query);
            }
        });
        //click suggestion item
        itemView.setOnClickListener(view -> {
            if(mSelectListener != null) {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows any moves in the adapter since binding.
                mSelectListener.onSelectItem(model.query, getAdapterPosition());
            }
        });
    }
}
