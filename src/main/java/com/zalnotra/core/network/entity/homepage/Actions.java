/*
 * Holds the sort orders on offer, a flag for showing the delivery panel and a customer location,
 * with plain accessors; the list is stored and returned by reference. Java serialization of an
 * instance succeeds only if the SortType elements and the CustomerLocation are serializable too.
 */
package com.zalnotra.core.network.entity.homepage;

import com.zalnotra.core.entity.SortType;
import com.zalnotra.core.network.auth.CustomerLocation;

import java.io.Serializable;
import java.util.List;

public class Actions implements Serializable
{
    private List<SortType> availableSort;
    private boolean showDeliveryPanel;
    private CustomerLocation customerLocation;

    public List<SortType> getAvailableSort()
    {
        return availableSort;
    }

    public void setAvailableSort(List<SortType> availableSort)
    {
        this.availableSort = availableSort;
    }

    public boolean isShowDeliveryPanel()
    {
        return showDeliveryPanel;
    }

    public void setShowDeliveryPanel(boolean showDeliveryPanel)
    {
        this.showDeliveryPanel = showDeliveryPanel;
    }

    public CustomerLocation getCustomerLocation()
    {
        return customerLocation;
    }

    public void setCustomerLocation(CustomerLocation customerLocation)
    {
        this.customerLocation = customerLocation;
    }
}
