/*
 * Describes a divider row built in code, with a fixed type and tag, whose appearance comes from a
 * DividerSpec.
 */
package com.oblaren.reseller.checkout.component.basic;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.model.DividerSpec;

public class DividerComponent extends Component {
    private DividerSpec dividerSpec;

    public DividerComponent() {
        // Starts with a default DividerSpec, so getDividerSpec stays non-null unless null is later
        // passed to the setter.
        dividerSpec = new DividerSpec();
    }

    @Override
    public String getType() {
        return "local";
    }

    @Override
    public String getTag() {
        return "local_divider";
    }

    public DividerSpec getDividerSpec() {
        return dividerSpec;
    }

    public void setDividerSpec(DividerSpec dividerSpec) {
        this.dividerSpec = dividerSpec;
    }
}
