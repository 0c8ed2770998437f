/*
 * MTOP response wrapper whose payload is a ListSwitchData.
 */
package com.zalnotra.android.fastinbox.mtop;

import com.zalnotra.android.fastinbox.mtop.data.ListSwitchData;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListSwitchResponse extends BaseOutDo {
    public ListSwitchData data;

    /**
     * Narrows BaseOutDo's data getter to the concrete payload type.
     */
    @Override
    public ListSwitchData getData() {
        return data;
    }

}
