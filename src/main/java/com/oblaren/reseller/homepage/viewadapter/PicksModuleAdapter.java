/*
 * Binds a compact product list taken from a module entity. Each row shows a product image, the
 * current price with an optional struck-through small price, and a discount badge, and it logs
 * exposure under the homepage page name. A tap logs a click, hands the item to ReusePDPData, sets
 * the next page's analytics properties and opens the product page through Nav. updateDatas swaps
 * in the entity's product list, falling back to an empty list, and redraws. Rows whose item or
 * product info is null are left unbound.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.PicksModuleEntity;
import com.oblaren.reseller.homepage.viewholder.PicksViewHolder;
import com.oblaren.reseller.homepage.viewmodel.PicksModuleViewModel;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicksModuleAdapter extends RecyclerView.Adapter<PicksViewHolder> {
    /**
     * This list is non-null after the constructor or updateDatas, since ensureDataSafe replaces
     * null; getItemCount relies on that.
     */
    public List<ShareHistoryItem> datas;
    public PicksModuleEntity entity;

    public PicksModuleViewModel viewModel;

    public PicksModuleAdapter(List<ShareHistoryItem> datas) {
        this.datas = datas;
        this.ensureDataSafe();
    }


    public void ensureDataSafe() {
        if (this.datas == null)
            datas = new ArrayList<>();
    }


    /**
     * Keeps the entity's list object itself. A null pdpBaseDtoList becomes an empty list, and the
     * whole list is redrawn.
     */
    public void updateDatas(PicksModuleEntity entity) {
        this.datas = entity.pdpBaseDtoList;
        this.entity = entity;
        this.ensureDataSafe();
        this.notifyDataSetChanged();
    }

    public PicksModuleViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PicksModuleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public PicksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_picks_item, parent, false);
        return new PicksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PicksViewHolder holder, final int position) {
        final ShareHistoryItem item = datas.get(position);
        if (item != null && item.productInfo != null) {
            final PDPProductInfo info = item.productInfo;
            PDPMediaInfo mediaInfo = info.mediaInfo;
            // Image choice: the first media image if there is one. With an empty image list, it
            // uses the first image from the SKU panel lookup. With no media info or a null image
            // list, the image view is not touched.
            if (mediaInfo != null && mediaInfo.images != null) {
                String url = "";
                if (mediaInfo.images.size() != 0)
                    url = item.productInfo.mediaInfo.images.get(0);
                else {
                    ArrayList<String> imageUrls = item.skuPanel.findColorVidImages("");
                    if (imageUrls != null && imageUrls.size() > 0)
                        url = imageUrls.get(0);
                }
                // An empty URL is never passed to the image view.
                if (!TextUtils.isEmpty(url))
                    holder.pickImage.setImageUrl(url);
            }
            PDPPriceEntity priceInfo = item.productInfo.priceInfo;
            if (priceInfo != null) {
                // Without a special-price text, only the current price shows and the small price
                // is hidden. With one, the small price is shown struck through and carries
                // priceText, or a single space when that text is empty.
                if (TextUtils.isEmpty(priceInfo.specialPriceText)) {
                    SpannableString priceString = item.getCurrentPrice();
                    holder.pickPrice.setText(priceString);
                    holder.pickPriceSmall.setVisibility(View.GONE);
                } else {
                    holder.pickPriceSmall.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags, so anti-aliasing is passed along with the
                    // strike-through.
                    holder.pickPriceSmall.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    SpannableString priceString = item.getCurrentPrice();
                    holder.pickPrice.setText(priceString);
                    String pricePrefix = item.productInfo.priceInfo.priceText;
                    if (TextUtils.isEmpty(pricePrefix))
                        pricePrefix = " ";
                    holder.pickPriceSmall.setText(pricePrefix);
                }
            }


            ExposureEvent itemEvent = new ExposureEvent();
            itemEvent.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
            itemEvent.arg1 = "picks_item";
            // Joins item id and position with an underscore, so item "A12" at position 2 gives
            // "A12_2".
            itemEvent.uniqueIdentify = item.itemId + "_" + position;
            itemEvent.args = new HashMap<>();
            itemEvent.args.put("index", position + "");
            itemEvent.args.put("itemId", item.itemId + "");
            itemEvent.args.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".picks_item." + position);
            holder.trackerView.setExposureEvent(itemEvent);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, String> properties = new HashMap<>();
                    properties.put("index", position + "");
                    properties.put("itemId", item.itemId);
                    properties.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".click_picks_module_enter_pdp." + position);
                    // The click is logged first, with the view's context, before the item is
                    // handed over and navigation starts.
                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_picks_module_enter_pdp", properties, v.getContext());

                    ReusePDPData.makeReusePDPData(item);

                    Map<String, String> navProperties = new HashMap<>();
                    navProperties.put("spm-cnt", PDPConstant.SPM_AB_PDP);
                    navProperties.put("itemId", item.itemId);
                    // isPicks and from go into the next page's properties, along with spm-url
                    // pointing back to the homepage.
                    navProperties.put("isPicks", "true");
                    navProperties.put("from", "myPicks");
                    navProperties.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(navProperties);
                    Nav.from(holder.itemView.getContext()).toUri(PDPJumpHelper.makePDPJumpUrlFrom(item.itemId, "myPicksModule"));
                }
            });

            // A null price block yields no discount text, which hides both badge views.
            String offStr = item.productInfo.priceInfo != null ? item.productInfo.priceInfo.discountText : null;

            if (!TextUtils.isEmpty(offStr)) {
                holder.pickOffText.setVisibility(View.VISIBLE);
                holder.pickOff.setVisibility(View.VISIBLE);
                StringBuilder offStringBuilder = new StringBuilder();
                // The badge text is split at the percent sign onto two lines, so "20% OFF" becomes
                // "20%" with " OFF" on the next line. Text that does not split into exactly two
                // pieces hides both badge views. For example, "20%" yields one piece because
                // trailing empty strings are dropped.
                String[] split = offStr.split("%");
                if (split != null && split.length == 2) {
                    offStringBuilder.append(split[0]).append("%").append("\n").append(split[1]);
                    holder.pickOffText.setText(offStringBuilder);
                } else {
                    holder.pickOffText.setVisibility(View.GONE);
                    holder.pickOff.setVisibility(View.GONE);
                }
            } else {
                holder.pickOffText.setVisibility(View.GONE);
                holder.pickOff.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * True when there is nothing to show; it also accepts a null list.
     */
    boolean dataEmpty() {
        return datas == null || datas.size() == 0;
    }

}
