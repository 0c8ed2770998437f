package com.zalnotra.android.trade.kit.core.filter;

import com.alibaba.android.ultron.component.Component;

import java.util.List;

/**
 * IPageStructureFilter is pipeline of filter source json data from server.
 * such as delete、insert、move position of component .The module's component id or module key
 * should be unique.
 */
public interface IPageStructureFilter {

    /**
     * filter segment components of page, remove/move other components.
     */
    IPageStructure filterSegments(List<Component> segments);

}
