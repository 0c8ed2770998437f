/*
 * Shows one specification row: a title and a description behind a middle-dot separator. updataItem
 * hides the whole row when there is no item or no title. For items flagged as SKU-bound it uses
 * the given SKU's inner id as the description.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.productinfo.PDPPopItem;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;

public class SpecInfoView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvDesc;

    public SpecInfoView(Context context) {
        this(context, null);
    }

    public SpecInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_specification_item, this, true);

        tvTitle = findViewById(R.id.spec_title);
        tvDesc = findViewById(R.id.spec_desc);
    }

    public void updataItem(PDPPopItem popItem, SkuInfoEntity skuInfo) {
        // A null item or an empty title hides the row and leaves the text views as they were.
        if (popItem == null || TextUtils.isEmpty(popItem.title)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        tvTitle.setText(popItem.title);

        // isSku is compared as the string "true". On a match the item's own text field is
        // overwritten with the SKU's innerId, so the change persists in the shared popItem.
        if ("true".equals(popItem.isSku)) {
            popItem.text = skuInfo.innerId;
        }
        // Two spaces, a middle dot and two spaces come before the text, for example "  ·  Cotton".
        tvDesc.setText("  \u00B7  " + popItem.text);
    }
}
