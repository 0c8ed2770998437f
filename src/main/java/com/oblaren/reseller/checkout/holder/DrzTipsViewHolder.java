/*
 * Binds a tips component to an icon and three text views. Each part is hidden when its source
 * string is null or empty and shown otherwise. Note and content also get text attributes from
 * their matching Ext data through TextAttr.setUp, while the title is shown as plain text.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.TipsComponent;
import com.oblaren.reseller.checkout.model.TextAttr;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;

public class DrzTipsViewHolder extends AbsLazTradeViewHolder<View, TipsComponent> {

    public static final ILazViewHolderFactory<View, TipsComponent, DrzTipsViewHolder> FACTORY =
            new ILazViewHolderFactory<View, TipsComponent, DrzTipsViewHolder>() {
                @Override
                public DrzTipsViewHolder create(Context context, LazTradeEngine engine) {
                    return new DrzTipsViewHolder(context, engine, TipsComponent.class);
                }
            };

    private TUrlImageView icon;
    /**
     * These three views follow the same show-or-hide rule in onBindData.
     */
    private FontTextView ftvTitle, ftvNote, ftvContent;


    public DrzTipsViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends TipsComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_tips, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View itemView) {
        icon = itemView.findViewById(R.id.icon);
        ftvTitle = itemView.findViewById(R.id.ftvTitle);
        ftvNote =  itemView.findViewById(R.id.ftvNote);
        ftvContent = itemView.findViewById(R.id.ftvContent);
    }

    @Override
    protected void onBindData(TipsComponent data) {

        // With null data the views keep whatever an earlier bind put in them.
        if(data == null){
            return;
        }

        // The image is loaded by URL only when one is given; otherwise the icon is hidden and not
        // cleared.
        if(TextUtils.isEmpty(data.getIcon())){
            icon.setVisibility(View.GONE);
        }else{
            icon.setImageUrl(data.getIcon());
            icon.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(data.getTitle())){
            ftvTitle.setVisibility(View.GONE);
            // Hidden views are also emptied so a reused holder cannot show text from another
            // component.
            ftvTitle.setText("");
        }else{
            ftvTitle.setVisibility(View.VISIBLE);
            ftvTitle.setText(data.getTitle());
        }

        if (TextUtils.isEmpty(data.getNote())) {
            ftvNote.setVisibility(View.GONE);
            ftvNote.setText("");
        } else {
            ftvNote.setVisibility(View.VISIBLE);
            ftvNote.setText(data.getNote());
            // Attributes are applied after setText; when the note is empty this call is skipped.
            TextAttr.setUp(ftvNote, data.getNoteExt());
        }


        if(TextUtils.isEmpty(data.getContent())){
            ftvContent.setVisibility(View.GONE);
            ftvContent.setText("");
        }else{
            ftvContent.setVisibility(View.VISIBLE);
            ftvContent.setText(data.getContent());
            // Same pattern as the note: content text first, then its Ext attributes.
            TextAttr.setUp(ftvContent, data.getContentExt());
        }

    }

}
