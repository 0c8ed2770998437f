/*
 * Fluent builder that collects the twelve arguments for an AddressActionField. Each setter stores
 * one value and returns the same builder, so calls can be chained. build passes all twelve values
 * to the constructor by position. Any value never set keeps its Java default: null for objects,
 * false for booleans and 0 for inputType.
 */
package com.oblaren.reseller.address.entities;

public final class AddressActionFieldBuilder<T> {
    private AddressActionFieldType type;
    private String value;
    private String displayText;
    private String errorText;
    private String hintText;
    private String tipsText;
    private String title;
    private boolean enable;
    private AddressActionFieldId id;
    private boolean dataRequired;
    private int inputType;
    private T tag;

    /**
     * The constructor is private, so the only way to get a builder is through create.
     */
    private AddressActionFieldBuilder(){}

    /**
     * T is inferred from the assignment target, for example
     * AddressActionFieldBuilder.<String>create().
     */
    public static <T> AddressActionFieldBuilder<T> create(){
        return new AddressActionFieldBuilder<>();
    }

    public AddressActionFieldBuilder<T> setType(final AddressActionFieldType type) {
        this.type = type;
        return this;
    }

    public AddressActionFieldBuilder<T> setValue(final String value) {
        this.value = value;
        return this;
    }

    public AddressActionFieldBuilder<T> setDisplayText(final String displayText) {
        this.displayText = displayText;
        return this;
    }

    public AddressActionFieldBuilder<T> setErrorText(final String errorText) {
        this.errorText = errorText;
        return this;
    }

    public AddressActionFieldBuilder<T> setHintText(final String hintText) {
        this.hintText = hintText;
        return this;
    }

    public AddressActionFieldBuilder<T> setTipsText(final String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    /**
     * Named setTitleText, but it fills the title argument of the field constructor.
     */
    public AddressActionFieldBuilder<T> setTitleText(final String titleText) {
        this.title = titleText;
        return this;
    }

    public AddressActionFieldBuilder<T> setEnable(final boolean enable) {
        this.enable = enable;
        return this;
    }

    public AddressActionFieldBuilder<T> setId(final AddressActionFieldId id) {
        this.id = id;
        return this;
    }

    public AddressActionFieldBuilder<T> setDataRequired(final boolean dataRequired) {
        this.dataRequired = dataRequired;
        return this;
    }

    public AddressActionFieldBuilder<T> setInputType(final int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AddressActionFieldBuilder<T> setTag(T tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Each call creates a new field from the builder's current values, so one builder can produce
     * several fields. Later setter calls do not change fields built earlier, although they all
     * share the same tag object reference.
     */
    public AddressActionField<T> build(){
        AddressActionField<T> field = new AddressActionField<T>(type, value, displayText, errorText,
                hintText, tipsText, title, enable,  id, dataRequired,  inputType, tag);
        return field;
    }
}
