package com.alibaba.android.ultron.open;

import com.alibaba.android.ultron.component.Component;

/**
 * Told when a component of its tag was updated by new protocol data.
 */
public interface IComponentUpdatedListener {
    void onUpdated(Component component);
}
