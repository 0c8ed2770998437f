/*
 * Single-method test that takes a value of type T and returns a boolean.
 */
package com.oblaren.reseller.address.fuction;

public interface Predicate<T> {
    boolean test(T t);
}
