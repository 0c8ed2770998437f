/*
 * Binds the payout account card of the earnings list and runs the dialog for entering or editing
 * that account. bindData shows one of two containers: the filled one, with the account id and a
 * colour-coded status tip, when the entity has an account, or the empty one otherwise. Tapping
 * either container opens showbKashDialog. The exception is a logged-out user tapping the empty
 * card, who is sent to the login page instead. The dialog checks its three fields in a fixed
 * order, shows a toast for the first failure, and only then passes the values to
 * EarningsActionListener.
 */
package com.oblaren.reseller.earnings.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.constant.EarningsConstant;
import com.oblaren.reseller.earnings.listener.EarningsActionListener;
import com.oblaren.reseller.earnings.response.EarningsAccount;
import com.oblaren.reseller.earnings.response.EarningsPromptDto;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.LazTradeToast;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EarningsAccountViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {
    private final TUrlImageView bKashImg;
    private final TUrlImageView mEmptybKashImg;
    private final View mEmptyAccountContainer;
    private final View mbKashAccountContainer;
    private final TextView mAccountId;
    private final TextView mbKashHint;
    private final View mErrorTipsLayout;
    private final ImageView mErrorTipsImg;
    private final TextView mErrorTipsHint;

    /**
     * Account status values that select the tip style in bindData; any other status, including
     * null, hides the tip.
     */
    private final static String TO_VERIFY = "TO_VERIFY";
    private final static String INVALID = "INVALID";

    /**
     * Character class tested against the account name with find(), so a single matching character
     * anywhere in the name rejects it.
     */
    private static final String REGEX_SPECIAL_CHARS = "[\\x3C\\x3E\\x21]";
    private EarningsActionListener mListener;
    /**
     * Anchored pattern for the optional tax number: exactly twelve digits. Eleven digits, or
     * twelve digits with a space, both fail.
     */
    private String TAX_NUM_VALID = "^[0-9]{12}$";

    public EarningsAccountViewHolder(@NonNull View itemView, EarningsActionListener listener) {
        super(itemView);
        this.mListener = listener;
        bKashImg = itemView.findViewById(R.id.bkash_img);
        mEmptybKashImg = itemView.findViewById(R.id.empty_bkash_img);
        mEmptyAccountContainer = itemView.findViewById(R.id.empty_account_container);
        mbKashAccountContainer = itemView.findViewById(R.id.bkash_account_container);
        mAccountId = itemView.findViewById(R.id.bkash_account_id);
        mbKashHint = itemView.findViewById(R.id.empty_bKash_hint);
        mErrorTipsLayout = itemView.findViewById(R.id.error_tips_layout);
        mErrorTipsImg = itemView.findViewById(R.id.error_tips_img);
        mErrorTipsHint = itemView.findViewById(R.id.error_tips_hint);
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity item, int position) {
        // The icon and prompt texts come from promptDto; when it is null, these views keep
        // whatever an earlier bind set.
        if (item.promptDto != null) {
            bKashImg.setImageUrl(item.promptDto.iconUrl);
            mEmptybKashImg.setImageUrl(item.promptDto.iconUrl);
            mbKashHint.setText(item.promptDto.promptMessage);
        }

        if (item.account != null) {
            mEmptyAccountContainer.setVisibility(View.GONE);
            mbKashAccountContainer.setVisibility(View.VISIBLE);
            // The listener is reattached on each bind so that it captures the current item's
            // account, which pre-fills the dialog.
            mbKashAccountContainer.setOnClickListener(v -> {
                showbKashDialog(itemView.getContext(), item.account);
            });
            mAccountId.setText(item.account.accountId);

            // Every branch sets the tip layout's visibility, so a recycled holder never shows the
            // tip of an earlier item.
            if (TextUtils.equals(item.account.status, TO_VERIFY)) {
                mErrorTipsLayout.setVisibility(View.VISIBLE);
                mErrorTipsLayout.setBackgroundResource(R.drawable.drawable_blue_light_radius_4_bg);
                mErrorTipsImg.setImageResource(R.drawable.blue_tips_icon);
                mErrorTipsHint.setTextColor(LazResHelper.getColor(R.color.address_tips_blue));
                if (item.promptDto != null) {
                    mErrorTipsHint.setText(item.promptDto.pleaseWaitMessage);
                }
            }

            else if (TextUtils.equals(item.account.status, INVALID)) {
                // INVALID uses the red background, the error icon and the error colour with
                // invalidMessage, unlike the blue waiting style above.
                mErrorTipsLayout.setVisibility(View.VISIBLE);
                mErrorTipsLayout.setBackgroundResource(R.drawable.drawable_red_light_radius_4_bg);
                mErrorTipsImg.setImageResource(R.drawable.error_tips_icon);
                mErrorTipsHint.setTextColor(LazResHelper.getColor(R.color.laz_trade_error_color_v2));
                if (item.promptDto != null) {
                    mErrorTipsHint.setText(item.promptDto.invalidMessage);
                }
            }

            else {
                mErrorTipsLayout.setVisibility(View.GONE);
            }

        } else {
            mEmptyAccountContainer.setVisibility(View.VISIBLE);
            mbKashAccountContainer.setVisibility(View.GONE);
            mEmptyAccountContainer.setOnClickListener(v -> {

                // A null context skips the login check and goes straight to the dialog. For a
                // logged-out user, the analytics tracker receives the spm values before
                // navigation, so they apply to the login page opened next.
                if (itemView.getContext() != null && !LazLoginService.getInstance(itemView.getContext()).isLoggedIn()) {
                    Map<String, String> loadParams = new HashMap<>();
                    loadParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                    loadParams.put("spm-url", EarningsConstant.SPM_AB_EARNINGS);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(loadParams);
                    Bundle bundle = new Bundle();
                    bundle.putString("loginFrom", "source_main_tab");
                    Nav.from(itemView.getContext()).withExtras(bundle).toUri("http://native.m.reseller.example/login/login_mobile");
                } else {
                    // The dialog is opened with null, so all three fields start empty.
                    showbKashDialog(itemView.getContext(), null);
                }
            });
            mErrorTipsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {

    }

    /**
     * A new Dialog is built on each call and nothing is cached between openings. When accountInfo
     * is not null, its id, name and tax number pre-fill the fields.
     */
    private void showbKashDialog(Context context, EarningsAccount accountInfo){
        Dialog dialog = new Dialog(context, R.style.pdp_DialogSku);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_bkash_input_layout, null);
        dialog.setContentView(rootView);

        View closeBtn = rootView.findViewById(R.id.img_close);
        View saveBtn = rootView.findViewById(R.id.save_bkash_btn);

        EditText bkashIdEditText = rootView.findViewById(R.id.bkash_id);
        EditText bkashNameEditText = rootView.findViewById(R.id.bkash_name);
        EditText bkashTaxRegistrationNumEditText = rootView.findViewById(R.id.tax_registration_num);
        if (accountInfo != null) {
            bkashIdEditText.setText(accountInfo.accountId);
            bkashNameEditText.setText(accountInfo.accountName);
            bkashTaxRegistrationNumEditText.setText(accountInfo.taxRegistrationNumber);
        }

        closeBtn.setOnClickListener(v -> dialog.dismiss());
        // The checks run in this order and stop at the first failure: id present, id digits only,
        // name present, name at most 100 characters, name free of REGEX_SPECIAL_CHARS, tax number
        // empty or valid. For example, an id of "12ab" fails the digit check, and the name is
        // never examined.
        saveBtn.setOnClickListener(v -> {

            if (TextUtils.isEmpty(bkashIdEditText.getText())) {
                LazTradeToast.showToast(context, LazResHelper.getString(R.string.bkash_account_required, context));
                return;
            }

            // isDigitsOnly treats empty text as all digits, which is why emptiness is checked
            // first.
            if (!TextUtils.isDigitsOnly(bkashIdEditText.getText())) {
                LazTradeToast.showToast(context, LazResHelper.getString(R.string.bkash_account_invalid, context));
                return;
            }

            if (TextUtils.isEmpty(bkashNameEditText.getText())) {
                LazTradeToast.showToast(context,LazResHelper.getString(R.string.account_name_required, context));
                return;
            }

            // A 100-character name passes; one of 101 characters fails.
            if (bkashNameEditText.getText() != null
                    && bkashNameEditText.getText().length() > 100) {
                LazTradeToast.showToast(context,LazResHelper.getString(R.string.account_name_length_long, context));
                return;
            }

            Pattern pattern = Pattern.compile(REGEX_SPECIAL_CHARS);
            Matcher matcher = pattern.matcher(bkashNameEditText.getText());
            if (matcher.find()) {
                LazTradeToast.showToast(context,LazResHelper.getString(R.string.account_name_invalid, context));
                return;
            }

            // The tax number is optional: an empty field skips the pattern, while any non-empty
            // text must match TAX_NUM_VALID.
            if (!TextUtils.isEmpty(bkashTaxRegistrationNumEditText.getText()) && !Pattern.compile(TAX_NUM_VALID).matcher(bkashTaxRegistrationNumEditText.getText()).find()) {
                LazTradeToast.showToast(context, LazResHelper.getString(R.string.tax_registration_num_required_str, context));
                return;
            }

            // The field texts are passed as entered, without trimming. The dialog is dismissed
            // only after the listener call, so both steps are skipped when no listener was given.
            if (mListener != null) {
                mListener.onSaveBKashAccount(bkashIdEditText.getText().toString(), bkashNameEditText.getText().toString(), bkashTaxRegistrationNumEditText.getText().toString());
                dialog.dismiss();
            }
        });

        // The content view's layout params are changed after setContentView: the width becomes the
        // full screen width and the height wraps the content. With bottom gravity, the dialog
        // spans the bottom edge of the screen.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        mlp.width = UICommonUtils.getScreenWidth(context);
        mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(mlp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

}
