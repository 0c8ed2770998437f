package com.alibaba.android.ultron.open;

import com.alibaba.android.ultron.component.Component;

import java.util.List;

/**
 * Gets a parsed component with its descendants; the list it returns replaces them.
 */
public interface IComponentParseIntercept {
    List<Component> execute(List<Component> components);
}
