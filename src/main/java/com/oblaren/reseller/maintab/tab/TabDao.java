/*
 * Builds the fixed set of five bottom navigation tabs once, at construction, and hands out that
 * list. Each tab gets a position, a key, a localized name looked up through the given activity, an
 * unselected and selected icon pair, and a flag for whether it needs a session.
 */
package com.oblaren.reseller.maintab.tab;

import android.app.Activity;
import android.util.Pair;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.ArrayList;

public class TabDao {
    private ArrayList<NavTab> tabList = new ArrayList<>();
    public TabDao(Activity activity) {
        // Tabs are added in index order, so tabList.get(i).mIndex equals i. Home and Earnings need
        // no session, while Shared, Store and Account do.
        tabList.add(new NavTab().setNeedSession(false).setIndex(0).setKey("Home").setName(LazResHelper.getString(R.string.laz_uik_menu_name_home,activity)).setIcon(new Pair<Integer, Integer>(R.drawable.maintab_home_default, R.drawable.main_tab_home_selected)));
        tabList.add(new NavTab().setNeedSession(true).setIndex(1).setKey("Shared").setName(LazResHelper.getString(R.string.shared_str, activity)).setIcon(new Pair<Integer, Integer>(R.drawable.maintab_share_default, R.drawable.main_tab_share_selected)));
        tabList.add(new NavTab().setNeedSession(true).setIndex(2).setKey("Store").setName(LazResHelper.getString(R.string.my_shop_str, activity)).setIcon(new Pair<Integer, Integer>(R.drawable.store_unselected, R.drawable.store_selected)));
        tabList.add(new NavTab().setNeedSession(false).setIndex(3).setKey("Earnings").setName(LazResHelper.getString(R.string.earnings_str, activity)).setIcon(new Pair<Integer, Integer>(R.drawable.maintab_earnings_default, R.drawable.main_tab_earnings_selected)));
        tabList.add(new NavTab().setNeedSession(true).setIndex(4).setKey("Account").setName(LazResHelper.getString(R.string.account_str, activity)).setIcon(new Pair<Integer, Integer>(R.drawable.maintab_account_default, R.drawable.main_tab_account_selected)));
    }


    /**
     * Returns the internal list itself, so changes made by a caller are seen by every later
     * caller.
     */
    public ArrayList<NavTab> getTabList() {
        return tabList;
    }

}
