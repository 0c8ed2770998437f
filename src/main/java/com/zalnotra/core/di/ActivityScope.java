/*
 * Runtime-retained javax.inject scope annotation that Dagger components and bindings can use.
 */
package com.zalnotra.core.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
