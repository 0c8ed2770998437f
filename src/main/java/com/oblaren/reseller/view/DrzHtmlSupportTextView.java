/*
 * A FontTextView that shows a string resource as HTML, with links that can be tapped.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

import com.zalnotra.core.view.FontTextView;

public class DrzHtmlSupportTextView extends FontTextView {

    public DrzHtmlSupportTextView(Context context) {
        this(context, null);
    }

    public DrzHtmlSupportTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(@StringRes int resId){
        // LinkMovementMethod makes the link spans from the parsed HTML respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        String content = getContext().getString(resId);
        // From API 24 the flagged fromHtml is used; older releases only have the one-argument
        // form.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N){
            setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }else{
            setText(Html.fromHtml(content));
        }

    }

}
