/*
 * Contract for any object that can hand out a CoreComponent.
 */
package com.zalnotra.core.di;

public interface CoreAppComponentProvider {
    CoreComponent getCoreComponent();
}
