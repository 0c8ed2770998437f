/*
 * A FrameLayout that inflates the login input layout into itself and exposes only the hint and the
 * trimmed text of its EditText.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.oblaren.reseller.R;

public class DrzLoginSimpleInputView extends FrameLayout {
    public DrzLoginSimpleInputView(@NonNull Context context) {
        this(context,null);
    }

    private EditText mInputText;
    public DrzLoginSimpleInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.drz_login_simple_input_view, this);
        // The layout must contain et_input_text, since both methods use this field.
        mInputText = this.findViewById(R.id.et_input_text);
    }

    public void setHint(@StringRes int resId){
        mInputText.setHint(resId);
    }

    public String getInputText(){
        // Null or empty text returns ""; otherwise the text is trimmed, so text of only spaces
        // also gives "".
        if(TextUtils.isEmpty(mInputText.getText())){
            return "";
        }else{
            return mInputText.getText().toString().trim();
        }
    }

}
