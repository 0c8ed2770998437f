package com.zalnotra.msg.ui.component.messageflow.message.tpcard;

import java.io.Serializable;

/**
 * One label/value row of a TPC card. Each may be plain text or a JSON object keyed by language.
 */
public class AttributeInfo implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
