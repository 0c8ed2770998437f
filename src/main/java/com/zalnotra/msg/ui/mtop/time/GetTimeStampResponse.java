/*
 * Response wrapper for a timestamp request whose payload is held as GetTimeStampData and returned
 * by getData as Object.
 */
package com.zalnotra.msg.ui.mtop.time;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTimeStampResponse extends BaseOutDo implements IMTOPDataObject {

    private GetTimeStampData data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(GetTimeStampData data) {
        this.data = data;
    }
}
