package com.oblaren.reseller.prompt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.prompt.entity.ProductInfo;
import com.oblaren.reseller.prompt.payloads.UpdatePromptItemPayloads;
import com.oblaren.reseller.prompt.viewholder.ProductViewHolder;

import java.util.List;

/**
 * Product cards of the share prompt. It reads the list it was given, so the page refills that list
 * in place. A selection payload only changes the card's highlight.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private final List<ProductInfo> mProducts;

    public ProductsAdapter(List<ProductInfo> products) {
        mProducts = products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prompt_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.bindProductInfo(mProducts.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position, @NonNull List<Object> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof UpdatePromptItemPayloads) {
                holder.updateSelectedStatus(((UpdatePromptItemPayloads) payload).isSelected);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mProducts == null ? 0 : mProducts.size();
    }
}
