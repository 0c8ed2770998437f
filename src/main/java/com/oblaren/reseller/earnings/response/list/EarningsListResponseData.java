/*
 * Serializable page of EarningsOrderEntity rows plus a flag telling whether more rows follow.
 */
package com.oblaren.reseller.earnings.response.list;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

import java.io.Serializable;
import java.util.List;

public class EarningsListResponseData implements Serializable {

    public List<EarningsOrderEntity> orderList;

    /**
     * Preset to false, so a page that never sets the flag counts as the last one.
     */
    public boolean hasMore = false;
}
