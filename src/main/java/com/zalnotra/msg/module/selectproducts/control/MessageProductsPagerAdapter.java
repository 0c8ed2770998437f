/*
 * Supplies the three tabs of the product picker to a ViewPager: positions 0, 1 and 2 map to the
 * wishlist, cart and orders fragments and to their localized titles. OnProductUpdatedEvent's
 * PAGE_WISHLIST, PAGE_CART and PAGE_ORDER constants encode the same order, so reordering tabs
 * means updating both.
 */
package com.zalnotra.msg.module.selectproducts.control;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oblaren.reseller.R;
import com.zalnotra.msg.module.selectproducts.base.BaseLazyloadFragment;
import com.zalnotra.msg.module.selectproducts.cart.view.CartProductsFragment;
import com.zalnotra.msg.module.selectproducts.orders.view.OrdersProductsFragment;
import com.zalnotra.msg.module.selectproducts.wishlist.view.WishlistProductsFragment;

public class MessageProductsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in getItem and getPageTitle; a larger value would make
     * getItem throw.
     */
    private static final int TAB_COUNT = 3;

    /**
     * Used only to resolve the tab title strings.
     */
    private Context context;

    public MessageProductsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyloadFragment fragment;
        switch (position) {
            case 0:
                fragment = WishlistProductsFragment.newInstance();
                break;

            case 1:
                fragment = CartProductsFragment.newInstance();
                break;

            case 2:
                fragment = OrdersProductsFragment.newInstance();
                break;

            default:
                // Out-of-range positions fail fast here, while getPageTitle returns an empty title
                // for the same input.
                throw new IllegalArgumentException("invalid tab position");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.im_static_select_product_tab_wishlist);

            case 1:
                return context.getString(R.string.im_static_select_product_tab_cart);

            case 2:
                return context.getString(R.string.im_static_select_product_tab_orders);

            default:
                return "";
        }
    }
}
