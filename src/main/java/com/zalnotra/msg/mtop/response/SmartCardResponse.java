/*
 * Carries a SmartCardModel one level down, as data.result. getData returns the wrapper, not the
 * card itself.
 */
package com.zalnotra.msg.mtop.response;

import com.zalnotra.msg.mtop.model.SmartCardModel;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class SmartCardResponse extends BaseOutDo {

    public SmartCardResponseModel data;

    @Override
    public SmartCardResponseModel getData() {
        return data;
    }

    /**
     * Extra nesting layer whose only content is the card, stored in result.
     */
    public static class SmartCardResponseModel implements Serializable {
        public SmartCardModel result;
    }

}
