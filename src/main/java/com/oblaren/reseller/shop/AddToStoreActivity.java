/*
 * Shows a page where the user adds a product card to their shop, or manages one already there, and
 * sets a commission on top of its price. The card is taken from ShopProductHelper's static cache
 * by the uniqueKey query parameter of the launch URI, and that entry is removed again in
 * onDestroy. As the commission is typed, a TextWatcher shows commission plus starting price as the
 * customer price. Confirm sends the item id and commission through AddToShopViewModel, whose
 * observer returns the commission in the result Intent, posts RefreshShopEvent and closes the
 * page.
 */
package com.oblaren.reseller.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.TransparentBaseActivity;
import com.oblaren.reseller.checkout.widget.SmartMenu;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.shop.data.AddShopEntity;
import com.oblaren.reseller.shop.event.RefreshShopEvent;
import com.oblaren.reseller.shop.viewmodel.AddToShopViewModel;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.ScaleTouchAreaUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * add/manage shop product page
 */
public class AddToStoreActivity extends TransparentBaseActivity {
    /**
     * Card data looked up in modifyProductData. Confirm, the price text, the image and the
     * TextWatcher all read its fields.
     */
    private JustForYouCardEntity entity;
    public View close;
    public TUrlImageView itemImage;
    public TextView title;
    public TextView itemTitle;
    public TextView itemPrice;
    private View addCommissionTips;
    private View finalPriceTips;
    private SmartMenu mSmartMenu;

    public View editLeft;
    public TextView customerPriceTitle;
    public TextView customerPriceValue;
    public EditText commissionInputText;
    public View confirmView;

    public AddToShopViewModel addToShopViewModel;
    /**
     * uniqueKey is the cache key for the card and is removed from the cache in onDestroy. inStore
     * picks the title. commissionStr, taken from cmStr, prefills the commission input.
     */
    private String uniqueKey;
    private String inStore;
    private String commissionStr;

