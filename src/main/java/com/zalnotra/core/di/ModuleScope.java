package com.zalnotra.core.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope that allows to manage life cycle of the components.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleScope {
}
