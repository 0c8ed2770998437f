/*
 * Turns prices into display and tracking strings using the currency selected for the current shop.
 * The constructor injects ShopService, and changeCurrency must run before any format call. It
 * reads the shop's CurrencyInfo and builds three NumberFormats: one grouped with the currency's
 * separators and fraction count, a copy with no fraction digits, and an ungrouped one with US
 * symbols for tracking. The display methods fill the currency's unit pattern with the sign and the
 * formatted number.
 */
package com.zalnotra.core.utils.currency;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.LazLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

public class CurrencyFormatter {

    private static final String TAG = "CurrencyFormatter";
    /**
     * Every formatter starts from US symbols, and format(String) parses with them. String input
     * must therefore use '.' for decimals and ',' for grouping.
     */
    private static final Locale API_LOCALE = Locale.US;

    @Inject
    protected ShopService shopService;

    /**
     * Null until changeCurrency runs. Before that, the format methods throw NullPointerException,
     * and the code and sign getters return "NaN".
     */
    private CurrencyInfo currencyInfo;
    private NumberFormat formatter;
    private NumberFormat formatterWithoutFractions;
    private NumberFormat trackingFormatter;

    public CurrencyFormatter(Context context) {
        CoreInjector.from(context).inject(this);
    }

    /**
     * Example: with PKR, 1234.56 rounds to "1,235", because both fraction limits are forced to
     * zero after the currency's settings are applied.
     */
    private static NumberFormat getNumberFormatterWitoutFractionDigits(CurrencyInfo currencyInfo) {
        NumberFormat formatter = CurrencyFormatter.getNumberFormatter(currencyInfo);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        return formatter;
    }

    private static NumberFormat getNumberFormatter(CurrencyInfo currencyInfo) {
        DecimalFormat formatter = createDecimalFormat();
        // If any step throws, the formatter is returned with only the settings applied up to that
        // point.
        try {

            formatter.setMaximumFractionDigits(currencyInfo.getFractionCount());
            formatter.setMinimumFractionDigits(currencyInfo.getFractionCount());
            formatter.setGroupingUsed(true);

            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            // The symbol is blanked so the currency-instance pattern used before API 24 prints no
            // symbol. The sign comes from the unit pattern instead.
            symbols.setCurrencySymbol("");
            symbols.setGroupingSeparator(currencyInfo.getThousandDelim());
            // Both separators are set because currency patterns use the monetary decimal separator
            // and plain number patterns use the ordinary one. With BDT, 1234.5 becomes "1.234,50"
            // on either path.
            symbols.setMonetaryDecimalSeparator(currencyInfo.getFractionDelim());
            symbols.setDecimalSeparator(currencyInfo.getFractionDelim());

            formatter.setDecimalFormatSymbols(symbols);
        } catch (Throwable ignored) {
        }
        return formatter;
    }

    private static DecimalFormat createDecimalFormat() {
        // Before API 24 the currency instance is kept. From API 24 on, a plain number instance
        // replaces it when it is a DecimalFormat.
        DecimalFormat formatter = (DecimalFormat) DecimalFormat.getCurrencyInstance(API_LOCALE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NumberFormat instance = NumberFormat.getInstance(API_LOCALE);
            if (instance instanceof DecimalFormat) {
                formatter = (DecimalFormat) instance;
            }
        }
        return formatter;
    }

    private static NumberFormat getTrackingNumberFormatter(CurrencyInfo currencyInfo) {
        // Only the fraction count comes from the currency, and separators stay US. With BDT,
        // 1234.5 tracks as "1234.50", not "1.234,50".
        DecimalFormat formatter = (DecimalFormat) DecimalFormat.getCurrencyInstance(API_LOCALE);
        try {

            formatter.setMaximumFractionDigits(currencyInfo.getFractionCount());
            formatter.setMinimumFractionDigits(currencyInfo.getFractionCount());
            formatter.setGroupingUsed(false);

            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");

            formatter.setDecimalFormatSymbols(symbols);
        } catch (Throwable ignored) {
        }
        return formatter;
    }

    public void changeCurrency() {
        // Reads the shop's current selection each time it runs, so it has to be called again after
        // the shop's currency changes.
        currencyInfo = shopService.getCurrentShop().getSelectedCurrencyInfo();
        formatter = CurrencyFormatter.getNumberFormatter(currencyInfo);
        formatterWithoutFractions = CurrencyFormatter.getNumberFormatterWitoutFractionDigits(currencyInfo);
        trackingFormatter = CurrencyFormatter.getTrackingNumberFormatter(currencyInfo);
    }

    public String format(double price) {
        // Example with PKR: 1234.5 gives "Rs.", a non-breaking space, then "1,234.50".
        return String.format(currencyInfo.getUnitPattern(), getCurrencySign(), formatter.format(price));
    }

    public String formatWithoutFractionDigits(double price) {
        return String.format(currencyInfo.getUnitPattern(), getCurrencySign(), formatterWithoutFractions.format(price));
    }

    public String format(String value) {
        try {
            // "1,234.5" parses to 1234.5 and is then formatted. Text that cannot be parsed,
            // including null, is logged and returned unchanged.
            return format(NumberFormat.getInstance(API_LOCALE).parse(value).doubleValue());
        } catch (Throwable ex) {
            LazLog.e(TAG, "bad formatting for value = " + value, ex);
            return value;
        }
    }

    public String formatForTracking(double price) {
        return trackingFormatter.format(price);
    }

    @NonNull
    public String getCurrencyCode() {
        // "NaN" is returned until changeCurrency has loaded a CurrencyInfo.
        return currencyInfo == null ? "NaN" : currencyInfo.getCode();
    }

    @NonNull
    public String getCurrencySign() {
        return currencyInfo == null ? "NaN" : currencyInfo.getSign();
    }
}
