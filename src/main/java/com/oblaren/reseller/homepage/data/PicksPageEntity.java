/*
 * Holds one page of the picks list that PicksModel decodes: titles, the tab headers in
 * myBizPicksTabList and the rows in pdpBaseDtoList. makeDefaultSelect and getCurrentSelectCategory
 * both work on the tabs' selected flags, with "-1" meaning no choice, and appendNewCell grows the
 * rows when a further page arrives.
 */
package com.oblaren.reseller.homepage.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.share.data.ShareHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class PicksPageEntity extends BaseEntity {

    public static class FactoryImpl implements Factory<PicksPageEntity> {
        @Override
        public PicksPageEntity creat() {
            return new PicksPageEntity();
        }
    }

    public boolean isRefresh;
    public String selectedIndustryId;
    public String title;
    public String listTitleFirst;
    public String listTitleSecond;

    public String requestTabId;

    public List<PicksHeaderSelect> myBizPicksTabList;

    public List<ShareHistoryItem> pdpBaseDtoList;

    public PicksPageEntity() {
        makeDataSafe();
    }

    public void makeDataSafe() {
        if (pdpBaseDtoList == null) {
            pdpBaseDtoList = new ArrayList<>();
        }
    }

    /**
     * Selects tabs in place. With "-1", an existing selection stays and tab 0 is marked only if no
     * tab is selected. Otherwise every tab whose industryId matches is selected and the rest are
     * cleared, and tab 0 is the fallback. Example: for tabs A, B, C, passing "B" selects B and
     * passing "Z" selects A. The field of the same name is not changed here.
     */
    public void makeDefaultSelect(String selectedIndustryId) {
        if (myBizPicksTabList == null || myBizPicksTabList.size() == 0) {
            return;
        }

        if ("-1".equals(selectedIndustryId)) {
            for (int i = myBizPicksTabList.size() - 1; i >= 0; i--) {
                PicksHeaderSelect item = myBizPicksTabList.get(i);
                if (item.selected) {
                    return;
                }
                if (i == 0) {
                    item.selected = true;
                }
            }
        } else {
            boolean hasFound = false;

            for (int i = myBizPicksTabList.size() - 1; i >= 0; i--) {
                PicksHeaderSelect item = myBizPicksTabList.get(i);
                if (selectedIndustryId.equals(item.industryId)) {
                    item.selected = true;
                    hasFound = true;
                } else {
                    item.selected = false;
                }
            }

            // No tab matched, so the loop above cleared every tab and this pass always ends by
            // selecting tab 0.
            if (!hasFound) {
                for (int i = myBizPicksTabList.size() - 1; i >= 0; i--) {
                    PicksHeaderSelect item = myBizPicksTabList.get(i);
                    if (item.selected) {
                        return;
                    }
                    if (i == 0) {
                        item.selected = true;
                    }
                }
            }
        }
    }

    /**
     * Scans from the end, so when several tabs are selected the highest index wins; an empty list
     * or no selection gives "-1".
     */
    public String getCurrentSelectCategory() {
        if (myBizPicksTabList == null || myBizPicksTabList.size() == 0) {
            return "-1";
        }

        for (int i = myBizPicksTabList.size() - 1; i >= 0; i--) {
            PicksHeaderSelect item = myBizPicksTabList.get(i);
            if (item.selected) {
                return item.industryId;
            }
        }

        return "-1";
    }

    /**
     * Returns this so calls can chain; makeDataSafe runs again because the public list may have
     * been set to null since construction.
     */
    public PicksPageEntity appendNewCell(PicksPageEntity moreItem) {
        if (moreItem != null && moreItem.pdpBaseDtoList != null && moreItem.pdpBaseDtoList.size() != 0) {
            makeDataSafe();
            pdpBaseDtoList.addAll(moreItem.pdpBaseDtoList);
        }

        return this;
    }
}
