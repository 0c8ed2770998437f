/*
 * Factory contract: given a parent ViewGroup and a click listener, create returns one address view
 * holder of type T.
 */
package com.oblaren.reseller.address.fuction;

import android.view.ViewGroup;

import com.oblaren.reseller.address.view.viewholder.AddressActionBaseViewHolder;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

/**
 * 地址的view Holder 工厂类，持有工厂方法
 */
public interface ILazAddressViewHolderFactory<T extends AddressActionBaseViewHolder> {
    T create(ViewGroup parentView, OnAddressActionClickListener listener);
}
