/*
 * Common base for filter groups with shared labels, type and URL key; each subclass counts its own
 * selections in getSelectedCount.
 */
package com.oblaren.reseller.search.data.result.filter;

import java.io.Serializable;

public abstract class BaseFilterGroupBean implements Serializable {

    public String name;
    public String title;
    public String type;
    public String urlKey;

    public abstract int getSelectedCount();
}
