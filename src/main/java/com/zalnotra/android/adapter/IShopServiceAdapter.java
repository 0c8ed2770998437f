/*
 * Host-implemented query reporting whether the Thai language is in use.
 */
package com.zalnotra.android.adapter;

public interface IShopServiceAdapter {
    boolean isThaiLang();
}
