/*
 * Serializable holder for the list of push-switch entries.
 */
package com.zalnotra.android.fastinbox.mtop.data;

import java.io.Serializable;
import java.util.List;

public class ListSwitchData implements Serializable{
    /**
     * The field and its accessors are spelled restlt, which fixes the name for serialization.
     */
    private List<SwitchData> restlt;

    public List<SwitchData> getRestlt() {
        return restlt;
    }

    public void setRestlt(List<SwitchData> restlt) {
        this.restlt = restlt;
    }
}
