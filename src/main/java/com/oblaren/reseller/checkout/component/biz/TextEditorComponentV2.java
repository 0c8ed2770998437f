/*
 * Backs a text input whose text lives under "value" in the fields. setBeforeEditValue records that
 * text before editing, and resetValue writes the recorded text back only when a "tip" is present.
 */
package com.oblaren.reseller.checkout.component.biz;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class TextEditorComponentV2 extends Component {
    /**
     * Starts as ""; an empty or null current value never overwrites a recorded snapshot.
     */
    private String beforeEditValue = "";

    public TextEditorComponentV2(JSONObject fields) {
        reload(fields);
    }

    public void reload(JSONObject fields) {
        super.reload(fields);
    }

    public String getHint() {
        return getString("hint");
    }

    public String getValue() {
        String value = getString("value");
        // Turns a null value into "".
        return TextUtils.isEmpty(value) ? "" : value;
    }

    //重置为编辑前文本
    public void resetValue(){
        if(!TextUtils.isEmpty(getTip())){
            setValue(beforeEditValue);
        }
    }

    public String getRadius(){
        return getString("radius");
    }

    public String getTip(){
        return getString("tip");
    }

    public String getName() { return getString("name"); }

    public String getButtonText() { return getString("buttonText");}

    //0:email新的输入框，-1：保持老的输入框
    public int getInputType() {return getInt("inputType", -1);}

    public String getInputTypeForWidget(){
        // 0 selects "email_edit"; any other value, including the default -1, selects "cnic_edit".
        return getInputType() == 0 ? "email_edit" : "cnic_edit";
    }

    public void setValue(String value) {
        if (fields != null) {
            fields.put("value", value);
        }
    }

    public void setBeforeEditValue() {
        if (fields == null) {
            return;
        }
        String value = this.getString("value");
        if(!TextUtils.isEmpty(value)){
            beforeEditValue = value;
        }
    }

}
