/*
 * Shows review image URLs as 200x200 thumbnails in a product-page strip. A tap logs a click event
 * and registers this adapter with GalleryIndexChangeManager under a generated key. When an
 * ImageBuyListener is set, it also registers that listener's image-buy package with
 * PDPImageBuyHelper. It then opens ImageGalleryActivity at the tapped index with a copy of the
 * URLs and the review text. The gallery reports slides back through onReportIndexChange, which
 * logs them with the same itemId, so itemId and commentContent must be set before a tap.
 */
package com.oblaren.reseller.pdp.viewadapter.rate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.gallery.GalleryIndexChangeManager;
import com.oblaren.reseller.middleware.gallery.IGallertIndexChangeReportListener;
import com.oblaren.reseller.middleware.gallery.ImageGalleryActivity;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.util.imagebuy.PDPImageBuyHelper;
import com.oblaren.reseller.pdp.viewholder.rate.PDPRateContentImageViewHolder;
import com.oblaren.reseller.utils.UrlCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the gallery's index-change listener, so it is registered on every tap.
 */
public class PDPRateContentImageAdapter extends RecyclerView.Adapter<PDPRateContentImageViewHolder> implements IGallertIndexChangeReportListener {

    public List<String> mDatas;
    public String itemId;

    public ImageBuyListener imageBuyListener;

    public void setImageBuyListener(ImageBuyListener imageBuyListener) {
        this.imageBuyListener = imageBuyListener;
    }
    public PDPRateContentImageAdapter(List<String> datas) {
        this.mDatas = datas;
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        ensureDataSafe();
    }
    private void ensureDataSafe(){
        if(mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String commentContent;

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    @NonNull
    @Override
    public PDPRateContentImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_rate_image, parent, false);
        return new PDPRateContentImageViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull PDPRateContentImageViewHolder holder, final int finalPosition) {
        // Each URL passes through ensureHttpFormat before the CDN URL is chosen for a 200x200
        // target.
        ResellerImageDecider.deciderCDNUrl(holder.rateImage, UrlCheckUtil.ensureHttpFormat(mDatas.get(finalPosition)), 200, 200);

        holder.rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> params=new HashMap<>();
                params.put("itemId",itemId);
                params.put("index",finalPosition+"");
                params.put("spm",PDPConstant.SPM_AB_PDP_PRE+".rate_see_image."+finalPosition);
                UTTracker.trackClickEvent("Page_PDP","rate_see_image",params);

                GalleryIndexChangeManager ins=GalleryIndexChangeManager.getInstance();
                // The key joins hashCode and the current milliseconds, e.g. 123 and 1700 give
                // "1231700", so repeated taps register under different keys.
                String uniqueKey=""+hashCode()+System.currentTimeMillis();
                ins.addReportIndexChangeListener(uniqueKey,PDPRateContentImageAdapter.this);
                // Stays empty when no listener is set, and is only passed on in the image-buy
                // branch.
                String uniqueImageBuyKey = "";
                if (imageBuyListener != null) {
                    PDPImageBuyHelper imageBuyHelper = PDPImageBuyHelper.getInstance();
                    uniqueImageBuyKey = "" + hashCode() + System.currentTimeMillis() + "_imageBuy";
                    imageBuyHelper.addImageBuyListener(uniqueImageBuyKey, imageBuyListener.getImageBuyPackage());
                }


                // The gallery gets a fresh ArrayList copy of the URLs as they stand at tap time.
                ArrayList<String> olist=new ArrayList<>();
                olist.addAll(mDatas);
                // The image-buy gallery variant is used only when a listener exists, matching the
                // key registered above.
                if(imageBuyListener!=null){
                    ImageGalleryActivity.previewImageWithInfoAndImageBuy(view.getContext(),olist,commentContent,finalPosition,uniqueKey,uniqueImageBuyKey);
                }else{
                    ImageGalleryActivity.previewImageWithInfo(view.getContext(),olist,commentContent,finalPosition,uniqueKey);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onReportIndexChange(int index) {
        Map<String,String> params=new HashMap<>();
        params.put("itemId",itemId);
        params.put("index",index+"");
        params.put("spm",PDPConstant.SPM_AB_PDP_PRE+".rate_see_slide_image."+index);
        UTTracker.trackClickEvent("Page_PDP","rate_see_slide_image",params);
    }
}
