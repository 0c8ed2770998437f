/*
 * Generic creator interface whose single method creat() produces a T.
 */
package com.oblaren.reseller.middleware.mvvm.entity;

public interface Factory<T> {

    T creat();

}
