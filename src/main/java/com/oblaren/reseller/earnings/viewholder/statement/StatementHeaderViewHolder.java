/*
 * Binds the top of an earnings statement: the total, the paid or owed status, the period as start
 * and end month and day, and the expected pay date. Taps lead three ways. The header opens the
 * account details page for the period, the invoice button reports the period to the listener, and
 * the period box opens a dialog at the bottom of the screen with a picker from onSinglePicker.
 * Saving a pick writes the chosen period into the bound entity, redraws the period text and calls
 * onChangePeriod.
 */
package com.oblaren.reseller.earnings.viewholder.statement;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.listener.IStatementAciontListener;
import com.oblaren.reseller.earnings.response.EarningsItem;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.pickers.SinglePicker;
import com.taobao.android.nav.Nav;

import java.util.List;

public class StatementHeaderViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {
    private final TextView mEarningsHeaderTitle;
    private final TextView mEarningsTotalAmount;
    private final TextView mEarningsStatus;
    private final View mEarningsFromContainer;
    private final TextView mEarningsFrom;
    private final TextView mExpectedPayDate;
    private final View mEarnignsHeader;
    private final TextView mDownloadInvoiceBtn;
    /**
     * Receives invoice download and period change events from this row.
     */
    private IStatementAciontListener mListener;

