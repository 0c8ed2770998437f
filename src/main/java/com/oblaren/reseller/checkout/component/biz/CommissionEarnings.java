package com.oblaren.reseller.checkout.component.biz;

import java.io.Serializable;

/**
 * Serializable holder for the state and styling of the per-piece earnings input. Every field is a
 * public string and stays null until set.
 */
public class CommissionEarnings implements Serializable {
    //•   value: The current state of the field.
    public String value;

    //•   content: Hint text to show when there’s no user input. example: 200
    public String content;

    //•   errorTip: Text for the error-tip (above the input field). example: This is below per piece price of Rs 400
    public String errorTip;

    //•   errorTipImage: The error image to show in the error-tip.
    public String errorTipImage;

    //•   errorTipColor: The text color for the error-tip. example: #FF0B00
    public String errorTipColor;

    //•   errorTipBackgroundColor: The background color for the error-tip. example: #FFF3F3
    public String errorTipBackgroundColor;

    //•   currencySymbol: The prefix inside the editable section. example: Rs
    public String currencySymbol;

    //•   contentTip: Small text above the input field. example: Custom Per Piece Earnings
    public String contentTip;

    //•   inputTextColor: Color for the input text. example: #F58220
    public String inputTextColor;
}
