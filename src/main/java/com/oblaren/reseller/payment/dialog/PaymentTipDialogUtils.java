/*
 * Builds and shows a tip dialog with an image loaded from a URL, a title, a description and a
 * confirm button that dismisses it. The one static method inflates the layout, fills its views,
 * makes it the dialog content, then sizes the root view to the screen width less 40 dp and gives
 * the window a rounded white background before showing it.
 */
package com.oblaren.reseller.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;

public class PaymentTipDialogUtils {

    public static void showTipDialog(Context context,
                                     String imagesUrl,
                                     String title,
                                     String desc) {
        Dialog dialog = new Dialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tips_dialog, null);
        TUrlImageView ivIcon = rootView.findViewById(R.id.tips_icon);
        TextView tvTitle = rootView.findViewById(R.id.tips_title);
        TextView tvDesc = rootView.findViewById(R.id.tips_desc);
        TextView tvConfirmBtn = rootView.findViewById(R.id.confirm_btn);
        ivIcon.setImageUrl(imagesUrl);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        dialog.setContentView(rootView);
        // The listener captures this dialog, so each call's button closes only its own dialog.
        tvConfirmBtn.setOnClickListener(v -> dialog.dismiss());
        // This must run after setContentView: the view was inflated with no parent, so it only
        // gets layout params once the dialog window attaches it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // Leaves 20 dp on each side. For example, a 1080 px screen at density 3 gives 40 dp = 120
        // px, so the width is 960 px.
        layoutParams.width = UICommonUtils.getScreenWidth(context) - UIUtils.dpToPx(40);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(layoutParams);
        dialog.getWindow().setBackgroundDrawable(LazResHelper.getDrawable(R.drawable.white_radius_12_bg));
        dialog.show();
    }
}
