/*
 * Callbacks from the sort bar: the filter button, or a config item together with its widget and a
 * reverse flag.
 */
package com.oblaren.reseller.search.listener;

import com.oblaren.reseller.search.data.entities.LasSrpSortBarConfigBean;
import com.oblaren.reseller.search.widget.ConfigItemView;

public interface OnSortBarActionListener {

    void onFilterClicked();

    void onConfigViewClicked(ConfigItemView itemView, LasSrpSortBarConfigBean.Widget widget, boolean reverse);
}
