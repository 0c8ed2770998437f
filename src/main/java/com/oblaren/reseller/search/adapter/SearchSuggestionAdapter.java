/*
 * Shows search suggestions in a RecyclerView using a single row type. Every row holder gets the
 * same selection listener, the one passed at construction. refreshSuggestionList replaces the
 * whole list and redraws it, and binding hands each row only its item's model.
 */
package com.oblaren.reseller.search.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionItem;
import com.oblaren.reseller.search.listener.OnSuggestionSelectListener;
import com.oblaren.reseller.search.viewholder.SuggestionItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SearchSuggestionItem> mDataList = new ArrayList<>();
    /**
     * Shared by every holder this adapter creates.
     */
    private OnSuggestionSelectListener mSelectListener;

    public SearchSuggestionAdapter(OnSuggestionSelectListener listener) {
        mSelectListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.drz_suggestion_view_holder, parent, false),
                mSelectListener
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one holder class is ever created here, so this check passes for every row.
        if (holder instanceof SuggestionItemViewHolder) {
            ((SuggestionItemViewHolder) holder).bindData(mDataList.get(position).model);
        }
    }

    @Override
    public int getItemCount() { return mDataList.size(); }

    /**
     * Null or empty input is ignored, so the previous suggestions stay on screen instead of being
     * cleared.
     */
    public void refreshSuggestionList(List<SearchSuggestionItem> data) {
        if (data == null || data.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }
}