    public StatementHeaderViewHolder(@NonNull View itemView, IStatementAciontListener listener) {
        super(itemView);
        mEarningsHeaderTitle = itemView.findViewById(R.id.earnings_header_title);
        mEarningsTotalAmount = itemView.findViewById(R.id.earnings_total_amount);
        mEarningsStatus = itemView.findViewById(R.id.earnings_status);
        mEarningsFromContainer = itemView.findViewById(R.id.earnings_from_container);
        mEarningsFrom = itemView.findViewById(R.id.earnings_from);
        mExpectedPayDate = itemView.findViewById(R.id.expected_pay_date);
        mEarnignsHeader = itemView.findViewById(R.id.earnings_header_layout);
        mDownloadInvoiceBtn = itemView.findViewById(R.id.download_invoice_btn);
        mListener = listener;
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity data, int position) {
        // Only when a total is present are its text set and the invoice button hidden; the next
        // check can still show the button.
        EarningsItem totalEarnings = data.totalEarnings;
        if (totalEarnings != null) {
            mEarningsTotalAmount.setText(totalEarnings.displayStr);
            mDownloadInvoiceBtn.setVisibility(View.GONE);
        }

        //Download invoice button
        if (data.isPaid && TextUtils.equals(data.isShowDownload, "true")) {
            // The button appears only for a paid statement whose isShowDownload string is exactly
            // "true". TextUtils.equals is null-safe, so a null flag counts as not equal.
            mDownloadInvoiceBtn.setVisibility(View.VISIBLE);
            mDownloadInvoiceBtn.setOnClickListener(view -> {
                // The period is read from the entity at click time, so a period chosen later in
                // the picker is the one reported.
                mListener.onDownloadInvoiceClick(data.period.period);
            });
        }
        //earnings period
        if (data.period != null) {
            // Joins the parts as month, dot, space, day, dash, month, dot, space, day; for
            // example, 3, 1, 3 and 31 give "3. 1-3. 31".
            mEarningsFrom.setText(data.period.monthStart + ". " + data.period.dayStart
                    + "-" + data.period.monthEnd + ". " + data.period.dayEnd);
        }

        //Earnings status, paid|unpaid
        if (data.isPaid) {
            // The status text, its color and the header title switch together on isPaid: paid
            // strings and color here, the owed title and not-paid color otherwise.
            mEarningsStatus.setText(LazResHelper.getString(R.string.drz_paid, itemView.getContext()));
            mEarningsStatus.setTextColor(LazResHelper.getColor(R.color.drz_paid_color));
            //Earnings header
            mEarningsHeaderTitle.setText(LazResHelper.getString(R.string.earnings_paid, itemView.getContext()));
        } else {
            mEarningsStatus.setText(LazResHelper.getString(R.string.drz_not_paid, itemView.getContext()));
            mEarningsStatus.setTextColor(LazResHelper.getColor(R.color.drz_not_paid_color));
            //earning header
            mEarningsHeaderTitle.setText(LazResHelper.getString(R.string.earnings_owed, itemView.getContext()));
        }
        // Set on every bind, so a null date clears the text on a recycled row.
        mExpectedPayDate.setText(data.expectedPayDate);

        // Passes the current period's start and end timestamps as string extras. Note that the two
        // keys differ in the case of "stamp".
        mEarnignsHeader.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("startTimestamp", data.period.startTimestamp);
            bundle.putString("endTimeStamp", data.period.endTimeStamp);
            Nav.from(itemView.getContext())
                    .withExtras(bundle)
                    .toUri("https://native.m.shop.example/account_details");
        });

        //display picker
        mEarningsFromContainer.setOnClickListener(view -> {
            // A new dialog and picker are built on every tap, so each opening starts from the
            // entity's current period.
            final Dialog dialog = new Dialog(itemView.getContext(), R.style.pdp_DialogSku);
            final View contentView = LayoutInflater.from(itemView.getContext()).inflate(
                    R.layout.dialog_date_picker_layout, null, false);
            final View mSubmit = contentView.findViewById(R.id.sava_period_date);
            contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(contentView);
            final ViewGroup pickerViewContainer = contentView.findViewById(R.id.picker_view_container);

            SinglePicker picker = onSinglePicker(data.periodList, data.period);
            mSubmit.setOnClickListener(v -> {
                // With a null selection the period stays as it was; the dialog is dismissed either
                // way.
                Object item = picker.getSelectedItem();
                if (item != null) {
                    // Writing into the bound entity means that later header and invoice taps use
                    // the new period.
                    data.period = (EarningsPeriodItem) item;
                    mEarningsFrom.setText(data.period.monthStart + ". " + data.period.dayStart
                            + "-" + data.period.monthEnd + ". " + data.period.dayEnd);
                    if (mListener != null) {
                        mListener.onChangePeriod(data.period);
                    }
                }
                dialog.dismiss();
            });

            View pickerView = picker.getContentView();
            // The picker fills its container. The content view is then given the screen width and
            // its content height, and the window is anchored at the bottom.
            pickerViewContainer.addView(pickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The content view has layout params only after setContentView above adds it to the
            // window, so that call has to come first.
            final ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams());
            layoutParams.width = UICommonUtils.getScreenWidth(itemView.getContext());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
            final Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialog.show();
        });

    }

    @Override
    protected void initViews() {

    }

    /**
     * Builds a non-looping picker over the given periods with its divider lines hidden. Each label
     * is start day, space, month, dot, year, then a dash, then the same for the end.
     */
    public SinglePicker<EarningsPeriodItem> onSinglePicker(@NonNull List<EarningsPeriodItem> data, EarningsPeriodItem period) {
        final SinglePicker<EarningsPeriodItem> picker = new SinglePicker<EarningsPeriodItem>(itemView.getContext(), data) {
            @Override
            protected String formatToString(EarningsPeriodItem item) {
                String startTime = item.dayStart + " " + item.monthStart + "." + item.yearStart;
                String endTime = item.dayEnd + " " + item.monthEnd + "." + item.yearEnd;
                return startTime + '-' + endTime;
            }
        };
        picker.setCanLoop(false);
        picker.setLineVisible(false);
        picker.setLineColor(0);
        picker.setTextSize(20);
        // indexOf compares with the item's equals and gives -1 when the current period is not in
        // the list.
        int index = data.indexOf(period);
        picker.setSelectedIndex(index);
        picker.setOuterLabelEnable(true);
        picker.setSelectedTextColor(ContextCompat.getColor(itemView.getContext(), R.color.sku_enable_text_color));
        picker.setUnSelectedTextColor(ContextCompat.getColor(itemView.getContext(), R.color.laz_black_color_alpha_25));
        return picker;
    }
}
