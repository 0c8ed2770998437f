/*
 * Holds the state of one address form row: its kind, id, value, display, hint, tip, error and
 * title texts, several flags, an input type, an attached tag of type T and a linked UI Component.
 * AddressActionFieldBuilder fills the twelve constructor arguments. Most fields can be changed
 * later through setters, but id, dataRequired, inputType and tag are fixed once the object is
 * built. getValue turns a missing value into an empty string.
 */
package com.oblaren.reseller.address.entities;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;

public class AddressActionField<T> {
    private String value;
    private String displayText;
    private AddressActionFieldType type;
    private String errorText;
    private String hintText;
    private String tipsText;
    private boolean enabled;
    private AddressActionFieldId id;
    private boolean dataRequired;
    private int inputType;
    private String title;
    /**
     * Explicitly false here; invisible and hasComboIcon are also false at first, because the
     * constructor never sets them and they keep Java's default.
     */
    private boolean isFocussing = false;
    private boolean invisible;
    private boolean hasComboIcon;

    //relative to the ui
    private Component component;


    //The data attached
    private T tag;

    /**
     * The parameter order differs from the field order, so callers must pass arguments by position
     * exactly as listed here. The enable parameter is stored in the enabled field.
     */
    public AddressActionField(AddressActionFieldType type,
                              String value,
                              String displayText,
                              String errorText,
                              String hintText,
                              String tipsText,
                              String title,
                              boolean enable,
                              AddressActionFieldId id,
                              boolean dataRequired,
                              int inputType,
                              T tag){
            this.type = type;
            this.value = value;
            this.displayText = displayText;
            this.hintText = hintText;
            this.tipsText = tipsText;
            this.title = title;
            this.errorText = errorText;
            this.enabled = enable;
            this.id = id;
            this.dataRequired = dataRequired;
            this.inputType  = inputType;
            this.tag = tag;
    }

    public AddressActionFieldType getType() {
        return type;
    }

    public void setType(AddressActionFieldType type) {
        this.type = type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AddressActionFieldId getId() {
        return id;
    }

    public boolean isDataRequired() {
        return dataRequired;
    }

    public String getValue() {
        // TextUtils.isEmpty treats both null and "" as empty, so callers never receive null. For
        // example, after setValue(null), getValue returns "".
        if (TextUtils.isEmpty(value)) {
            return  "";
        } else {
            return value;
        }
    }

    /**
     * Stores the argument as given, null included; only the getter normalises it.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public int getInputType() {
        return inputType;
    }

    public T getTag() {
        return tag;
    }

    public boolean isFocussing() {
        return isFocussing;
    }

    public void setFocussing(boolean focussing) {
        isFocussing = focussing;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Unlike the other boolean flags, this getter uses a get prefix instead of is.
     */
    public boolean getHasComboIcon() {
        return hasComboIcon;
    }

    public void setHasComboIcon(boolean hasComboIcon) {
        this.hasComboIcon = hasComboIcon;
    }

    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }
}