    /**
     * The order matters. modifyProductData must run first to load entity, and the views must exist
     * before initAddToShopMVVM's observer and modifyShopProduct use them. initCommissionView runs
     * before modifyShopProduct so that a prefilled commission has already set the customer price,
     * which modifyShopProduct then leaves alone.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_add_to_shop);
        modifyProductData();

        // finish() does not stop the running method, so the null entity that modifyProductData may
        // leave must be checked here before any view code touches it.
        if (entity == null) {
            finish();
            return;
        }

        initItemCardView(); //close btn /card view
        initTitle(); //set title
        initCommissionView(); //commission input
        initAddToShopMVVM();
        modifyShopProduct("homepage"); //set product info

    }

    public void initAddToShopMVVM() {
        // The view model and its observer are created once; a second call keeps the existing pair.
        if (addToShopViewModel == null) {
            addToShopViewModel = new AddToShopViewModel();
            addToShopViewModel.addObserver(this, new Observer<AddShopEntity>() {
                @Override
                public void onChanged(AddShopEntity addShopEntity) {
                    //返回值如果success为true，就认为是添加成功
                    if (addShopEntity != null && addShopEntity.success) {
                        ResellerToast.showMsg("" + getText(R.string.add_to_your_shop_success));

                        //把佣金带过去
                        String commission = commissionInputText.getText() != null ? commissionInputText.getText().toString() : "";
                        // The caller receives the commission text under the key commissionText
                        // with RESULT_OK, for example "5"; if the input has no text, an empty
                        // string is sent.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("commissionText", commission);
                        setResult(Activity.RESULT_OK, resultIntent);

                        // finish() only schedules closing, so the refresh event below is still
                        // posted from this callback.
                        finish();

                        //发送刷新更新Shop item
                        EventBus.getDefault().post(new RefreshShopEvent());
                    } else if (addShopEntity != null) {
                        // A failed add shows the server's errorMsg, or the generic server error
                        // text when errorMsg is empty or null. A null entity shows nothing.
                        if (TextUtils.isEmpty(addShopEntity.errorMsg)) {
                            ResellerToast.showMsg("" + AddToStoreActivity.this.getText(R.string.myaccount_tip_server_error));
                        } else {
                            ResellerToast.showMsg(addShopEntity.errorMsg);
                        }
                    }
                }
            });
        }
    }

    public void modifyProductData() {
        Uri uri = getIntent().getData();
        // The page needs a data URI. uniqueKey selects the cached card, while inStore and cmStr
        // are optional.
        uniqueKey = uri.getQueryParameter("uniqueKey");
        inStore = uri.getQueryParameter("inStore");
        commissionStr = uri.getQueryParameter("cmStr");
        // Without a key there is nothing to look up, so the page closes and entity stays null,
        // which initView checks next.
        if (TextUtils.isEmpty(uniqueKey)) {
            finish();
            return;
        }
        // A key that is missing from the cache also closes the page. This happens, for example,
        // after an earlier page with the same key was destroyed and removed it.
        entity = ShopProductHelper.getShareData(uniqueKey);
        if (entity == null) {
            finish();
        }
    }

    public void initTitle() {
        title = findViewById(R.id.pop_title);
        // Only the exact text "true" gives the manage title; a missing or any other value shows
        // the add title.
        if ("true".equals(inStore)) {
            title.setText(getText(R.string.manage_product));
        } else {
            title.setText(getText(R.string.add_to_your_shop));
        }
    }

    public void initItemCardView() {
        close = findViewById(R.id.button_close);
        // The close button gets a touch area enlarged by 20 and the two tip icons by 40, all
        // through ScaleTouchAreaUtils.
        ScaleTouchAreaUtils.scaleTouchArea(close, 20);

        itemImage = findViewById(R.id.jfy_item_image);
        itemTitle = findViewById(R.id.jfy_item_title);
        itemPrice = findViewById(R.id.jfy_item_price);

        close.setOnClickListener(v -> finish());
        //确定按钮
        confirmView = findViewById(R.id.confirm);
        // Confirm sends the commission text as shown, which the TextWatcher keeps free of leading
        // zeros. Nothing happens if the view model was never created.
        confirmView.setOnClickListener(v -> {
            if (addToShopViewModel != null) {
                addToShopViewModel.addToShop(entity.itemId, commissionInputText.getText().toString());
            }
        });

        addCommissionTips = findViewById(R.id.add_commission_tips);
        ScaleTouchAreaUtils.scaleTouchArea(addCommissionTips, 40);
        // Each tap builds a new SmartMenu tooltip and keeps only the latest one in mSmartMenu,
        // which onDestroy then destroys.
        addCommissionTips.setOnClickListener(v -> {
            View toolTipsView = LayoutInflater.from(AddToStoreActivity.this).inflate(R.layout.smart_tips, null);
            TextView tips = toolTipsView.findViewById(R.id.tool_tip_text);
            tips.setText(LazResHelper.getString(R.string.add_shop_commission_tip_text, AddToStoreActivity.this));
            mSmartMenu = new SmartMenu.Builder(AddToStoreActivity.this).setView(toolTipsView).build();
            mSmartMenu.show(v);
        });
        finalPriceTips = findViewById(R.id.final_price_tips);
        ScaleTouchAreaUtils.scaleTouchArea(finalPriceTips, 40);
        // Works the same way as the commission tip, with the final price text.
        finalPriceTips.setOnClickListener(v -> {
            View toolTipsView = LayoutInflater.from(AddToStoreActivity.this).inflate(R.layout.smart_tips, null);
            TextView tips = toolTipsView.findViewById(R.id.tool_tip_text);
            tips.setText(LazResHelper.getString(R.string.shop_final_price_tip_text, AddToStoreActivity.this));
            mSmartMenu = new SmartMenu.Builder(AddToStoreActivity.this).setView(toolTipsView).build();
            mSmartMenu.show(v);
        });
    }

    public void initCommissionView() {
        customerPriceTitle = findViewById(R.id.customer_price_title);
        customerPriceValue = findViewById(R.id.customer_price_value);
        commissionInputText = findViewById(R.id.commission_input_text);
        editLeft = findViewById(R.id.commission_input_container_line);
        // Tapping the line around the input focuses the input and asks for the soft keyboard.
        editLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commissionInputText.requestFocus();
                showSoftKeyboard(commissionInputText);
            }
        });

        commissionInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus with existing text, the cursor is moved to the end 50 ms later through
                // a Handler post, so the move runs after the current focus handling has finished.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(commissionInputText.getText())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commissionInputText.setSelection(commissionInputText.getText().length());
                            }
                        }, 50);
                    }
                }
            }
        });

        commissionInputText.addTextChangedListener(new TextWatcher() {
            // Set while this watcher edits the field itself. setText inside afterTextChanged calls
            // back into the watcher, and this flag makes that nested call return at once.
            boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) return;
                isUpdating = true;
                //处理输入的数字
                String enteredNumber = s.toString();
                // An empty field is treated as "0". Because "0" differs from the empty text, "0"
                // is also written back into the field.
                if (TextUtils.isEmpty(enteredNumber)) {
                    enteredNumber = "0";
                }
                // Strips leading zeros but keeps one when the text is only zeros: "007" becomes
                // "7", "000" becomes "0", and "0.5" becomes ".5".
                String correctNumber = enteredNumber.replaceFirst("^0+(?!$)", "");
                if (!s.toString().equals(correctNumber)) {
                    // Moving the selection to the end keeps typing after the last digit once the
                    // text has been replaced.
                    commissionInputText.setText(correctNumber);
                    commissionInputText.setSelection(correctNumber.length());
                }

                //计算customer Price Value
                //customer price =  佣金 + startingPrice
                String currentStartingPriceStr = modifyCurrentStartingPrice() + "";
                // Text that is not a plain decimal string, such as ".", counts as 0.
                BigDecimal bigDecimal;
                try {
                    bigDecimal = new BigDecimal(correctNumber);
                } catch (NumberFormatException e) {
                    bigDecimal = BigDecimal.ZERO;
                }
                // The starting price arrives as a double turned into text, for example "100.0";
                // BigDecimal also accepts forms such as "1.0E7".
                BigDecimal currentStartingPriceBigDecimal = new BigDecimal(currentStartingPriceStr);
                // Worked case: commission "5" plus starting price 100.0 gives 105.0.
                BigDecimal finalPrice = bigDecimal.add(currentStartingPriceBigDecimal);

                //设置格式化
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                // The US locale, no grouping and up to 340 fraction digits print the sum as plain
                // digits with no trailing zeros, so 105.0 shows as "105" and 12.5 as "12.5".
                numberFormat.setMaximumFractionDigits(340);
                numberFormat.setGroupingUsed(false);
                String finalPriceStr = numberFormat.format(finalPrice);
                // The customer price is the final_price_format string filled with currency plus
                // number, so "$" and "105" give "$105". isUpdating is cleared only on this path.
                if (entity != null) {
                    customerPriceValue.setText(LazResHelper.getString(R.string.final_price_format, AddToStoreActivity.this, entity.currency + finalPriceStr));
                    isUpdating = false;
                } else {
                    finish();
                }
            }
        });

        //带入佣金
        if (!TextUtils.isEmpty(commissionStr)) {
            // Prefilling runs the TextWatcher, so the customer price for the passed commission is
            // set here, before modifyShopProduct runs.
            commissionInputText.setText(commissionStr);
        }
    }

    /**
     * Fills the card from entity, which initView has already checked for null.
     */
    public void modifyShopProduct(String from) {
        //设置itemImage
        if (!TextUtils.isEmpty(entity.itemImg)) {
            // The image URL is stored as the view's tag before the CDN lookup, which asks for a
            // 300 by 300 image.
            itemImage.setTag(entity.itemImg);
            if (entity.itemImg.equals(itemImage.getTag())) {
                //decider url
                ResellerImageDecider.deciderCDNUrl(itemImage, entity.itemImg, 300, 300);
            }
        }

        //设置title文案
        if (!TextUtils.isEmpty(entity.itemTitle)) {
            itemTitle.setText(entity.itemTitle);
        }

        // field holds the currency length and only decides whether the currency is put in front of
        // the price.
        int field = 0;
        if (!TextUtils.isEmpty(entity.currency)) {
            field = entity.currency.length();
        }
        // The special price wins over the item price, and a space goes in front of it: currency
        // "$" with special price "9.9" gives "$ 9.9". With neither price, the price view is
        // hidden.
        String specialPrice = entity.specialPrice;
        String origin = " ";
        String priceValue = "";
        if (!TextUtils.isEmpty(specialPrice)) {
            priceValue = specialPrice;
        } else {
            priceValue = entity.itemPrice;
        }
        priceValue = TextUtils.isEmpty(priceValue) ? "" : origin + priceValue;

        //设置价格文案
        if (!TextUtils.isEmpty(priceValue)) {
            itemPrice.setVisibility(View.VISIBLE);

            String currency = "";
            if (field > 0) {
                currency = entity.currency;
            }

            String fullString = currency + priceValue + "";
            SpannableString spannableString = new SpannableString(fullString);

            itemPrice.setText(spannableString.toString());
        } else {
            itemPrice.setVisibility(View.GONE);
        }

        //第一次进入
        if (TextUtils.isEmpty(commissionStr)) {
            // Only when no commission was passed does the customer price start as the starting
            // price, joined as a double: "$" and 100.0 give "$100.0". A passed commission was
            // already handled by the TextWatcher.
            double startingPrice = modifyCurrentStartingPrice();
            customerPriceValue.setText(LazResHelper.getString(R.string.final_price_format, this, entity.currency + startingPrice));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the cache entry here ties its lifetime to this page, so reopening with the same
        // key finds no card.
        if (!TextUtils.isEmpty(uniqueKey)) {
            ShopProductHelper.removeShareData(uniqueKey);
        }

        if (mSmartMenu != null) {
            mSmartMenu.destory();
        }
    }

    /**
     * Returns the special price if set, else the item price, else 0. The chosen text must be
     * numeric, because Double.parseDouble reads it.
     */
    private double modifyCurrentStartingPrice() {
        if (entity == null) {
            return 0;
        }
        double startingPrice = 0;
        if (!TextUtils.isEmpty(entity.specialPrice)) {
            startingPrice = Double.parseDouble(entity.specialPrice);
        } else if (!TextUtils.isEmpty(entity.itemPrice)) {
            startingPrice = Double.parseDouble(entity.itemPrice);
        }
        return startingPrice;
    }

    /**
     * Asks with SHOW_IMPLICIT; if the input method service is not available, nothing happens.
     */
    private void showSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
