/*
 * Callback with one method that takes a value of type T and returns nothing.
 */
package com.oblaren.reseller.address.fuction;

public interface Consumer<T> {
    void accept(T t);
}
