package com.zalnotra.msg.ui.view.refresh;

/**
 * Edge of the list a refresh is pulled from.
 */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
