/*
 * A review row for the full review list that reuses every parent lookup and adds sizing of the
 * nested image grid. adjustListSize sets the image list's height to a given number of thumbnail
 * rows.
 */
package com.oblaren.reseller.pdp.viewholder.rate;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.core.utils.UIUtils;

public class RateListItemViewHolder extends PDPRateContentViewHolder {

    /**
     * Hides the parent's contentRoot with a tracker-typed reference to the same view id.
     */
    public TrackerLinearView contentRoot;

    private int cardSize;

    public RateListItemViewHolder(@NonNull View itemView) {
        super(itemView);

        // Same cell size as PDPRateContentImageViewHolder: width minus 40dp, divided by three,
        // then minus 8dp.
        cardSize = (int) ((UICommonUtils.getScreenWidth(this.itemView.getContext()) - UIUtils.dpToPx(40)) / 3.0F);
        cardSize = cardSize - UIUtils.dpToPx(8);

        contentRoot = itemView.findViewById(R.id.rate_content_module);
    }

    public void adjustListSize(int line) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardSize * line);
        rateContentImages.setLayoutParams(layoutParams);
    }

}
