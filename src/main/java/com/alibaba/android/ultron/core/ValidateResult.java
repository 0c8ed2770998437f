package com.alibaba.android.ultron.core;

import com.alibaba.android.ultron.component.Component;

/**
 * Outcome of a validation: valid until a rule fails.
 */
public class ValidateResult {
    private boolean valid = true;
    private String errorMsg;
    private Component invalidComponent;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Component getInvalidComponent() {
        return invalidComponent;
    }

    public void setInvalidComponent(Component invalidComponent) {
        this.invalidComponent = invalidComponent;
    }
}
