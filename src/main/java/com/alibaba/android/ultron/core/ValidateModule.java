/*
 * Checks every component in the engine's context index and reports the first invalid one, or a
 * valid result when none fail.
 */
package com.alibaba.android.ultron.core;

import com.alibaba.android.ultron.UltronContext;
import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;

import java.util.Map;

public class ValidateModule {

    protected UltronEngine engine;

    public ValidateModule(UltronEngine engine){
        this.engine = engine;
    }

    public ValidateResult execute() {
        ValidateResult result = new ValidateResult();
        // A missing context or index counts as valid, as does an empty index.
        result.setValid(true);

        UltronContext ultronContext = engine.getUltronContext();
        if(ultronContext == null){
            return result;
        }

        Map<String, Component> componentMap = ultronContext.getIndex();
        if(componentMap == null){
            return result;
        }

        // Stops at the first failing component in the index's iteration order and marks it on its
        // own result, so later failures are not reported.
        for (Component component : componentMap.values()) {
            ValidateResult componentResult = component.validate();
            if(!componentResult.isValid()){
                componentResult.setInvalidComponent(component);
                return componentResult;
            }
        }
        return result;
    }
}
